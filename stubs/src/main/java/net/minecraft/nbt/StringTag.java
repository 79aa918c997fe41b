// Stand-in for Minecraft's StringTag (not the game): NBT string.
package net.minecraft.nbt;

public record StringTag(String data) implements Tag {
    public static StringTag valueOf(String data) {
        return new StringTag(data);
    }

    @Override public byte getId() { return TAG_STRING; }
    @Override public String getAsString() { return data; }
    @Override public String toString() { return '"' + data + '"'; }
}
