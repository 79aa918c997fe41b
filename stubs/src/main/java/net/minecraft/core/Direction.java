// Stand-in for Minecraft's Direction (not the game): the six faces and the three axes.
package net.minecraft.core;

public enum Direction {
    DOWN(0, -1, 0), UP(0, 1, 0), NORTH(0, 0, -1), SOUTH(0, 0, 1), WEST(-1, 0, 0), EAST(1, 0, 0);
    final int x, y, z;
    Direction(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }
    public Direction getOpposite() { return values()[ordinal() ^ 1]; }
    public static Direction getNearest(double dx, double dy, double dz) {
        Direction best = NORTH;
        double bestDot = 0;
        for (Direction d : values()) {
            double dot = d.x * dx + d.y * dy + d.z * dz;
            if (dot > bestDot) {
                bestDot = dot;
                best = d;
            }
        }
        return best;
    }
    public enum Axis {
        X, Y, Z;
        public double choose(double x, double y, double z) { return this == X ? x : this == Y ? y : z; }
    }
}
