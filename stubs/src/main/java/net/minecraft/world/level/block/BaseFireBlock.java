// Stand-in for Minecraft's BaseFireBlock (not the game): fire; it needs a solid block below or a flammable one beside.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluids;

public class BaseFireBlock extends Block {
    public BaseFireBlock() {
        super(false, false, Fluids.EMPTY);
    }
    public static BlockState getState(BlockGetter level, BlockPos pos) { return Blocks.FIRE.defaultBlockState(); }
    @Override
    public boolean canSurvive(BlockState state, LevelReader level, BlockPos pos) {
        if (level.getBlockState(pos.below()).blocksMotion()) return true;
        for (Direction d : Direction.values())
            if (level.getBlockState(pos.relative(d)).isFlammable(level, pos.relative(d), d.getOpposite())) return true;
        return false;
    }
}
