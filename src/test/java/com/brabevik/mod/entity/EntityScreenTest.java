/*
 * Tests EntityScreen on the server world of the inherited mc object. It covers a round trip of
 * saved values through an NBTTagCompound, a tag that holds only a facing, the volume clamp, the
 * slab-shaped bounding box for three facings, and that a server tick leaves a placed screen's
 * position alone.
 */
package com.brabevik.mod.entity;

import static org.junit.jupiter.api.Assertions.*;

import com.brabevik.mod.ModTestBase;

import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.math.AxisAlignedBB;

import org.junit.jupiter.api.Test;

class EntityScreenTest extends ModTestBase {
    @Test
    void savedValuesComeBackAndOldSavesGetDefaults() {
        // Width 3 and height 1.5, which describe reads back as 3.0x1.5; the last argument passes
        // the facing as its index.
        EntityScreen saved = new EntityScreen(mc.serverWorld, 1, 2, 3, 3, 1.5F, 90, 0, EnumFacing.WEST.func_176745_a());
        saved.setUrl("a.org/b.png");
        saved.setWebMode(false);
        saved.setKeepAspectRatio(true);
        saved.setVolume(70);
        NBTTagCompound tag = new NBTTagCompound();
        saved.func_70014_b(tag);
        EntityScreen loaded = new EntityScreen(mc.serverWorld);
        loaded.func_70037_a(tag);
        assertEquals("a.org/b.png 3.0x1.5 WEST false true 70", describe(loaded));
        // A tag holding only Facing: the missing keys must give an empty URL, keep-aspect false
        // and volume 50, while the size still reads 3.0x1.5.
        NBTTagCompound old = new NBTTagCompound();
        old.func_74768_a("Facing", EnumFacing.SOUTH.func_176745_a());
        loaded.func_70037_a(old);
        assertEquals(" 3.0x1.5 SOUTH false false 50", describe(loaded));
    }

    private static String describe(EntityScreen s) {
        return s.getUrl() + " " + s.getScreenWidth() + "x" + s.getScreenHeight() + " " + s.getScreenFacing() + " " + s.isWebMode() + " " + s.isKeepAspectRatio() + " " + s.getVolume();
    }

    @Test
    void volumeClampsTo0To100() {
        EntityScreen s = new EntityScreen(mc.serverWorld);
        s.setVolume(150);
        assertEquals(100, s.getVolume());
        s.setVolume(-5);
        assertEquals(0, s.getVolume());
    }

    @Test
    void boundingBoxIsAThinSlabInTheFacingsPlane() {
        // Size 2 by 1 centred on the origin gives half-extents 1 and 0.5 in the face's plane and
        // 0.05 across it: x by y for north, z by y for east, x by z for up.
        double[][] expected = {{-1, -0.5, -0.05, 1, 0.5, 0.05}, {-0.05, -0.5, -1, 0.05, 0.5, 1}, {-1, -0.05, -0.5, 1, 0.05, 0.5}};
        EnumFacing[] facings = {EnumFacing.NORTH, EnumFacing.EAST, EnumFacing.UP};
        for (int i = 0; i < 3; i++) {
            AxisAlignedBB box = new EntityScreen(mc.serverWorld, 0, 0, 0, 2, 1, 0, 0, facings[i].func_176745_a()).getEntityBoundingBox();
            assertArrayEquals(expected[i], new double[] {box.minX, box.minY, box.minZ, box.maxX, box.maxY, box.maxZ}, 1e-6);
        }
    }

    @Test
    void aTickLeavesTheScreenWhereItIs() throws Exception {
        EntityScreen s = placeOnWall(0, 64, 4, 66);
        EntityScreen server = onServer(s);
        // Putting 1 in these three fields checks that one tick sets them back to 0. It also checks
        // that x and y stay at 2 and 65, the midpoints of 0..4 and 64..66.
        server.field_70159_w = server.field_70181_x = server.field_70179_y = 1;
        mc.runTick();
        assertArrayEquals(new double[] {2, 65, 4.99, 0, 0, 0}, new double[] {server.field_70165_t, server.field_70163_u, server.field_70161_v,
                server.field_70159_w, server.field_70181_x, server.field_70179_y}, 1e-9);
    }
}
