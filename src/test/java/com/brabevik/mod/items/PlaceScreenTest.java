/*
 * Drives the screen placer through the mc test client. Two clicks on one face make an EntityScreen
 * sized to the span between them, and refused clicks only post red chat messages. The preview and
 * a floor screen are checked in rendered pixels, and a left click removes a screen.
 * ClientSelectionRenderer.firstHitVec is static state that holds the first point between clicks.
 * Screens placed on the server reach the client world only when mc.runTick copies them across.
 */
package com.brabevik.mod.items;

import static net.minecraft.util.EnumFacing.*;
import static org.junit.jupiter.api.Assertions.*;

import com.brabevik.mod.ModTestBase;
import com.brabevik.mod.client.BrowserManager;
import com.brabevik.mod.client.ClientSelectionRenderer;
import com.brabevik.mod.entity.EntityScreen;

import java.awt.image.BufferedImage;
import java.util.Arrays;

import net.minecraft.entity.Entity;
import net.minecraft.item.ItemStack;
import net.minecraft.util.EnumHand;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.util.math.Vec3d;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.montoyo.mcef.api.StandInBrowser;

import org.junit.jupiter.api.Test;

class PlaceScreenTest extends ModTestBase {
    @Test
    void twoClicksOnAWallPlaceAScreen() throws Exception {
        click(0, 64, NORTH);
        assertNotNull(ClientSelectionRenderer.firstHitVec);
        click(4, 66, NORTH);
        assertNull(ClientSelectionRenderer.firstHitVec);
        mc.runTick();
        EntityScreen s = (EntityScreen) mc.field_71441_e.field_72996_f.get(0);
        // 4.00x2.00 is the span from x 0 to 4 and y 64 to 66.
        assertEquals(Arrays.asList("\u00A7aPremier point defini. Cliquez le second point.", "\u00A7aEcran cree (4.00x2.00). Clic droit dessus pour configurer."), mc.chat);
        assertArrayEquals(new double[] {2, 65, 4.99, 4, 2, 180}, new double[] {s.field_70165_t, s.field_70163_u, s.field_70161_v, s.getScreenWidth(), s.getScreenHeight(), s.field_70177_z}, 1e-6);
        assertEquals(NORTH, s.getScreenFacing());
    }

    @Test
    void sizeAndAnglesFollowTheFace() {
        // East face at x 5 with hit offset 1 gives points (6, 64, 0) and (6, 66, 3): 3 wide in z,
        // 2 high, centred at z 1.5, y 65, 0.01 out at x 6.01.
        mc.rightClickBlock(new BlockPos(5, 64, 0), EAST, 1, 0, 0);
        mc.rightClickBlock(new BlockPos(5, 65, 2), EAST, 1, 1, 1);
        // Floor points (0.5, 64, 3.5) and (0.6, 64, 3.55) span only 0.1 by 0.05, yet 0.25 by 0.25
        // is expected around their midpoint (0.55, 3.525).
        mc.rightClickBlock(new BlockPos(0, 63, 3), UP, 0.5F, 1, 0.5F);
        mc.rightClickBlock(new BlockPos(0, 63, 3), UP, 0.6F, 1, 0.55F);
        // Ceiling points (0.5, 70, 3.5) and (2.5, 70, 5.5) give 2 by 2 centred at (1.5, 4.5), 0.01
        // below the face.
        mc.rightClickBlock(new BlockPos(0, 70, 3), DOWN, 0.5F, 0, 0.5F);
        mc.rightClickBlock(new BlockPos(2, 70, 5), DOWN, 0.5F, 0, 0.5F);
        double[][] expected = {{6.01, 65, 1.5, 3, 2, 270, 0}, {0.55, 64.01, 3.525, 0.25, 0.25, 0, -90}, {1.5, 69.99, 4.5, 2, 2, 0, 90}};
        for (int i = 0; i < 3; i++) {
            EntityScreen s = (EntityScreen) mc.serverWorld.field_72996_f.get(i);
            assertArrayEquals(expected[i], new double[] {s.field_70165_t, s.field_70163_u, s.field_70161_v, s.getScreenWidth(), s.getScreenHeight(), s.field_70177_z, s.field_70125_A}, 1e-4);
        }
    }

