package com.f708.anothergunmod.registry.commands;

import com.f708.anothergunmod.registry.item.custom.AbstractGunItem;

import java.util.concurrent.ThreadLocalRandom;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.server.ServerLifecycleHooks;

import org.jetbrains.annotations.Nullable;

/**
 * Helpers shared by the /guns commands.
 */
public class CommandUtils {

    public static boolean isGun(ItemStack stack) {
        return stack.getItem() instanceof AbstractGunItem;
    }

    /**
     * Puts the stack into the player's inventory; whatever does not fit is dropped at the player's
     * feet, ready to be picked up.
     */
    public static void giveItem(Player player, ItemStack stack) {
        if (!player.getInventory().add(stack) && !stack.isEmpty()) {
            ItemEntity entity = player.drop(stack, false);
            if (entity != null) {
                entity.setNoPickUpDelay();
            }
        }
        player.containerMenu.broadcastChanges();
    }

    public static void playPickupSound(ServerPlayer player) {
        player.level().playSound(null, player.getX(), player.getY(), player.getZ(),
                SoundEvents.ITEM_PICKUP, SoundSource.PLAYERS, 0.2F, 1.0F);
    }

    /**
     * A uniform random int from min to max, both included.
     */
    public static int randomInt(int min, int max) {
        return ThreadLocalRandom.current().nextInt(min, max + 1);
    }

    /**
     * Sends the message to every online operator. The player is the one who ran the command, or
     * null for the console, which then gets the message too.
     */
    public static void broadcastToOps(@Nullable ServerPlayer player, Component message) {
        MinecraftServer server = player != null ? player.server : ServerLifecycleHooks.getCurrentServer();
        for (ServerPlayer online : server.getPlayerList().getPlayers()) {
            if (server.getPlayerList().isOp(online.getGameProfile())) {
                online.sendSystemMessage(message);
            }
        }
        if (player == null) {
            server.sendSystemMessage(message);
        }
    }
}
