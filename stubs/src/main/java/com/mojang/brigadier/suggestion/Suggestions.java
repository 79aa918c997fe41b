// Stand-in for Brigadier's Suggestions (not the library): sorted, distinct completions.
package com.mojang.brigadier.suggestion;

import java.util.Collection;
import java.util.List;
import java.util.concurrent.CompletableFuture;

public record Suggestions(List<Suggestion> list) {
    public List<Suggestion> getList() { return list; }

    public static CompletableFuture<Suggestions> empty() {
        return CompletableFuture.completedFuture(new Suggestions(List.of()));
    }

    /**
     * Unlike Brigadier's, this takes no command and keeps no range.
     */
    public static Suggestions create(Collection<Suggestion> suggestions) {
        return new Suggestions(suggestions.stream().distinct().sorted((a, b) -> a.text().compareToIgnoreCase(b.text())).toList());
    }
}
