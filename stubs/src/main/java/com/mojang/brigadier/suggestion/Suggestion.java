// Stand-in for Brigadier's Suggestion (not the library): one completion text.
package com.mojang.brigadier.suggestion;

public record Suggestion(String text) {
    public String getText() { return text; }
}
