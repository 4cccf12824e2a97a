package com.brabevik.mod.client;

import com.brabevik.mod.entity.EntityScreen;

import java.io.IOException;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.gui.ScaledResolution;
import net.minecraft.util.math.Vec3d;
import net.minecraft.util.math.Vec3i;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;
import net.montoyo.mcef.api.IBrowser;

import org.lwjgl.input.Keyboard;
import org.lwjgl.input.Mouse;

/**
 * Full-screen GUI mode for interacting with a web browser on a physical screen entity.
 *
 * The player is moved in front of the target screen and the camera is aimed at its centre.
 * Mouse positions are mapped to browser pixels through BrowserInputHandler.
 *
 * Controls:
 *   - Move mouse  : browser cursor follows the mouse
 *   - Click       : left / right / middle click inside the browser
 *   - Scroll      : scroll the page
 *   - Typing      : forwarded to the browser
 *   - ESC         : exit and restore the previous position/angle
 */
@SideOnly(Side.CLIENT)
public class GuiWebInteraction extends GuiScreen {

    /**
     * The screen this session controls; every browser lookup goes through it.
     */
    private final EntityScreen targetScreen;

    // Last browser cursor position in browser pixels, as returned by
    // BrowserInputHandler.computeScreenHitFromMouse.
    private int lastMousePixelX = 0;
    private int lastMousePixelY = 0;

    // Saved camera state so we can restore the player exactly on close
    private double origX, origY, origZ;
    private float  origYaw, origPitch;

    public GuiWebInteraction(EntityScreen screen) {
        this.targetScreen = screen;
    }

    // -----------------------------------------------------------------------
    // Lifecycle
    // -----------------------------------------------------------------------

    @Override
    public void func_73866_w_() {
        // Repeat events let held keys keep typing in the browser.
        Keyboard.enableRepeatEvents(true);
        // Let BrowserInputHandler cache view matrices while this GUI is active.
        BrowserInputHandler.needsMatrices = true;

        Minecraft mc = Minecraft.func_71410_x();
        // Without a player nothing is saved, so closing will restore the zeroed defaults only if a
        // player exists then.
        if (mc.field_71439_g == null) return;

        // 1. Save camera
        origX     = mc.field_71439_g.field_70165_t;
        origY     = mc.field_71439_g.field_70163_u;
        origZ     = mc.field_71439_g.field_70161_v;
        origYaw   = mc.field_71439_g.field_70177_z;
        origPitch = mc.field_71439_g.field_70125_A;

        // 2. Freeze velocity so we don't drift or fall
        mc.field_71439_g.field_70159_w = 0;
        mc.field_71439_g.field_70181_x = 0;
        mc.field_71439_g.field_70179_y = 0;

        // 3. Teleport to a fixed distance in front of the screen
        teleportInFrontOfScreen(mc);

        // 4. Snap camera angles to look exactly at the screen centre
        snapCameraToScreen(mc);
    }

    /**
     * Places the player in front of the screen at a distance proportional to its size,
     * with the eyes level with the screen centre.
     */
    private void teleportInFrontOfScreen(Minecraft mc) {
        Vec3d screenCenter = new Vec3d(targetScreen.field_70165_t, targetScreen.field_70163_u, targetScreen.field_70161_v);

        // The screen.getScreenFacing() tells us which face the player looks at.
        Vec3i dirVec = targetScreen.getScreenFacing().func_176730_m();
        Vec3d normal = new Vec3d(dirVec.func_177958_n(), dirVec.func_177956_o(), dirVec.func_177952_p());

        // Distance: at least 0.6 blocks, scaled to screen size
        float maxDim = Math.max(targetScreen.getScreenWidth(), targetScreen.getScreenHeight());
        // For example a 4 by 2 screen gives 1.2 blocks; anything under 2 blocks across uses the
        // 0.6 minimum.
        double distance = Math.max(0.6, maxDim * 0.3);

        Vec3d targetPos = screenCenter.func_178787_e(normal.func_186678_a(distance));

        // Feet at centre height minus eye height so the eyes are level with the screen centre
        double eyeHeight = mc.field_71439_g.func_70047_e();
        // setPosition takes the feet, so subtracting eye height puts the eyes at the centre's
        // height.
        double targetY   = screenCenter.field_72448_b - eyeHeight;

        mc.field_71439_g.func_70107_b(targetPos.field_72450_a, targetY, targetPos.field_72449_c);
    }

