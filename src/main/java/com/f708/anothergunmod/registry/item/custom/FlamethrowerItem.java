/*
 * Turns each use of the flamethrower into one flame burst on the server and spends one round of
 * fuel from the stack's AMMO_CONTAINER. The damage comes from the DAMAGE component, else from the
 * config. FlameJetEntity.spawnBurst gets that damage together with the stack itself.
 */
package com.f708.anothergunmod.registry.item.custom;

import com.f708.anothergunmod.config.ModConfig;
import com.f708.anothergunmod.core.AmmoContainerRecord;
import com.f708.anothergunmod.core.enums.AmmoType;
import com.f708.anothergunmod.core.enums.WeaponType;
import com.f708.anothergunmod.data.ModDataComponents;
import com.f708.anothergunmod.registry.entity.flamejet.FlameJetEntity;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * Burns blaze rods as fuel: each use fires one burst of flame, one rod per burst.
 */
public class FlamethrowerItem extends AbstractGunItem {
    /**
     * One shared, immutable spread handed to spawnBurst on every burst.
     */
    private static final Vec3 SPREAD = new Vec3(0.05, 0.05, 0.05);

    public FlamethrowerItem(Properties properties, int capacity) {
        super(properties, WeaponType.FLAMETHROWER, AmmoType.BLAZEROD, capacity);
    }

    /**
     * A frozen (LOCKED) or empty flamethrower fails; INFINITEAMMO keeps the fuel.
     */
    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        // The LOCKED check comes first, so a frozen gun fails even with fuel loaded.
        if (stack.getOrDefault(ModDataComponents.LOCKED.get(), false) || isAmmoEmpty(stack)) {
            return InteractionResultHolder.fail(stack);
        }
        // Only the server spawns the jet and spends fuel; the client returns success with the
        // stack unchanged.
        if (level instanceof ServerLevel serverLevel) {
            float damage = stack.getOrDefault(ModDataComponents.DAMAGE.get(), ModConfig.getFlamethrowerDamage());
            FlameJetEntity.spawnBurst(serverLevel, player, SPREAD, damage, stack);
            if (!stack.getOrDefault(ModDataComponents.INFINITEAMMO.get(), false)) {
                // The record exists here because isAmmoEmpty was false; removeBullet drops the
                // round loaded last into a new record, so 3 rods become 2, and that record must be
                // set back on the stack.
                stack.set(ModDataComponents.AMMO_CONTAINER.get(), AmmoContainerRecord.getContainerFromComponent(stack).removeBullet());
            }
        }
        return InteractionResultHolder.success(stack);
    }
}
