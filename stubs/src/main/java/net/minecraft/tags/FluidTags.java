// Stand-in for Minecraft's FluidTags (not the game): the water tag.
package net.minecraft.tags;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.material.Fluid;

public class FluidTags {
    public static final TagKey<Fluid> WATER = new TagKey<>(ResourceKey.createRegistryKey(ResourceLocation.withDefaultNamespace("fluid")),
            ResourceLocation.withDefaultNamespace("water"));
}
