package com.f708.anothergunmod.registry.item.custom.mechanics;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.world.entity.player.Player;

/**
 * Which hand of a player holding two revolvers reloads next. Only touched on the server thread.
 */
public class DualWieldRevolverState {
    private static final Map<UUID, Boolean> OFF_HAND_NEXT = new HashMap<>();

    /**
     * Flips the player's flag; the first call sets it to true.
     */
    public static void toggleAfterReload(Player player) {
        OFF_HAND_NEXT.merge(player.getUUID(), true, (old, unused) -> !old);
    }
}