    /**
     * Computes yaw and pitch so the camera looks directly at the screen centre.
     */
    private void snapCameraToScreen(Minecraft mc) {
        Vec3d playerEye   = mc.field_71439_g.func_174824_e(1.0f);
        Vec3d screenCenter   = new Vec3d(targetScreen.field_70165_t, targetScreen.field_70163_u, targetScreen.field_70161_v);
        
        Vec3d direction   = screenCenter.func_178788_d(playerEye).func_72432_b();

        // Minecraft yaw is 0 toward +Z and grows toward -X, hence atan2(-x, z); pitch is positive
        // when looking down, hence the negated asin.
        double targetYaw   = Math.toDegrees(Math.atan2(-direction.field_72450_a, direction.field_72449_c));
        double targetPitch = Math.toDegrees(-Math.asin(direction.field_72448_b));

        mc.field_71439_g.field_70177_z   = (float) targetYaw;
        mc.field_71439_g.field_70125_A  = (float) targetPitch;
        
        // Sync last rotations to avoid a rendering jump
        mc.field_71439_g.field_70126_B   = (float) targetYaw;
        mc.field_71439_g.field_70127_C = (float) targetPitch;
    }

    @Override
    public void func_146281_b() {
        // Matrix caching stops first, then the saved position and angles are restored with
        // velocity zeroed.
        BrowserInputHandler.needsMatrices = false;
        Keyboard.enableRepeatEvents(false);
        Minecraft mc = Minecraft.func_71410_x();
        if (mc.field_71439_g != null) {
            mc.field_71439_g.field_70159_w = 0;
            mc.field_71439_g.field_70181_x = 0;
            mc.field_71439_g.field_70179_y = 0;
            mc.field_71439_g.func_70107_b(origX, origY, origZ);
            mc.field_71439_g.field_70177_z   = origYaw;
            mc.field_71439_g.field_70125_A  = origPitch;
            mc.field_71439_g.field_70126_B   = origYaw;
            mc.field_71439_g.field_70127_C = origPitch;
        }
    }

    @Override
    public boolean func_73868_f() {
        // Kept unpaused so the world and browser keep updating behind the HUD.
        return false;
    }

    // -----------------------------------------------------------------------
    // Input forwarding
    // -----------------------------------------------------------------------

    @Override
    public void func_146282_l() throws IOException {
        int     keyCode = Keyboard.getEventKey();
        char    c       = Keyboard.getEventCharacter();
        boolean pressed = Keyboard.getEventKeyState();

        // Escape is handled before the browser sees it, so it always exits.
        if (keyCode == Keyboard.KEY_ESCAPE && pressed) {
            field_146297_k.func_147108_a(null);
            return;
        }

        IBrowser browser = BrowserManager.getBrowser(targetScreen);
        if (browser == null) return;

        int mods = getModifiers();
        if (pressed) {
            browser.injectKeyPressedByKeyCode(keyCode, c, mods);
            // Character 0 means a key with no printable character, so no typed event is sent.
            if (c != 0) browser.injectKeyTyped(c, mods);
        } else {
            browser.injectKeyReleasedByKeyCode(keyCode, c, mods);
        }
    }

    @Override
    protected void func_73869_a(char typedChar, int keyCode) throws IOException {
        // Handled in func_146282_l
    }

    @Override
    protected void func_73864_a(int mouseX, int mouseY, int mouseButton) throws IOException {
        IBrowser browser = BrowserManager.getBrowser(targetScreen);
        if (browser == null) return;

        updateMousePosition(mouseX, mouseY);
        int mcefBtn = convertMouseButton(mouseButton);
        browser.injectMouseButton(lastMousePixelX, lastMousePixelY, getModifiers(), mcefBtn, true, 1);
    }

