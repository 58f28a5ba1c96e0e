// Stand-in for Brigadier's Suggestions: the completions offered for one input position.
package com.mojang.brigadier.suggestion;

import com.mojang.brigadier.context.StringRange;

import java.util.Collection;
import java.util.List;
import java.util.concurrent.CompletableFuture;

public record Suggestions(StringRange getRange, List<Suggestion> getList) {
    private static final Suggestions EMPTY = new Suggestions(StringRange.at(0), List.of());

    public static CompletableFuture<Suggestions> empty() {
        return CompletableFuture.completedFuture(EMPTY);
    }

    public static Suggestions merge(String command, Collection<Suggestions> input) {
        return create(command, input.stream().flatMap(s -> s.getList().stream()).toList());
    }

    // Sorted by text, ignoring case; all suggestions here span the same word (builders share one start).
    public static Suggestions create(String command, Collection<Suggestion> suggestions) {
        if (suggestions.isEmpty()) return EMPTY;
        List<Suggestion> list = suggestions.stream().distinct().sorted((a, b) -> a.getText().compareToIgnoreCase(b.getText())).toList();
        return new Suggestions(list.get(0).getRange(), list);
    }
}
