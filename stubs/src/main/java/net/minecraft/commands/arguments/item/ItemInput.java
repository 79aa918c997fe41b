// Stand-in for Minecraft's ItemInput (not the game).
package net.minecraft.commands.arguments.item;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class ItemInput {
    private final Item item;

    public ItemInput(Item item) {
        this.item = item;
    }

    /**
     * Never throws here, unlike the game's stack-size check.
     */
    public ItemStack createItemStack(int count, boolean allowOversizedStacks) throws CommandSyntaxException {
        return new ItemStack(item, count);
    }
}
