// Stand-in for Minecraft's RenderGlobal: a box's outline and its filled faces.
package net.minecraft.client.renderer;

import net.minecraft.util.math.AxisAlignedBB;

import org.lwjgl.opengl.GL11;

public class RenderGlobal {
    private static final int[] FACES = {0, 1, 3, 2, 4, 5, 7, 6, 0, 1, 5, 4, 2, 3, 7, 6, 0, 2, 6, 4, 1, 3, 7, 5};

    /**
     * This draws in GL immediate mode and leaves the current GL colour set to these values,
     * whereas Minecraft's version writes coloured vertices through the Tessellator.
     */
    public static void func_189697_a(AxisAlignedBB box, float r, float g, float b, float a) {
        GL11.glColor4f(r, g, b, a);
        GL11.glBegin(GL11.GL_LINES);
        for (int corner = 0; corner < 8; corner++) {
            for (int bit = 1; bit < 8; bit <<= 1) {
                if ((corner & bit) == 0) {
                    vertex(box, corner);
                    vertex(box, corner | bit);
                }
            }
        }
        GL11.glEnd();
    }

    public static void func_189696_b(AxisAlignedBB box, float r, float g, float b, float a) {
        GL11.glColor4f(r, g, b, a);
        GL11.glBegin(GL11.GL_QUADS);
        for (int corner : FACES) vertex(box, corner);
        GL11.glEnd();
    }

    private static void vertex(AxisAlignedBB box, int corner) {
        GL11.glVertex3d((corner & 1) == 0 ? box.minX : box.maxX, (corner & 2) == 0 ? box.minY : box.maxY, (corner & 4) == 0 ? box.minZ : box.maxZ);
    }
}
