// Stand-in for Minecraft's LocalPlayer (not the game): the client's player, reading its state from the integrated server's player.
package net.minecraft.client.player;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemCooldowns;
import net.minecraft.world.item.ItemStack;

public class LocalPlayer extends Player {
    private final ServerPlayer serverPlayer;

    public LocalPlayer(ServerPlayer serverPlayer) {
        super(serverPlayer.level(), serverPlayer.getGameProfile());
        this.serverPlayer = serverPlayer;
    }

    // Stand-in: the integrated server's player that this client player shows.
    public ServerPlayer getServerPlayer() { return serverPlayer; }

    /**
     * Each override reads or writes the server player itself, so the two sides agree at once; the
     * game's client player keeps its own state, updated by network packets.
     */
    @Override public Inventory getInventory() { return serverPlayer.getInventory(); }
    @Override public ItemCooldowns getCooldowns() { return serverPlayer.getCooldowns(); }
    @Override public boolean isCreative() { return serverPlayer.isCreative(); }
    @Override public boolean isSpectator() { return serverPlayer.isSpectator(); }
    @Override public boolean isSprinting() { return serverPlayer.isSprinting(); }
    @Override public void setSprinting(boolean sprinting) { serverPlayer.setSprinting(sprinting); }
    @Override public void startUsingItem(InteractionHand hand) { serverPlayer.startUsingItem(hand); }
    @Override public void stopUsingItem() { serverPlayer.stopUsingItem(); }
    @Override public boolean isUsingItem() { return serverPlayer.isUsingItem(); }
    @Override public ItemStack getUseItem() { return serverPlayer.getUseItem(); }
    @Override public InteractionHand getUsedItemHand() { return serverPlayer.getUsedItemHand(); }
}
