package com.brabevik.mod;

import com.brabevik.mod.client.ClientSelectionRenderer;
import com.brabevik.mod.entity.EntityScreen;
import com.brabevik.mod.items.ModItems;

import net.minecraft.client.Minecraft;
import net.minecraft.item.ItemStack;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.math.BlockPos;
import net.minecraftforge.fml.common.Loader;
import net.minecraftforge.fml.relauncher.Side;

import org.junit.jupiter.api.BeforeEach;

/** Loads the mod once through the stand-in loader; each test gets a new world with the player before a wall at z = 5, placer in hand. */
public abstract class ModTestBase {
    protected static Minecraft mc;

    @BeforeEach
    void newWorld() throws Exception {
        // The mod is loaded once per JVM; later tests reuse the same mc.
        if (mc == null) {
            Loader.load(WebDisplayMod.class, Side.CLIENT);
            mc = Minecraft.func_71410_x();
        }
        // Leaving first makes each test start in a fresh world with no screens from earlier tests.
        if (mc.field_71441_e != null) mc.leaveWorld();
        mc.loadWorld();
        // Clears a leftover first corner so it cannot pair with this test's first click.
        ClientSelectionRenderer.firstHitVec = null;
        mc.field_71439_g.func_70012_b(2.0, 65.0 - 1.62, 1.0, 0, 0);
        mc.hold(EnumHand.MAIN_HAND, new ItemStack(ModItems.SCREEN_PLACER));
    }

    /** Right-clicks (x1, y1) then (x2, y2) on the wall's north face and ticks; returns the client's copy of the new screen. */
    protected static EntityScreen placeOnWall(double x1, double y1, double x2, double y2) throws Exception {
        click(x1, y1, EnumFacing.NORTH);
        click(x2, y2, EnumFacing.NORTH);
        mc.runTick();
        // The last entity is the newest screen.
        return (EntityScreen) mc.field_71441_e.field_72996_f.get(mc.field_71441_e.field_72996_f.size() - 1);
    }

    protected static void click(double x, double y, EnumFacing face) {
        // Splits a wall coordinate into block and offset: 64.5 gives block 64 and 0.5, and 4 gives
        // block 4 and 0.
        int bx = (int) Math.floor(x), by = (int) Math.floor(y);
        // Every click lands on the wall at z = 5.
        mc.rightClickBlock(new BlockPos(bx, by, 5), face, (float) (x - bx), (float) (y - by), 0);
    }

    protected static EntityScreen onServer(EntityScreen screen) {
        // Looks up the same id on the server; changes made there reach the client copy after a
        // tick.
        return (EntityScreen) mc.serverWorld.func_73045_a(screen.func_145782_y());
    }

    protected static void ticks(int n) throws Exception {
        for (int i = 0; i < n; i++) mc.runTick();
    }
}
