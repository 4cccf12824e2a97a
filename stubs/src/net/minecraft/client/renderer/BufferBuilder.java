// Stand-in for Minecraft's BufferBuilder: collects vertices, drawn through GL's immediate mode.
package net.minecraft.client.renderer;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.renderer.vertex.VertexFormat;

import org.lwjgl.opengl.GL11;

public class BufferBuilder {
    private final List<double[]> vertices = new ArrayList<>();
    private int mode;
    private VertexFormat format;
    private double x, y, z, u, v;

    public void func_181668_a(int glMode, VertexFormat format) {
        this.mode = glMode;
        this.format = format;
        vertices.clear();
    }

    public BufferBuilder func_181662_b(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
        return this;
    }

    public BufferBuilder func_187315_a(double u, double v) {
        this.u = u;
        this.v = v;
        return this;
    }

    public void func_181675_d() {
        vertices.add(new double[] {x, y, z, u, v});
    }

    void draw() {
        GL11.glBegin(mode);
        for (double[] p : vertices) {
            // Only position and texture coordinates reach GL; any other element the format lists
            // is dropped, unlike Minecraft's buffer.
            if (format.hasTexture) GL11.glTexCoord2d(p[3], p[4]);
            GL11.glVertex3d(p[0], p[1], p[2]);
        }
        GL11.glEnd();
        vertices.clear();
    }
}
