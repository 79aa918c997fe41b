// Stand-in for Minecraft's BlockGetter (not the game): reads blocks, and walks a ray through them.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

public interface BlockGetter {
    BlockState getBlockState(BlockPos pos);
    default FluidState getFluidState(BlockPos pos) { return getBlockState(pos).getFluidState(); }
    // Voxel walk; the first colliding block ends the ray on its entered face.
    default BlockHitResult clip(ClipContext ctx) {
        Vec3 from = ctx.getFrom(), to = ctx.getTo(), d = to.subtract(from);
        double[] o = {from.x, from.y, from.z}, dv = {d.x, d.y, d.z}, tMax = new double[3], tDelta = new double[3];
        int[] p = new int[3], step = new int[3];
        for (int a = 0; a < 3; a++) {
            p[a] = (int) Math.floor(o[a]);
            step[a] = (int) Math.signum(dv[a]);
            tDelta[a] = 1 / Math.abs(dv[a]);
            tMax[a] = step[a] == 0 ? Double.POSITIVE_INFINITY : (step[a] > 0 ? p[a] + 1 - o[a] : o[a] - p[a]) * tDelta[a];
        }
        // A start inside a block hits it, judged a thousandth of the way along, so a start on a face hits nothing behind it.
        Vec3 in = from.add(d.scale(0.001));
        BlockPos pos = BlockPos.containing(in.x, in.y, in.z);
        if (d.lengthSqr() > 0 && getBlockState(pos).blocksMotion()) return new BlockHitResult(in, Direction.getNearest(-d.x, -d.y, -d.z), pos, true);
        while (true) {
            int a = tMax[0] < tMax[1] ? (tMax[0] < tMax[2] ? 0 : 2) : (tMax[1] < tMax[2] ? 1 : 2);
            double t = tMax[a];
            if (t > 1) return BlockHitResult.miss(to, Direction.getNearest(d.x, d.y, d.z), BlockPos.containing(to.x, to.y, to.z));
            p[a] += step[a];
            tMax[a] += tDelta[a];
            pos = new BlockPos(p[0], p[1], p[2]);
            if (getBlockState(pos).blocksMotion())
                return new BlockHitResult(from.add(d.scale(t)), Direction.getNearest(a == 0 ? -step[a] : 0, a == 1 ? -step[a] : 0, a == 2 ? -step[a] : 0), pos, false);
        }
    }
}
