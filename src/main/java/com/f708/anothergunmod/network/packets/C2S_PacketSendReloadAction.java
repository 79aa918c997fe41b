/*
 * Handles a client's reload request for one hand: the codec carries only that hand, and the server
 * does all the checks. handleData lets only serverbound packets through and queues
 * handleServerReload on the server's main thread. A failure in that queued work disconnects the
 * sender. handleServerReload applies a per-player throttle of 2 game ticks, then sends a held
 * magazine to its own reload or sends a gun through serverCanStartReload before calling the item's
 * reload. When a gun is held in each hand and both are revolvers, a hand that can't reload hands
 * the request to the other, and DualWieldRevolverState is toggled after each started revolver
 * reload.
 */
package com.f708.anothergunmod.network.packets;

import com.f708.anothergunmod.core.enums.WeaponType;
import com.f708.anothergunmod.registry.item.ModItems;
import com.f708.anothergunmod.registry.item.custom.AbstractGunItem;
import com.f708.anothergunmod.registry.item.custom.magazine.AbstractMagazine;
import com.f708.anothergunmod.registry.item.custom.mechanics.DualWieldRevolverState;
import com.f708.anothergunmod.utils.GunUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.neoforge.network.handling.IPayloadContext;

import org.jetbrains.annotations.NotNull;

public record C2S_PacketSendReloadAction(InteractionHand hand) implements CustomPacketPayload {
    /**
     * Maps each player's UUID to the game time of that player's last accepted request. The map is
     * static, so every player on the server shares it.
     */
    private static final Map<UUID, Long> LAST_RELOAD_REQ_TICK = new HashMap<>();
    public static final Type<C2S_PacketSendReloadAction> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("anothergunmod", "reload_packet"));

    public static final StreamCodec<RegistryFriendlyByteBuf, C2S_PacketSendReloadAction> STREAM_CODEC = StreamCodec.of(
            (buf, pkt) -> buf.writeEnum(pkt.hand),
            buf -> new C2S_PacketSendReloadAction(buf.readEnum(InteractionHand.class))
    );

    @Override
    public @NotNull Type<? extends CustomPacketPayload> type() { return TYPE; }

    public void handleData(IPayloadContext context) {
        // Deliveries that are not serverbound are dropped, so the reload logic runs only on the
        // server.
        if (!context.flow().isServerbound()) return;

        // Queuing moves the item and cooldown changes onto the server thread. If the queued work
        // throws, exceptionally disconnects the player with the exception's message.
        context.enqueueWork(() -> {
            ServerPlayer player = (ServerPlayer) context.player();
            if (player == null) return;
            handleServerReload(player, hand);
        }).exceptionally(e -> {
            context.connection().disconnect(Component.literal("Reload error: " + e.getMessage()));
            return null;
        });
    }

    private static void handleServerReload(ServerPlayer player, InteractionHand hand) {
        if (player == null || hand == null) return;

        long now = player.serverLevel().getGameTime();
        UUID id = player.getUUID();
        // The default of -1000 lets a player's first request through, for example now=5 gives
        // 5-(-1000)=1005, which is at least 2.
        long last = LAST_RELOAD_REQ_TICK.getOrDefault(id, -1000L);
        // extra small anti-spam guard (2 ticks)
        if (now - last < 2) return;
        // Only accepted requests store their tick, so rejected spam does not push the window
        // forward. For example, a request accepted at tick 100 causes one at 101 to be dropped
        // (101-100=1<2), while one at 102 passes.
        LAST_RELOAD_REQ_TICK.put(id, now);

        ItemStack stack = player.getItemInHand(hand);

        // Magazine reload
        if (stack.getItem() instanceof AbstractMagazine magazineItem) {
            // The method returns whether or not the magazine is on cooldown, so a magazine never
            // falls through to the gun branch.
            if (!player.getCooldowns().isOnCooldown(magazineItem)) {
                magazineItem.reload(player, stack);
            }
            return;
        }

        // Gun reload
        if (stack.getItem() instanceof AbstractGunItem gun) {
            // A gun on cooldown ends the request here, before the revolver fallback, so the other
            // hand is not tried.
            if (player.getCooldowns().isOnCooldown(gun)) return;

            // Item-specific conditions (server authoritative)
            // Non-revolver guns need the other hand to be empty to reload
            if (gun.weaponType() != WeaponType.REVOLVER) {
                // A non-revolver is blocked whenever the opposite hand holds anything.
                InteractionHand other = hand == InteractionHand.MAIN_HAND ? InteractionHand.OFF_HAND : InteractionHand.MAIN_HAND;
                if (!player.getItemInHand(other).isEmpty()) return;
            }
            // Check whether both hands hold revolvers
            boolean bothRevolvers = player.getMainHandItem().getItem() instanceof AbstractGunItem mg
                && mg.weaponType() == WeaponType.REVOLVER
                && player.getOffhandItem().getItem() instanceof AbstractGunItem og
                && og.weaponType() == WeaponType.REVOLVER;

            // If preferred hand can't reload, try the other hand before giving up
            if (!serverCanStartReload(player, stack, gun)) {
                // if both hands are revolvers, try the other hand once
                if (bothRevolvers) {
                    // Because the non-revolver guard above returned early, this fallback is
                    // reached only when both hands hold revolvers.
                    InteractionHand other = hand == InteractionHand.MAIN_HAND ? InteractionHand.OFF_HAND : InteractionHand.MAIN_HAND;
                    ItemStack otherStack = player.getItemInHand(other);
                    if (otherStack.getItem() instanceof AbstractGunItem otherGun
                            && serverCanStartReload(player, otherStack, otherGun)) {
                        // reload the other hand
                        otherGun.reload(player, otherStack, other);
                        // toggle the internal flag so next alternation is consistent
                        DualWieldRevolverState.toggleAfterReload(player);
                    }
                }
                // The method stops here whether or not the fallback started a reload, so the
                // preferred hand's reload below never runs after a failed check.
                return;
            }
            // Delegate to item-specific reload logic
            gun.reload(player, stack, hand);
            // If dual revolvers, toggle after initiating reload on the hand we used
            if (bothRevolvers && gun.weaponType() == WeaponType.REVOLVER) {
                DualWieldRevolverState.toggleAfterReload(player);
            }
        }
    }

    /**
     * Fails on any item cooldown or while the player is using an item. Otherwise it requires the
     * gun not to be full and the player to carry the ammo item that matches the weapon type.
     */
    private static boolean serverCanStartReload(ServerPlayer player, ItemStack stack, AbstractGunItem gun) {
        // Cooldown and item-use checks
        if (player.getCooldowns().isOnCooldown(stack.getItem())) return false;
        if (player.isUsingItem()) return false;

        // Ammo source checks based on weapon type (no durability/power gating)
        return switch (gun.weaponType()) {
            case REVOLVER -> !gun.isMaxAmmo(stack) && GunUtils.containItem(player, ModItems.SMALLBULLET.get());
            case RIFLE, RIFLE_SPYGLASS -> !gun.isMaxAmmo(stack) && GunUtils.containItem(player, ModItems.BIGBULLET.get());
            case SHOTGUN -> !gun.isMaxAmmo(stack) && GunUtils.containItem(player, ModItems.SHELL.get());
            // Auto and machine guns pass with no fullness or ammo check at all.
            case AUTOGUN, MACHINEGUN -> true;
            case FLAMETHROWER -> !gun.isMaxAmmo(stack) && GunUtils.containItem(player, Items.BLAZE_ROD);
        };
    }
}
