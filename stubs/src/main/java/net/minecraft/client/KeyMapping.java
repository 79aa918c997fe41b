// Stand-in for Minecraft's KeyMapping (not the game): a named key binding counting its presses.
package net.minecraft.client;

import java.util.LinkedHashMap;
import java.util.Map;

import com.mojang.blaze3d.platform.InputConstants;

public class KeyMapping {
    // Stand-in: the mappings that RegisterKeyMappingsEvent registered, by name.
    public static final Map<String, KeyMapping> ALL = new LinkedHashMap<>();
    private final String name;
    private final InputConstants.Key key;
    private boolean isDown;
    private int clickCount;

    /**
     * The category is ignored, and unlike the game's constructor this one does not put the mapping
     * into ALL.
     */
    public KeyMapping(String name, int keyCode, String category) {
        this.name = name;
        this.key = InputConstants.getKey(keyCode, -1);
    }

    public static void click(InputConstants.Key key) {
        for (KeyMapping mapping : ALL.values()) if (mapping.key == key) mapping.clickCount++;
    }

    public static void set(InputConstants.Key key, boolean down) {
        for (KeyMapping mapping : ALL.values()) if (mapping.key == key) mapping.isDown = down;
    }

    public boolean consumeClick() {
        if (clickCount == 0) return false;
        clickCount--;
        return true;
    }

    public boolean isDown() { return isDown; }
    public String getName() { return name; }
    public InputConstants.Key getKey() { return key; }
}
