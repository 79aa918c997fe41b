// Stand-in for Minecraft's SharedSuggestionProvider (not the game).
package net.minecraft.commands;

import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.util.Collection;
import java.util.Locale;
import java.util.concurrent.CompletableFuture;

import net.minecraft.resources.ResourceLocation;

public interface SharedSuggestionProvider {
    Collection<String> getOnlinePlayerNames();

    static CompletableFuture<Suggestions> suggest(Iterable<String> strings, SuggestionsBuilder builder) {
        String typed = builder.getRemaining().toLowerCase(Locale.ROOT);
        for (String s : strings) {
            if (matchesSubStr(typed, s.toLowerCase(Locale.ROOT))) builder.suggest(s);
        }
        return builder.buildFuture();
    }

    static CompletableFuture<Suggestions> suggestResource(Iterable<ResourceLocation> resources, SuggestionsBuilder builder) {
        String typed = builder.getRemaining().toLowerCase(Locale.ROOT);
        for (ResourceLocation id : resources) {
            boolean match = typed.indexOf(':') >= 0 ? matchesSubStr(typed, id.toString())
                    : matchesSubStr(typed, id.getNamespace()) || id.getNamespace().equals("minecraft") && matchesSubStr(typed, id.getPath());
            if (match) builder.suggest(id.toString());
        }
        return builder.buildFuture();
    }

    static boolean matchesSubStr(String typed, String input) {
        for (int i = 0; ; i++) {
            if (input.startsWith(typed, i)) return true;
            i = input.indexOf('_', i);
            if (i < 0) return false;
        }
    }
}
