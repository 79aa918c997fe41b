// Stand-in for Minecraft's Font (not the game): text widths of the default font's digits and letters.
package net.minecraft.client.gui;

public class Font {
    // Stand-in: every glyph 5 pixels plus 1 of spacing.
    public int width(String text) { return text.length() * 6; }
}
