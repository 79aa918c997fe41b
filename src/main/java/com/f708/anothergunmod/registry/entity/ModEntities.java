/*
 * Holds the mod's entity types in one deferred register, with the flame jet as its only entry. The
 * register method must hand that register to the mod event bus before the registry events fire, as
 * the mod's constructor does; until then FLAME_JET cannot be resolved.
 */
package com.f708.anothergunmod.registry.entity;

import com.f708.anothergunmod.registry.entity.flamejet.FlameJetEntity;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModEntities {
    /**
     * The namespace string must stay equal to AnotherGunMod.MODID, which is written out
     * separately.
     */
    public static final DeferredRegister<EntityType<?>> ENTITY_TYPES = DeferredRegister.create(Registries.ENTITY_TYPE, "anothergunmod");

    /**
     * A short-lived invisible projectile; its size only matters until its first tick sets the
     * growing damage box.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<FlameJetEntity>> FLAME_JET =
            ENTITY_TYPES.register("flame_jet", () -> EntityType.Builder.<FlameJetEntity>of(FlameJetEntity::new, MobCategory.MISC)
                    .sized(0.5f, 0.5f)
                    .clientTrackingRange(4)
                    .updateInterval(10)
                    .build("flame_jet"));

    /**
     * Call this once, on the mod event bus, during mod construction.
     */
    public static void register(IEventBus eventBus) {
        ENTITY_TYPES.register(eventBus);
    }
}
