package com.f708.anothergunmod.core;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

/**
 * The mod's damage types; each one is defined by data/anothergunmod/damage_type/<name>.json.
 */
public class ModDamageTypes {
    public static final ResourceKey<DamageType> FLAMETHROWER =
            ResourceKey.create(Registries.DAMAGE_TYPE, ResourceLocation.fromNamespaceAndPath("anothergunmod", "flamethrower"));

    /**
     * The jet is the direct entity and the attacker the one credited with the kill. The weapon
     * reaches the source through the jet's getWeaponItem().
     */
    public static DamageSource flamethrower(Level level, Entity jet, Entity attacker, @Nullable ItemStack weapon) {
        return new DamageSource(
                level.registryAccess().registryOrThrow(Registries.DAMAGE_TYPE).getHolderOrThrow(FLAMETHROWER),
                jet,
                attacker
        );
    }
}
