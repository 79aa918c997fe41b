// Stand-in for Minecraft's HolderLookup (not the game): what reads and writes of registry-bound data are given.
package net.minecraft.core;

public interface HolderLookup<T> {
    interface Provider {
    }
}