    @Test
    void aFloorScreenIsDrawnAlongItsBox() throws Exception {
        // Points (0, 64, 3) and (4, 64, 4) make a floor screen 4 long in x and 1 in z.
        mc.rightClickBlock(new BlockPos(0, 63, 3), UP, 0, 1, 0);
        mc.rightClickBlock(new BlockPos(3, 63, 3), UP, 1, 1, 1);
        ((EntityScreen) mc.serverWorld.field_72996_f.get(0)).setWebMode(false);
        // The tick copies the server entity's data manager, with web mode off, into the client
        // copy that gets drawn.
        mc.runTick();
        // From (2, 70, 3.5), above the screen's centre, the counts of RGB-0 pixels along the
        // middle row and column must keep the 4 to 1 ratio within 0.2.
        mc.field_71439_g.func_70012_b(2, 70, 3.5, 0, 90);
        mc.drawFrame();
        BufferedImage frame = mc.screenshot();
        int alongX = 0, alongZ = 0;
        for (int i = 0; i < frame.getWidth(); i++) if ((frame.getRGB(i, frame.getHeight() / 2) & 0xFFFFFF) == 0) alongX++;
        for (int j = 0; j < frame.getHeight(); j++) if ((frame.getRGB(frame.getWidth() / 2, j) & 0xFFFFFF) == 0) alongZ++;
        assertEquals(4, alongX / (double) alongZ, 0.2);
    }

    @Test
    void refusedClicksPlaceNothing() throws Exception {
        placeOnWall(0, 64, 4, 66);
        mc.chat.clear();
        // (2, 65) lies inside the screen placed above, so it is refused, and (6, 64) then becomes
        // a first point that the east-face click cancels.
        click(2, 65, NORTH);
        click(6, 64, NORTH);
        mc.rightClickBlock(new BlockPos(5, 64, 0), EAST, 1, 0, 0);
        // A new pair 30 by 20 apart gives the 600 in the too-large message, chat entry 4 after the
        // repeated first-point message.
        click(-20, 40, NORTH);
        click(10, 60, NORTH);
        mc.runTick();
        assertEquals("\u00A7cUn ecran existe deja a cet emplacement.", mc.chat.get(0));
        assertEquals("\u00A7aPremier point defini. Cliquez le second point.", mc.chat.get(1));
        assertEquals("\u00A7cLe second point doit etre sur la meme face. Selection annulee.", mc.chat.get(2));
        assertTrue(mc.chat.get(4).startsWith("\u00A7cZone trop grande (600"));
        assertEquals(1, mc.field_71441_e.field_72996_f.size());
    }

    @Test
    void previewDrawsTheSelectionOnTheSameFaceOnly() {
        click(1, 64.5, NORTH);
        mc.field_71476_x = new RayTraceResult(new Vec3d(3, 65.5, 5), EAST);
        mc.drawFrame();
        // 0x99CCFF is drawFrame's clear colour 0.6, 0.8, 1.0, so the centre pixel of the 854 by
        // 480 frame shows nothing drawn while the hit is on another face.
        assertEquals(0x99CCFF, mc.screenshot().getRGB(427, 240) & 0xFFFFFF);
        mc.field_71476_x = new RayTraceResult(new Vec3d(3, 65.5, 5), NORTH);
        // With the placer only in the off hand and the hit on the clicked face, the preview must
        // cover the centre pixel.
        mc.hold(EnumHand.MAIN_HAND, ItemStack.EMPTY);
        mc.hold(EnumHand.OFF_HAND, new ItemStack(ModItems.SCREEN_PLACER));
        mc.drawFrame();
        assertNotEquals(0x99CCFF, mc.screenshot().getRGB(427, 240) & 0xFFFFFF);
        mc.hold(EnumHand.OFF_HAND, ItemStack.EMPTY);
        mc.drawFrame();
        assertNull(ClientSelectionRenderer.firstHitVec);
    }

    @Test
    void leftClickRemovesTheScreenOnBothSides() throws Exception {
        EntityScreen s = placeOnWall(0, 64, 4, 66);
        StandInBrowser browser = (StandInBrowser) BrowserManager.getBrowser(s);
        mc.leftClickEntity(s);
        // The server entity dies at once. The client copy lives until the tick's sync marks copies
        // of dead originals dead.
        assertTrue(mc.serverWorld.func_73045_a(s.func_145782_y()).isDead);
        assertEquals("\u00A7cEcran supprime.", mc.chat.get(2));
        assertFalse(s.isDead);
        mc.runTick();
        assertTrue(s.isDead && browser.closed);
        assertEquals(Arrays.<Entity>asList(), mc.field_71441_e.field_72996_f);
    }

    @Test
    void leftClickOnABlockIsCancelledOnlyWithThePlacer() {
        // EVENT_BUS.post returns true when the event is cancelled; the main hand is expected to
        // hold the placer at the start.
        assertTrue(MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.LeftClickBlock(mc.field_71439_g)));
        mc.hold(EnumHand.MAIN_HAND, ItemStack.EMPTY);
        assertFalse(MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.LeftClickBlock(mc.field_71439_g)));
    }
}
