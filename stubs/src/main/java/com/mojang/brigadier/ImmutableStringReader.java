// Stand-in for Brigadier's ImmutableStringReader (not the library): read-only command reader.
package com.mojang.brigadier;

public interface ImmutableStringReader {
    String getString();

    int getCursor();
}
