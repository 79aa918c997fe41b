package com.f708.anothergunmod.utils;

import com.f708.anothergunmod.core.AmmoContainerRecord;
import com.f708.anothergunmod.data.ModDataComponents;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class GunUtils {
    /**
     * Whether any slot of the player's inventory, armor and offhand included, holds the item.
     */
    public static boolean containItem(Player player, Item item) {
        Inventory inventory = player.getInventory();
        for (int i = 0; i < inventory.getContainerSize(); i++) {
            if (inventory.getItem(i).is(item)) return true;
        }
        return false;
    }

    /**
     * Moves rounds of the ammo item from the inventory into the stack's AMMO_CONTAINER until it
     * holds max rounds (or its capacity) or the inventory has none left. Returns the rounds moved.
     */
    public static int loadFromInventory(Player player, ItemStack stack, Item ammo, int max) {
        AmmoContainerRecord record = AmmoContainerRecord.getContainerFromComponent(stack);
        int room = Math.min(max, record.container().getCapacity()) - record.size();
        int moved = 0;
        Inventory inventory = player.getInventory();
        for (int i = 0; i < inventory.getContainerSize() && moved < room; i++) {
            if (!inventory.getItem(i).is(ammo)) continue;
            ItemStack taken = inventory.removeItem(i, room - moved);
            for (int n = 0; n < taken.getCount(); n++) {
                record = record.addNewBullet(taken);
            }
            moved += taken.getCount();
        }
        if (moved > 0) {
            stack.set(ModDataComponents.AMMO_CONTAINER.get(), record);
        }
        return moved;
    }
}
