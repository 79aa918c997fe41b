package com.f708.anothergunmod.client;

import com.f708.anothergunmod.client.animation.AutoGunAnimator;
import com.f708.anothergunmod.client.animation.FlameThrowerAnimator;
import com.f708.anothergunmod.client.animation.MachineGunAnimator;
import com.f708.anothergunmod.client.animation.RevolverAnimator;
import com.f708.anothergunmod.client.animation.RifleAnimator;
import com.f708.anothergunmod.client.animation.WeaponAnimator;
import com.f708.anothergunmod.core.enums.WeaponType;
import com.f708.anothergunmod.network.packets.C2S_PacketSendReloadAction;
import com.f708.anothergunmod.registry.entity.ModEntities;
import com.f708.anothergunmod.registry.item.ModItems;
import com.f708.anothergunmod.registry.item.custom.AbstractGunItem;
import com.f708.anothergunmod.registry.item.custom.magazine.AbstractMagazine;
import com.mojang.blaze3d.platform.InputConstants;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.entity.NoopRenderer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.extensions.common.IClientItemExtensions;
import net.neoforged.neoforge.client.extensions.common.RegisterClientExtensionsEvent;
import net.neoforged.neoforge.network.PacketDistributor;

/**
 * The mod's client side: the reload key, the gun animations and the flame jet's renderer.
 */
@EventBusSubscriber(modid = "anothergunmod", bus = EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class ClientSetup {

    public static final KeyMapping RELOAD_KEY = new KeyMapping("key.anothergunmod.reload", InputConstants.KEY_R, "key.categories.anothergunmod");

    // One animator per weapon type and view, shared by every gun of that type.
    private static final Map<WeaponType, WeaponAnimator> FIRST_PERSON = new EnumMap<>(WeaponType.class);
    private static final Map<WeaponType, WeaponAnimator> THIRD_PERSON = new EnumMap<>(WeaponType.class);

    static {
        for (WeaponType type : WeaponType.values()) {
            FIRST_PERSON.put(type, createAnimator(type, true));
            THIRD_PERSON.put(type, createAnimator(type, false));
        }
    }

    private static WeaponAnimator createAnimator(WeaponType type, boolean firstPerson) {
        return switch (type) {
            case REVOLVER -> new RevolverAnimator(firstPerson);
            // The shotgun has no animator of its own; a long gun worked by hand is nearest the rifle.
            case RIFLE, RIFLE_SPYGLASS, SHOTGUN -> new RifleAnimator(firstPerson);
            case AUTOGUN -> new AutoGunAnimator(firstPerson);
            case MACHINEGUN -> new MachineGunAnimator(firstPerson);
            case FLAMETHROWER -> new FlameThrowerAnimator(firstPerson);
        };
    }

    /**
     * Poses a held gun from what the game already keeps: the gun's reload cooldown, then the
     * holder's sprinting, else the pose at rest. Both views use this.
     */
    public static void animateHeldGun(PoseStack poseStack, Player player, ItemStack stack, float partialTick, boolean leftHand, boolean firstPerson) {
        if (!(stack.getItem() instanceof AbstractGunItem gun)) return;
        WeaponAnimator animator = (firstPerson ? FIRST_PERSON : THIRD_PERSON).get(gun.weaponType());
        // The cooldown falls from 1 to 0 over the reload, so the reload progress is its complement.
        float cooldown = player.getCooldowns().getCooldownPercent(gun, partialTick);
        if (cooldown > 0.0f) {
            animator.animateReload(poseStack, 1.0f - cooldown, leftHand);
        } else if (player.isSprinting()) {
            animator.applyRunningPose(poseStack, leftHand);
        } else {
            animator.applyDefaultPose(poseStack, leftHand);
        }
    }

    @SubscribeEvent
    public static void onRegisterKeyMappings(RegisterKeyMappingsEvent event) {
        event.register(RELOAD_KEY);
    }

    @SubscribeEvent
    public static void onRegisterClientExtensions(RegisterClientExtensionsEvent event) {
        // First person: the held gun stands where the game puts an item in that hand, then its animator poses it.
        event.registerItem(new IClientItemExtensions() {
            @Override
            public boolean applyForgeHandTransform(PoseStack poseStack, LocalPlayer player, HumanoidArm arm, ItemStack itemInHand,
                                                   float partialTick, float equipProcess, float swingProcess) {
                poseStack.translate((arm == HumanoidArm.LEFT ? -1 : 1) * 0.56F, -0.52F - equipProcess * 0.6F, -0.72F);
                animateHeldGun(poseStack, player, itemInHand, partialTick, arm == HumanoidArm.LEFT, true);
                return true;
            }
        }, ModItems.REVOLVER.get(), ModItems.RIFLE.get(), ModItems.RIFLE_SPYGLASS.get(), ModItems.SHOTGUN.get(),
                ModItems.AUTOGUN.get(), ModItems.MACHINEGUN.get(), ModItems.FLAMETHROWER.get());
    }

    @SubscribeEvent
    public static void onRegisterRenderers(EntityRenderersEvent.RegisterRenderers event) {
        // The flame jet is invisible: it carries the damage and fire, nothing is drawn for it.
        event.registerEntityRenderer(ModEntities.FLAME_JET.get(), NoopRenderer::new);
    }

    /**
     * Game-bus side: sends a reload request for each press of the reload key.
     */
    @EventBusSubscriber(modid = "anothergunmod", bus = EventBusSubscriber.Bus.GAME, value = Dist.CLIENT)
    public static class GameEvents {

        @SubscribeEvent
        public static void onClientTick(ClientTickEvent.Post event) {
            while (RELOAD_KEY.consumeClick()) {
                Player player = Minecraft.getInstance().player;
                if (player == null) continue;
                // The main hand first; the off hand only when the main hand holds nothing to reload.
                if (canReload(player.getMainHandItem())) {
                    PacketDistributor.sendToServer(new C2S_PacketSendReloadAction(InteractionHand.MAIN_HAND));
                } else if (canReload(player.getOffhandItem())) {
                    PacketDistributor.sendToServer(new C2S_PacketSendReloadAction(InteractionHand.OFF_HAND));
                }
            }
        }

        private static boolean canReload(ItemStack stack) {
            return stack.getItem() instanceof AbstractGunItem || stack.getItem() instanceof AbstractMagazine;
        }
    }
}
