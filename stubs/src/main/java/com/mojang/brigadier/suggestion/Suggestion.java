// Stand-in for Brigadier's Suggestion: one completion text for a span of the input.
package com.mojang.brigadier.suggestion;

import com.mojang.brigadier.Message;
import com.mojang.brigadier.context.StringRange;

public record Suggestion(StringRange getRange, String getText, Message getTooltip) {
    public Suggestion(StringRange range, String text) {
        this(range, text, null);
    }

    public String apply(String input) {
        return input.substring(0, getRange.getStart()) + getText + input.substring(Math.min(getRange.getEnd(), input.length()));
    }

    // The same completion widened to a larger span of the command.
    public Suggestion expand(String command, StringRange range) {
        if (range.equals(getRange)) return this;
        String text = command.substring(range.getStart(), getRange.getStart()) + getText + command.substring(getRange.getEnd(), range.getEnd());
        return new Suggestion(range, text, getTooltip);
    }
}
