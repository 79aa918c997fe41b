// Stand-in for Minecraft's TextColor (not the game): an RGB text colour, named when it is a legacy one.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

public final class TextColor {
    private final int value;
    private final String name;

    private TextColor(int value, String name) {
        this.value = value;
        this.name = name;
    }

    public static TextColor fromLegacyFormat(ChatFormatting format) {
        return format.isColor() ? new TextColor(format.getColor(), format.getName()) : null;
    }

    public static TextColor fromRgb(int rgb) { return new TextColor(rgb & 0xFFFFFF, null); }

    public static TextColor parseColor(String s) {
        ChatFormatting f = ChatFormatting.getByName(s);
        // Bad text throws here, where the game's parseColor returns an error result.
        return f != null && f.isColor() ? fromLegacyFormat(f) : fromRgb(Integer.parseInt(s.substring(1), 16));
    }

    public int getValue() { return value; }
    public String serialize() { return name != null ? name : String.format("#%06X", value); }

    @Override public boolean equals(Object o) { return o instanceof TextColor c && c.value == value; }
    @Override public int hashCode() { return value; }
    @Override public String toString() { return serialize(); }
}
