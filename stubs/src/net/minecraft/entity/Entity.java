// Stand-in for Minecraft's Entity: position, angles, box, synced values and the hooks the game calls.
package net.minecraft.entity;

import java.util.UUID;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.network.datasync.DataParameter;
import net.minecraft.network.datasync.EntityDataManager;
import net.minecraft.util.EnumHand;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.Vec3d;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.world.World;

public abstract class Entity {
    private static int nextEntityID;
    public int entityId = nextEntityID++;
    protected UUID entityUniqueID = UUID.randomUUID();
    public double field_70165_t, field_70163_u, field_70161_v;
    public double field_70142_S, field_70137_T, field_70136_U;
    public float field_70177_z, field_70125_A, field_70126_B, field_70127_C;
    public double field_70159_w, field_70181_x, field_70179_y;
    public boolean field_70145_X;
    public boolean isDead;
    public World field_70170_p;
    public int field_70173_aa;
    public float width = 0.6F, height = 1.8F;
    protected EntityDataManager field_70180_af;
    private AxisAlignedBB boundingBox;

    public Entity(World world) {
        this.field_70170_p = world;
        this.func_70107_b(0, 0, 0);
        this.field_70180_af = new EntityDataManager(this);
        this.func_70088_a();
    }

    public int func_145782_y() {
        return entityId;
    }

    public UUID func_110124_au() {
        return entityUniqueID;
    }

    public EntityDataManager getDataManager() {
        return field_70180_af;
    }

    /**
     * The bounding box keeps its old size until func_70107_b runs again, whereas Minecraft resizes
     * the box at once.
     */
    public void func_70105_a(float width, float height) {
        this.width = width;
        this.height = height;
    }

    public void func_70012_b(double x, double y, double z, float yaw, float pitch) {
        field_70142_S = x;
        field_70137_T = y;
        field_70136_U = z;
        field_70177_z = field_70126_B = yaw;
        field_70125_A = field_70127_C = pitch;
        func_70107_b(x, y, z);
    }

    public void func_70107_b(double x, double y, double z) {
        field_70165_t = x;
        field_70163_u = y;
        field_70161_v = z;
        func_174826_a(new AxisAlignedBB(x - width / 2, y, z - width / 2, x + width / 2, y + height, z + width / 2));
    }

    public void func_174826_a(AxisAlignedBB box) {
        this.boundingBox = box;
    }

    public AxisAlignedBB getEntityBoundingBox() {
        return boundingBox;
    }

    protected abstract void func_70088_a();

    public void func_184206_a(DataParameter<?> key) {
    }

    /**
     * This is empty here, whereas Minecraft's version updates previous positions, fire, water and
     * portal state on each tick.
     */
    public void func_70071_h_() {
    }

    protected abstract void func_70037_a(NBTTagCompound compound);

    protected abstract void func_70014_b(NBTTagCompound compound);

    public void func_70106_y() {
        isDead = true;
    }

    public boolean func_184230_a(EntityPlayer player, EnumHand hand) {
        return false;
    }

    public boolean func_70067_L() {
        return false;
    }

    public boolean func_70104_M() {
        return false;
    }

    public double func_70011_f(double x, double y, double z) {
        double dx = field_70165_t - x, dy = field_70163_u - y, dz = field_70161_v - z;
        return Math.sqrt(dx * dx + dy * dy + dz * dz);
    }

    public float func_70047_e() {
        return height * 0.85F;
    }

    /**
     * partialTicks is ignored and the current position is used, whereas Minecraft interpolates
     * from the previous tick unless partialTicks is 1.
     */
    public Vec3d func_174824_e(float partialTicks) {
        return new Vec3d(field_70165_t, field_70163_u + func_70047_e(), field_70161_v);
    }

    /**
     * partialTicks is ignored here too, whereas Minecraft blends in the previous tick's angles
     * unless it is 1.
     */
    public Vec3d func_70676_i(float partialTicks) {
        double yaw = Math.toRadians(field_70177_z), pitch = Math.toRadians(field_70125_A);
        return new Vec3d(-Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
    }

    public void func_145747_a(ITextComponent component) {
    }
}
