// Stand-in for Minecraft's Gui: flat rectangles; text drawing does nothing here.
package net.minecraft.client.gui;

import org.lwjgl.opengl.GL11;

public class Gui {
    /**
     * Leaves blending on with no blend function set, unlike Minecraft's drawRect, which sets one
     * and turns blending off afterwards.
     */
    public static void func_73734_a(int left, int top, int right, int bottom, int color) {
        GL11.glDisable(GL11.GL_TEXTURE_2D);
        GL11.glEnable(GL11.GL_BLEND);
        GL11.glColor4ub((byte) (color >> 16), (byte) (color >> 8), (byte) color, (byte) (color >>> 24));
        GL11.glRecti(left, top, right, bottom);
        GL11.glEnable(GL11.GL_TEXTURE_2D);
    }

    public void func_73732_a(FontRenderer font, String text, int x, int y, int color) {
        font.func_175063_a(text, x - font.func_78256_a(text) / 2, y, color);
    }
}
