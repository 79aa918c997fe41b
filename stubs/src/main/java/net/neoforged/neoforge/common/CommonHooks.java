// Stand-in for NeoForge's CommonHooks (not the game): the anvil rename.
package net.neoforged.neoforge.common;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.event.AnvilUpdateEvent;

public class CommonHooks {
    /**
     * NeoForge's CommonHooks has no such method; this renames the main-hand item through
     * AnvilUpdateEvent and returns a message.
     */
    public static String anvilRename(Player player, String name) {
        ItemStack left = player.getMainHandItem();
        if (left.isEmpty()) return "nothing in hand to rename";
        AnvilUpdateEvent event = NeoForge.EVENT_BUS.post(new AnvilUpdateEvent(left, ItemStack.EMPTY, name, 0, player));
        if (event.isCanceled() || event.getOutput().isEmpty()) return "the anvil gives no result";
        int cost = (int) event.getCost();
        if (!player.isCreative() && player.experienceLevel < cost) return "too expensive: needs " + cost + " levels";
        if (!player.isCreative()) player.giveExperienceLevels(-cost);
        player.setItemInHand(InteractionHand.MAIN_HAND, event.getOutput());
        return "renamed to \"" + event.getOutput().getHoverName().getString() + "\" for " + cost + " levels (" + player.experienceLevel + " left)";
    }
}
