/*
 * Client-side input for in-world browser screens. Each client tick it casts the player's view ray
 * against every loaded web-mode screen, turns the nearest hit within 10 blocks into browser pixel
 * coordinates, and sends that browser a hover move. The last hit screen and pixel stay in static
 * fields, so the mouse handler can turn a left click into a browser click at that spot. The
 * interaction key opens a GUI for the hovered screen. A second hit test un-projects the cursor
 * through matrices that RenderScreen recorded for a screen, and fills the debug hit fields.
 */
package com.brabevik.mod.client;

import com.brabevik.mod.entity.EntityScreen;

import java.nio.FloatBuffer;
import java.nio.IntBuffer;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.settings.KeyBinding;
import net.minecraft.entity.Entity;
import net.minecraft.util.EnumHand;
import net.minecraft.util.math.Vec3d;
import net.minecraftforge.client.event.MouseEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;
import net.minecraftforge.fml.relauncher.Side;
import net.montoyo.mcef.api.IBrowser;

import org.lwjgl.BufferUtils;
import org.lwjgl.input.Mouse;
import org.lwjgl.util.glu.GLU;

@Mod.EventBusSubscriber(Side.CLIENT)
public class BrowserInputHandler {

    /**
     * Counts client ticks so the status line prints once every 100 ticks.
     */
    private static int debugTicker = 0;

    public static KeyBinding KEY_INTERACT;

    /**
     * Written by computeScreenHitFromMouse: true, along with the model-space hit point and entity
     * id, after a successful hit, and false after any miss.
     */
    public static boolean isDebugHit = false;
    public static boolean needsMatrices = false;
    public static double debugHitX = 0;
    public static double debugHitY = 0;
    public static int debugHitEntityId = -1;

    /**
     * Screen and browser pixel from the latest tick that ran the hit test; read by onMouse, and
     * cleared when a tick finds no hit.
     */
    private static EntityScreen currentScreen = null;
    private static int lastMouseX = 0;
    private static int lastMouseY = 0;

    /**
     * Pairs a screen with a pixel position in its browser resolution, which has 1200 pixels on the
     * longer side.
     */
    public static class ScreenHitResult {
        public final EntityScreen screen;
        public final int pixelX;
        public final int pixelY;

        public ScreenHitResult(EntityScreen screen, int pixelX, int pixelY) {
            this.screen = screen;
            this.pixelX = pixelX;
            this.pixelY = pixelY;
        }
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // Runs once per tick, in the END phase, and only while both a world and a player exist.
        if (event.phase != TickEvent.Phase.END) return;
        Minecraft mc = Minecraft.func_71410_x(); // getMinecraft
        if (mc.field_71441_e == null || mc.field_71439_g == null) return; // world, player

        // While the game is paused, each loaded web-mode screen still gets its browser audio
        // updated.
        if (mc.func_147113_T()) { // isGamePaused
            List<Entity> entities = mc.field_71441_e.field_72996_f; // loadedEntityList
            for (Entity e : entities) {
                if (e instanceof EntityScreen && ((EntityScreen) e).isWebMode()) {
                    ((EntityScreen) e).updateBrowserAudio();
                }
            }
        }

        // With any GUI open, the hit test, hover move and interaction key are skipped, and
        // currentScreen keeps its previous value.
        if (mc.field_71462_r != null) return; // currentScreen

        ScreenHitResult hit = computeScreenHitFromCrosshair();

        debugTicker++;
        if (debugTicker >= 100) {
            debugTicker = 0;
            System.out.println("[WebDisplays DEBUG] Tick OK, hit=" + 
                (hit != null ? (hit.screen.func_145782_y() + " px=" + hit.pixelX + "," + hit.pixelY) : "null") +
                ", keyR=" + (KEY_INTERACT != null));
        }

        // Remembers the hit for onMouse and forwards the pixel to the browser as a hover move.
        if (hit != null) {
            currentScreen = hit.screen;
            lastMouseX = hit.pixelX;
            lastMouseY = hit.pixelY;

            IBrowser browser = BrowserManager.getBrowser(hit.screen);
            if (browser != null) {
                browser.injectMouseMove(hit.pixelX, hit.pixelY, 0, false);
            }

            // isPressed consumes one queued press of the interaction key and opens
            // GuiWebInteraction for the hovered screen.
            if (KEY_INTERACT != null && KEY_INTERACT.func_151468_f()) { // isPressed
                System.out.println("[WebDisplays] R pressee ! Ouverture mode interaction.");
                mc.func_147108_a(new GuiWebInteraction(hit.screen));
            }
        } else {
            currentScreen = null;
        }
    }

