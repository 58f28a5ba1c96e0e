// Stand-in for Brigadier's Suggestions: the completions offered for one input position.
package com.mojang.brigadier.suggestion;

import java.util.Collection;
import java.util.List;
import java.util.concurrent.CompletableFuture;

public record Suggestions(List<Suggestion> getList) {
    private static final Suggestions EMPTY = new Suggestions(List.of());

    public static CompletableFuture<Suggestions> empty() {
        return CompletableFuture.completedFuture(EMPTY);
    }

    public static Suggestions merge(String command, Collection<Suggestions> input) {
        return create(command, input.stream().flatMap(s -> s.getList().stream()).toList());
    }

    // Sorted by text, ignoring case.
    public static Suggestions create(String command, Collection<Suggestion> suggestions) {
        // command is ignored; Brigadier uses it to expand all suggestions to one shared range.
        List<Suggestion> list = suggestions.stream().distinct().sorted((a, b) -> a.getText().compareToIgnoreCase(b.getText())).toList();
        return new Suggestions(list);
    }
}
