// Stand-in for Minecraft's Blocks (not the game): the few vanilla blocks the stand-in world has.
package net.minecraft.world.level.block;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.material.Fluids;

/**
 * Registers five blocks under their game ids: stone and planks collide, only planks burn, and
 * water alone carries a fluid.
 */
public class Blocks {
    public static final Block AIR = register("air", new Block(false, false, Fluids.EMPTY));
    public static final Block STONE = register("stone", new Block(true, false, Fluids.EMPTY));
    public static final Block OAK_PLANKS = register("oak_planks", new Block(true, true, Fluids.EMPTY));
    public static final Block WATER = register("water", new Block(false, false, Fluids.WATER));
    public static final Block FIRE = register("fire", new BaseFireBlock());
    private static Block register(String id, Block block) {
        return Registry.register(BuiltInRegistries.BLOCK, ResourceLocation.withDefaultNamespace(id), block);
    }
}
