// Stand-in for Minecraft's World: its entities, their tick and the world time.
package net.minecraft.world;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.entity.Entity;
import net.minecraft.util.math.AxisAlignedBB;

public class World {
    public final boolean field_72995_K;
    public final List<Entity> field_72996_f = new ArrayList<>();
    private long totalTime;

    public World(boolean isRemote) {
        this.field_72995_K = isRemote;
    }

    public boolean func_72838_d(Entity entity) {
        return field_72996_f.add(entity);
    }

    public <T extends Entity> List<T> func_72872_a(Class<? extends T> clazz, AxisAlignedBB box) {
        List<T> found = new ArrayList<>();
        for (Entity e : field_72996_f) {
            if (clazz.isInstance(e) && e.getEntityBoundingBox().intersects(box)) found.add(clazz.cast(e));
        }
        return found;
    }

    public Entity func_73045_a(int id) {
        for (Entity e : field_72996_f) {
            if (e.func_145782_y() == id) return e;
        }
        return null;
    }

    public long func_82737_E() {
        return totalTime;
    }

    public void tick() {
        for (Entity e : new ArrayList<>(field_72996_f)) {
            e.field_70142_S = e.field_70165_t;
            e.field_70137_T = e.field_70163_u;
            e.field_70136_U = e.field_70161_v;
            e.field_70173_aa++;
            e.func_70071_h_();
        }
        field_72996_f.removeIf(e -> e.isDead);
        totalTime++;
    }
}