    @SubscribeEvent
    public static void onMouse(MouseEvent event) {
        if (event.getButton() >= 0 && event.isButtonstate()) {
            System.out.println("[WebDisplays DEBUG] MouseEvent btn=" + event.getButton() + 
                               " currentScreen=" + (currentScreen != null ? currentScreen.func_145782_y() : "null"));
        }
        // A click reaches a browser only when the last tick found a screen under the crosshair.
        if (currentScreen == null) return;

        if (event.getButton() == 0 && event.isButtonstate()) {
            IBrowser browser = BrowserManager.getBrowser(currentScreen);
            if (browser == null) return;
            System.out.println("[WebDisplays] Clic gauche envoye au browser! px=" + lastMouseX + "," + lastMouseY);
            // Sends a press and then a release at the last hovered pixel, swings the main hand,
            // and cancels the event so vanilla left-click handling does not also run.
            browser.injectMouseButton(lastMouseX, lastMouseY, 0, 1, true, 1);
            browser.injectMouseButton(lastMouseX, lastMouseY, 0, 1, false, 1);
            Minecraft.func_71410_x().field_71439_g.func_184609_a(EnumHand.MAIN_HAND); // swingArm
            event.setCanceled(true);
        }
    }

    /**
     * Ray-plane test from the eye along the unit look vector, so t is a distance in blocks.
     * closestDist caps reach at 10 and shrinks to each accepted hit, so only the nearest screen is
     * kept.
     */
    public static ScreenHitResult computeScreenHitFromCrosshair() {
        Minecraft mc = Minecraft.func_71410_x();
        if (mc.field_71441_e == null || mc.field_71439_g == null) return null;

        Vec3d eye = mc.field_71439_g.func_174824_e(1.0F); // getPositionEyes
        Vec3d look = mc.field_71439_g.func_70676_i(1.0F); // getLook(partialTicks)

        EntityScreen hitScreen = null;
        double closestDist = 10.0;
        int hitU = 0, hitV = 0;

        for (Entity e : mc.field_71441_e.field_72996_f) { // loadedEntityList
            if (!(e instanceof EntityScreen)) continue;
            EntityScreen screen = (EntityScreen) e;
            if (!screen.isWebMode()) continue;

            // Gets the plane normal from the screen's yaw: yaw 0 gives an angle of 180 degrees and
            // normal (0, 0, -1), and yaw 90 gives normal (1, 0, 0).
            double angleRad = Math.toRadians(180.0 - screen.field_70177_z); // rotationYaw
            Vec3d normal = new Vec3d(Math.sin(angleRad), 0, Math.cos(angleRad));
            Vec3d center = new Vec3d(screen.field_70165_t, screen.field_70163_u, screen.field_70161_v);

            double denom = normal.func_72430_b(look); // dotProduct
            // A look ray nearly parallel to the plane has no usable intersection.
            if (Math.abs(denom) < 0.0001) continue;

            double t = center.func_178788_d(eye).func_72430_b(normal) / denom; // subtract & dot
            // Skips hits behind the eye and hits farther than the nearest accepted one.
            if (t <= 0 || t >= closestDist) continue;

            Vec3d hit = eye.func_72441_c(look.field_72450_a * t, look.field_72448_b * t, look.field_72449_c * t); // addVector
            Vec3d rel = hit.func_178788_d(center);

            // Rotates the offset from the screen centre into the plane, so localX runs along the
            // width and localY is the vertical offset.
            double localX = rel.field_72450_a * Math.cos(-angleRad) + rel.field_72449_c * Math.sin(-angleRad);
            double localY = rel.field_72448_b;

            // Prefers the half-extents RenderScreen stored for the drawn texture; until the screen
            // has been drawn, falls back to half the entity's width and height.
            Float texHw = RenderScreen.texHws.get(screen.func_145782_y());
            Float texHh = RenderScreen.texHhs.get(screen.func_145782_y());
            float actualHw = texHw != null ? texHw : screen.getScreenWidth() / 2.0f;
            float actualHh = texHh != null ? texHh : screen.getScreenHeight() / 2.0f;

            if (Math.abs(localX) <= actualHw && Math.abs(localY) <= actualHh) {
                closestDist = t;
                hitScreen = screen;
                // u is mirrored: with actualHw 2, localX 1 gives u = 1 - 3/4 = 0.25. v is 0 at the
                // top edge and 1 at the bottom.
                double u = 1.0 - ((localX + actualHw) / (actualHw * 2.0));
                double v = 1.0 - ((localY + actualHh) / (actualHh * 2.0));
                float w = Math.max(1.0f, screen.getScreenWidth());
                float h = Math.max(1.0f, screen.getScreenHeight());
                int pw, ph;
                // Puts 1200 pixels on the longer side, matching BrowserManager.getBrowser: a 4 by
                // 2 screen gives 1200 by 600, so u 0.25 becomes pixel 300.
                if (w > h) { pw = 1200; ph = (int)(1200f * (h / w)); }
                else { ph = 1200; pw = (int)(1200f * (w / h)); }
                hitU = (int) (u * pw);
                hitV = (int) (v * ph);
            }
        }

        return hitScreen != null ? new ScreenHitResult(hitScreen, hitU, hitV) : null;
    }

