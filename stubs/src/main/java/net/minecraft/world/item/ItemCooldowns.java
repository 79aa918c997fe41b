// Stand-in for Minecraft's ItemCooldowns (not the game): per-item cooldowns counted in ticks.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.util.Mth;

/**
 * Each item maps to its start and end tick: a 20-tick cooldown added at tick 100 reads 0.5 at tick
 * 110 and is dropped on reaching 120.
 */
public class ItemCooldowns {
    private final Map<Item, int[]> cooldowns = new HashMap<>();
    private int tickCount;

    public boolean isOnCooldown(Item item) {
        return getCooldownPercent(item, 0.0F) > 0.0F;
    }

    public float getCooldownPercent(Item item, float partialTick) {
        int[] startEnd = cooldowns.get(item);
        if (startEnd == null) return 0.0F;
        float left = startEnd[1] - (tickCount + partialTick);
        return Mth.clamp(left / (startEnd[1] - startEnd[0]), 0.0F, 1.0F);
    }

    public void addCooldown(Item item, int ticks) {
        cooldowns.put(item, new int[]{tickCount, tickCount + ticks});
    }

    public void removeCooldown(Item item) {
        cooldowns.remove(item);
    }

    public void tick() {
        tickCount++;
        cooldowns.values().removeIf(startEnd -> startEnd[1] <= tickCount);
    }
}
