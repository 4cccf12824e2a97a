// Stand-in for Minecraft's RayTraceResult: what lies under the crosshair.
package net.minecraft.util.math;

import net.minecraft.util.EnumFacing;

public class RayTraceResult {
    public enum Type { MISS, BLOCK, ENTITY }

    public final Type field_72313_a;
    public final EnumFacing field_178784_b;
    public final Vec3d field_72307_f;

    public RayTraceResult(Vec3d hitVec, EnumFacing sideHit) {
        this.field_72313_a = Type.BLOCK;
        this.field_178784_b = sideHit;
        this.field_72307_f = hitVec;
    }
}
