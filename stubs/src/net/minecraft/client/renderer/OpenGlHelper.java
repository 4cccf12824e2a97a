// Stand-in for Minecraft's OpenGlHelper: the lightmap texture unit and its last coordinates.
package net.minecraft.client.renderer;

import org.lwjgl.opengl.GL13;

public class OpenGlHelper {
    public static int field_77476_b = GL13.GL_TEXTURE1;
    public static float lastBrightnessX;
    public static float lastBrightnessY;

    public static void func_77475_a(int target, float x, float y) {
        GL13.glMultiTexCoord2f(target, x, y);
        lastBrightnessX = x;
        lastBrightnessY = y;
    }
}
