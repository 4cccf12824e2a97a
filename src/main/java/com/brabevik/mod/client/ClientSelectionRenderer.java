/*
 * Draws a selection box for the screen placer item: it spans from a stored first hit point to the
 * block face the player is now looking at. The two static fields hold the first corner and face
 * direction between frames; while either is null nothing is drawn. Each frame the box is rebuilt
 * from the two points and moved into camera-relative space. The GL state it changes is restored
 * before returning.
 */
package com.brabevik.mod.client;

import com.brabevik.mod.items.ModItems;

import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.EntityPlayerSP;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.RenderGlobal;
import net.minecraft.item.ItemStack;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.util.math.Vec3d;
import net.minecraftforge.client.event.RenderWorldLastEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

@SideOnly(Side.CLIENT)
@Mod.EventBusSubscriber(Side.CLIENT)
public class ClientSelectionRenderer {
    /**
     * First corner of the selection, paired with firstFacing; both are cleared together when the
     * player stops holding the placer item.
     */
    public static Vec3d firstHitVec = null;
    public static EnumFacing firstFacing = null;

    @SubscribeEvent
    public static void onRenderWorldLast(RenderWorldLastEvent event) {
        if (firstHitVec == null || firstFacing == null) return;

        Minecraft mc = Minecraft.func_71410_x();
        EntityPlayerSP player = mc.field_71439_g;
        if (player == null) return;

        ItemStack held = player.func_184614_ca();
        // Checks the main hand first and then the off hand, so the placer works in either hand.
        if (held.func_190926_b() || held.func_77973_b() != ModItems.SCREEN_PLACER) {
            held = player.func_184592_cb();
            if (held.func_190926_b() || held.func_77973_b() != ModItems.SCREEN_PLACER) {
                // Clearing here drops a stale first corner once neither hand holds the placer, so
                // the box won't reappear after switching items back.
                firstHitVec = null;
                firstFacing = null;
                return;
            }
        }

        RayTraceResult hit = mc.field_71476_x;
        // Only the face direction is compared; a miss or a different face skips drawing but keeps
        // the stored corner.
        if (hit == null || hit.field_72313_a != RayTraceResult.Type.BLOCK || hit.field_178784_b != firstFacing) {
            return; // Must be in same plane to be shown
        }

        Vec3d hitVec2 = hit.field_72307_f;
        // Min/max of the two points gives an axis-aligned box whatever order they were picked in;
        // e.g. (10.2, 64.0, 5.5) and (8.7, 66.3, 5.5) give min (8.7, 64.0, 5.5), max (10.2, 66.3,
        // 5.5).
        double minX = Math.min(firstHitVec.field_72450_a, hitVec2.field_72450_a);
        double minY = Math.min(firstHitVec.field_72448_b, hitVec2.field_72448_b);
        double minZ = Math.min(firstHitVec.field_72449_c, hitVec2.field_72449_c);
        double maxX = Math.max(firstHitVec.field_72450_a, hitVec2.field_72450_a);
        double maxY = Math.max(firstHitVec.field_72448_b, hitVec2.field_72448_b);
        double maxZ = Math.max(firstHitVec.field_72449_c, hitVec2.field_72449_c);

        // Widen the box slightly on both sides of the face plane
        double offset = 0.02D;
        // Both points lie on the face plane, so the box has zero thickness on the face's axis;
        // e.g. Z 5.5..5.5 becomes 5.48..5.52 so it can be rendered.
        if (firstFacing == EnumFacing.NORTH) { minZ -= offset; maxZ += offset; }
        else if (firstFacing == EnumFacing.SOUTH) { minZ -= offset; maxZ += offset; }
        else if (firstFacing == EnumFacing.WEST) { minX -= offset; maxX += offset; }
        else if (firstFacing == EnumFacing.EAST) { minX -= offset; maxX += offset; }
        else if (firstFacing == EnumFacing.UP) { minY -= offset; maxY += offset; }
        else if (firstFacing == EnumFacing.DOWN) { minY -= offset; maxY += offset; }

        // Interpolates between last tick and current position with partial ticks, matching the
        // smoothed camera; prev 100, now 101, partial 0.25 gives 100.25.
        double playerX = player.field_70142_S + (player.field_70165_t - player.field_70142_S) * event.getPartialTicks();
        double playerY = player.field_70137_T + (player.field_70163_u - player.field_70137_T) * event.getPartialTicks();
        double playerZ = player.field_70136_U + (player.field_70161_v - player.field_70136_U) * event.getPartialTicks();

        // Offset by the camera position because this render event draws relative to the viewer,
        // not world origin.
        AxisAlignedBB box = new AxisAlignedBB(minX, minY, minZ, maxX, maxY, maxZ).func_72317_d(-playerX, -playerY, -playerZ);

        // Turns on alpha blending, turns off texturing and stops depth writes so the translucent
        // fill does not hide what lies behind it.
        GlStateManager.func_179147_l();
        GlStateManager.func_187428_a(
                GlStateManager.SourceFactor.SRC_ALPHA,
                GlStateManager.DestFactor.ONE_MINUS_SRC_ALPHA,
                GlStateManager.SourceFactor.ONE,
                GlStateManager.DestFactor.ZERO);
        GlStateManager.func_179090_x();
        GlStateManager.func_179132_a(false);

        // Red outline plus translucent red fill
        RenderGlobal.func_189697_a(box, 1f, 0f, 0f, 1f);
        RenderGlobal.func_189696_b(box, 1f, 0f, 0f, 0.3f);

        // Undoes the earlier state changes, since GL state is shared with the rest of world
        // rendering.
        GlStateManager.func_179132_a(true);
        GlStateManager.func_179098_w();
        GlStateManager.func_179084_k();
    }
}