    /**
     * Cursor-based hit test for one screen, which works only after RenderScreen has stored its
     * modelview, projection, viewport and texture half-extents; it reads the LWJGL cursor position
     * directly.
     */
    public static ScreenHitResult computeScreenHitFromMouse(EntityScreen screen, int mouseX, int mouseY, int guiWidth, int guiHeight) {
        Minecraft mc = Minecraft.func_71410_x(); // getMinecraft
        if (mc.field_71439_g == null) return null; // player

        int entityId = screen.func_145782_y(); // getEntityId
        FloatBuffer modelView = RenderScreen.modelViews.get(entityId);
        FloatBuffer projection = RenderScreen.projections.get(entityId);
        IntBuffer viewport = RenderScreen.viewports.get(entityId);
        Float texHw = RenderScreen.texHws.get(entityId);
        Float texHh = RenderScreen.texHhs.get(entityId);

        // Any missing render data counts as a miss and clears the debug hit flag.
        if (modelView == null || projection == null || viewport == null || texHw == null || texHh == null) {
            isDebugHit = false;
            return null;
        }

        int realMouseX = Mouse.getX();
        int realMouseY = Mouse.getY();

        FloatBuffer nearPoint = BufferUtils.createFloatBuffer(3);
        FloatBuffer farPoint = BufferUtils.createFloatBuffer(3);

        // Un-projects the cursor at depth 0 and depth 1 into the screen's model space, where the
        // code treats the screen as the plane z = 0.
        GLU.gluUnProject(realMouseX, realMouseY, 0.0f, modelView, projection, viewport, nearPoint);
        GLU.gluUnProject(realMouseX, realMouseY, 1.0f, modelView, projection, viewport, farPoint);

        double nx = nearPoint.get(0);
        double ny = nearPoint.get(1);
        double nz = nearPoint.get(2);

        double fx = farPoint.get(0);
        double fy = farPoint.get(1);
        double fz = farPoint.get(2);

        // Interpolates the near-far segment to z = 0; a segment with almost no z change counts as
        // a miss.
        if (Math.abs(fz - nz) > 0.0001) {
            double t = -nz / (fz - nz);
            double hitX = nx + t * (fx - nx);
            double hitY = ny + t * (fy - ny);

            if (hitX >= -texHw && hitX <= texHw && hitY >= -texHh && hitY <= texHh) {
                double u = (hitX + texHw) / (texHw * 2.0);
                // Unlike the crosshair test, u is not mirrored here, so hitX -texHw gives u 0; v
                // still flips so the top edge is 0.
                double v = 1.0 - ((hitY + texHh) / (texHh * 2.0));
                float w = Math.max(1.0f, screen.getScreenWidth());
                float h = Math.max(1.0f, screen.getScreenHeight());
                int pw, ph;
                if (w > h) { pw = 1200; ph = (int)(1200f * (h / w)); }
                else { ph = 1200; pw = (int)(1200f * (w / h)); }
                int pixelX = (int) (u * pw);
                int pixelY = (int) (v * ph);

                isDebugHit = true;
                debugHitX = hitX;
                debugHitY = hitY;
                debugHitEntityId = entityId;

                return new ScreenHitResult(screen, pixelX, pixelY);
            }
        }

        isDebugHit = false;
        return null;
    }
}
