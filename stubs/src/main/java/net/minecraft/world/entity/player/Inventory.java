// Stand-in for Minecraft's Inventory (not the game): main slots 0-35 (hotbar 0-8), armor 36-39, offhand 40.
package net.minecraft.world.entity.player;

import java.util.Arrays;
import net.minecraft.world.item.ItemStack;

public class Inventory {
    public static final int SLOT_OFFHAND = 40;
    private final ItemStack[] slots = new ItemStack[41];
    public int selected;
    public Inventory(Player player) {
        Arrays.fill(slots, ItemStack.EMPTY);
    }
    public int getContainerSize() { return slots.length; }
    public ItemStack getItem(int slot) { return slots[slot]; }
    public void setItem(int slot, ItemStack stack) { slots[slot] = stack; }
    public ItemStack removeItem(int slot, int count) { return slots[slot].split(count); }
    public void removeItem(ItemStack stack) {
        for (int i = 0; i < slots.length; i++) if (slots[i] == stack) slots[i] = ItemStack.EMPTY;
    }
    // Tops up matching stacks (selected slot and offhand first), then fills free main slots.
    public boolean add(ItemStack stack) {
        // Creative players get no special case in this stub, unlike Minecraft's Inventory, which
        // discards whatever does not fit for a player with infinite materials.
        if (stack.isEmpty()) return false;
        for (int n = -2; n < 36; n++) {
            ItemStack in = slots[n == -2 ? selected : n == -1 ? SLOT_OFFHAND : n];
            if (!in.isEmpty() && in.isStackable() && ItemStack.isSameItemSameComponents(in, stack)) {
                int moved = Math.min(stack.getCount(), in.getMaxStackSize() - in.getCount());
                in.grow(moved);
                stack.shrink(moved);
            }
        }
        for (int i = 0; i < 36 && !stack.isEmpty(); i++)
            if (slots[i].isEmpty()) slots[i] = stack.split(stack.getMaxStackSize());
        return stack.isEmpty();
    }
}
