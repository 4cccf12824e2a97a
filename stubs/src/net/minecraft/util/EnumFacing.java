// Stand-in for Minecraft's EnumFacing: the six faces, their axis, direction and horizontal angle.
package net.minecraft.util;

import net.minecraft.util.math.Vec3i;

public enum EnumFacing {
    DOWN(-1, Axis.Y, 0, -1, 0), UP(-1, Axis.Y, 0, 1, 0), NORTH(2, Axis.Z, 0, 0, -1),
    SOUTH(0, Axis.Z, 0, 0, 1), WEST(1, Axis.X, -1, 0, 0), EAST(3, Axis.X, 1, 0, 0);

    public enum Axis { X, Y, Z }

    private final int horizontalIndex;
    private final Axis axis;
    private final Vec3i directionVec;

    EnumFacing(int horizontalIndex, Axis axis, int x, int y, int z) {
        this.horizontalIndex = horizontalIndex;
        this.axis = axis;
        this.directionVec = new Vec3i(x, y, z);
    }

    public int func_176745_a() {
        return ordinal();
    }

    public Axis func_176740_k() {
        return axis;
    }

    public Vec3i func_176730_m() {
        return directionVec;
    }

    public float func_185119_l() {
        return (horizontalIndex & 3) * 90;
    }
}
