// Stand-in for Minecraft's GlStateManager: passes each call on to GL.
package net.minecraft.client.renderer;

import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL14;

/**
 * Each method here calls GL directly every time, whereas Minecraft's GlStateManager remembers
 * states such as blending, colour and the bound texture and skips calls that would change nothing.
 */
public class GlStateManager {
    public enum SourceFactor {
        ONE(1), SRC_ALPHA(770);
        public final int factor;
        SourceFactor(int factor) { this.factor = factor; }
    }

    public enum DestFactor {
        ZERO(0), ONE_MINUS_SRC_ALPHA(771);
        public final int factor;
        DestFactor(int factor) { this.factor = factor; }
    }

    public static void func_179094_E() { GL11.glPushMatrix(); }

    public static void func_179121_F() { GL11.glPopMatrix(); }

    public static void func_179137_b(double x, double y, double z) { GL11.glTranslated(x, y, z); }

    public static void func_179114_b(float angle, float x, float y, float z) { GL11.glRotatef(angle, x, y, z); }

    public static void func_179131_c(float r, float g, float b, float a) { GL11.glColor4f(r, g, b, a); }

    public static void func_179144_i(int texture) { GL11.glBindTexture(GL11.GL_TEXTURE_2D, texture); }

    public static void func_179147_l() { GL11.glEnable(GL11.GL_BLEND); }

    public static void func_179084_k() { GL11.glDisable(GL11.GL_BLEND); }

    public static void func_179112_b(int src, int dst) { GL11.glBlendFunc(src, dst); }

    public static void func_187428_a(SourceFactor src, DestFactor dst, SourceFactor srcAlpha, DestFactor dstAlpha) {
        GL14.glBlendFuncSeparate(src.factor, dst.factor, srcAlpha.factor, dstAlpha.factor);
    }

    public static void func_179098_w() { GL11.glEnable(GL11.GL_TEXTURE_2D); }

    public static void func_179090_x() { GL11.glDisable(GL11.GL_TEXTURE_2D); }

    public static void func_179145_e() { GL11.glEnable(GL11.GL_LIGHTING); }

    public static void func_179140_f() { GL11.glDisable(GL11.GL_LIGHTING); }

    public static void func_179127_m() { GL11.glEnable(GL11.GL_FOG); }

    public static void func_179106_n() { GL11.glDisable(GL11.GL_FOG); }

    public static void func_179132_a(boolean flag) { GL11.glDepthMask(flag); }
}
