// Stand-in for Minecraft's BlockState (not the game): one state per block; collision, flammability, fluid.
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.material.FluidState;

public class BlockState {
    private final Block block;
    private final boolean solid, flammable;
    private final FluidState fluid;
    public BlockState(Block block, boolean solid, boolean flammable, FluidState fluid) {
        this.block = block;
        this.solid = solid;
        this.flammable = flammable;
        this.fluid = fluid;
    }
    public boolean is(Block b) { return block == b; }
    /**
     * Only Blocks.AIR counts here; Minecraft also counts cave air and void air.
     */
    public boolean isAir() { return block == Blocks.AIR; }
    public boolean blocksMotion() { return solid; }
    /**
     * Ignores level and pos; the solid flag decides.
     */
    public boolean isSuffocating(BlockGetter level, BlockPos pos) { return solid; }
    public boolean canSurvive(LevelReader level, BlockPos pos) { return block.canSurvive(this, level, pos); }
    public FluidState getFluidState() { return fluid; }
    public boolean isFlammable(BlockGetter level, BlockPos pos, Direction face) { return flammable; }
}
