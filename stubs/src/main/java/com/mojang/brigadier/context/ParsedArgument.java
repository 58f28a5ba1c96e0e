// Stand-in for Brigadier's ParsedArgument: an argument's parsed value and where it was in the input.
package com.mojang.brigadier.context;

/**
 * No input range is kept, unlike Brigadier's ParsedArgument.
 */
public record ParsedArgument<S, T>(T getResult) {
}
