// Stand-in for Minecraft's Block (not the game): a kind of block, solid or not, flammable or not, with its fluid.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluid;

public class Block {
    private final BlockState defaultState;
    // Stand-in constructor.
    public Block(boolean solid, boolean flammable, Fluid fluid) {
        defaultState = new BlockState(this, solid, flammable, fluid.defaultFluidState());
    }
    public BlockState defaultBlockState() { return defaultState; }
    public boolean canSurvive(BlockState state, LevelReader level, BlockPos pos) { return true; }
}
