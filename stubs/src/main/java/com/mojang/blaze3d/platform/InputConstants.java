// Stand-in for Minecraft's InputConstants (not the game): keyboard keys by GLFW key code.
package com.mojang.blaze3d.platform;

import java.util.HashMap;
import java.util.Map;

public class InputConstants {
    public static final int KEY_R = 82;

    private static final Map<Integer, Key> KEYS = new HashMap<>();

    // One Key per key code, so keys compare by identity as in the game.
    public static synchronized Key getKey(int keyCode, int scanCode) {
        return KEYS.computeIfAbsent(keyCode, Key::new);
    }

    public static final class Key {
        private final int value;

        private Key(int value) { this.value = value; }

        public int getValue() { return value; }
    }
}