    @Override
    protected void func_146286_b(int mouseX, int mouseY, int state) {
        IBrowser browser = BrowserManager.getBrowser(targetScreen);
        if (browser == null) return;

        updateMousePosition(mouseX, mouseY);
        int mcefBtn = convertMouseButton(state);
        browser.injectMouseButton(lastMousePixelX, lastMousePixelY, getModifiers(), mcefBtn, false, 1);
    }

    @Override
    public void func_146274_d() throws IOException {
        // Super goes first so the base click and release handling still runs.
        super.func_146274_d();

        IBrowser browser = BrowserManager.getBrowser(targetScreen);
        if (browser == null) return;

        // Scroll
        int dw = Mouse.getEventDWheel();
        if (dw != 0) {
            // Only the sign of the wheel delta gives the direction; its size is passed separately.
            int rotation = dw > 0 ? 1 : -1;
            browser.injectMouseWheel(lastMousePixelX, lastMousePixelY, getModifiers(), Math.abs(dw), rotation);
        }

        // Continuous movement — convert the event position to scaled GUI coordinates
        ScaledResolution sr = new ScaledResolution(field_146297_k);
        // Raw LWJGL coordinates start bottom-left in display pixels; this scales to GUI units and
        // flips Y, so on a 1920-high display at 960 scaled height, event Y 0 becomes 959.
        int mouseX = Mouse.getEventX() * sr.func_78326_a()  / field_146297_k.field_71443_c;
        int mouseY = sr.func_78328_b() - Mouse.getEventY() * sr.func_78328_b() / field_146297_k.field_71440_d - 1;

        updateMousePosition(mouseX, mouseY);
        browser.injectMouseMove(lastMousePixelX, lastMousePixelY, getModifiers(), false);
    }

    // -----------------------------------------------------------------------
    // Rendering — only HUD labels, 3D world is visible
    // -----------------------------------------------------------------------

    @Override
    public void func_73863_a(int mouseX, int mouseY, float partialTicks) {
        String hint  = "\u00A77[\u00A7f \u00C9chap \u00A77pour quitter ]";
        int    tw    = field_146289_q.func_78256_a(hint);
        int    hx    = (field_146294_l - tw) / 2;
        int    hy    = field_146295_m - 20;
        func_73734_a(hx - 4, hy - 2, hx + tw + 4, hy + 12, 0x66000000);
        field_146289_q.func_175063_a(hint, hx, hy, 0xFFFFFF);

        super.func_73863_a(mouseX, mouseY, partialTicks);
    }

    // -----------------------------------------------------------------------
    // Mouse Projection — delegates to BrowserInputHandler
    // -----------------------------------------------------------------------

    private void updateMousePosition(int mouseX, int mouseY) {
        BrowserInputHandler.ScreenHitResult hit = BrowserInputHandler.computeScreenHitFromMouse(
                targetScreen, mouseX, mouseY, field_146294_l, field_146295_m);
        // A miss keeps the last pixel so clicks off the screen land where the cursor last was.
        if (hit != null) {
            lastMousePixelX = hit.pixelX;
            lastMousePixelY = hit.pixelY;
        }
    }

    private static int convertMouseButton(int mcButton) {
        // Minecraft numbers right and middle as 1 and 2; the browser expects 3 for right, 2
        // middle, 1 left.
        if (mcButton == 1) return 3; // right
        if (mcButton == 2) return 2; // middle
        return 1; // left
    }

    private static int getModifiers() {
        int mods = 0;
        // Bit flags: 1 shift, 2 control, 4 alt; left and right keys count the same.
        if (Keyboard.isKeyDown(Keyboard.KEY_LSHIFT) || Keyboard.isKeyDown(Keyboard.KEY_RSHIFT)) mods |= 1;
        if (Keyboard.isKeyDown(Keyboard.KEY_LCONTROL) || Keyboard.isKeyDown(Keyboard.KEY_RCONTROL)) mods |= 2;
        if (Keyboard.isKeyDown(Keyboard.KEY_LMENU) || Keyboard.isKeyDown(Keyboard.KEY_RMENU)) mods |= 4;
        return mods;
    }
}
