// Stand-in for Brigadier's SuggestionsBuilder (not the library): collects completions of a word.
package com.mojang.brigadier.suggestion;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

public class SuggestionsBuilder {
    private final String remaining;
    private final List<Suggestion> result = new ArrayList<>();

    public SuggestionsBuilder(String input, int start) {
        this.remaining = input.substring(start);
    }

    public String getRemaining() { return remaining; }

    public CompletableFuture<Suggestions> buildFuture() {
        return CompletableFuture.completedFuture(Suggestions.create(result));
    }

    public SuggestionsBuilder suggest(String text) {
        // Unlike Brigadier, no text range is stored with each suggestion.
        if (!text.equals(remaining)) result.add(new Suggestion(text));
        return this;
    }
}
