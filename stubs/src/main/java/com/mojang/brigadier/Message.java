// Stand-in for Brigadier's Message (not the library): text of an error or tooltip.
package com.mojang.brigadier;

public interface Message {
    String getString();
}
