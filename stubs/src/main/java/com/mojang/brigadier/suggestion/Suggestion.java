// Stand-in for Brigadier's Suggestion: one completion text for a span of the input.
package com.mojang.brigadier.suggestion;

/**
 * Holds no range or tooltip, unlike Brigadier's Suggestion.
 */
public record Suggestion(String getText) {
}
