// Stand-in for Minecraft's VertexFormat: position, with or without texture coordinates.
package net.minecraft.client.renderer.vertex;

public class VertexFormat {
    public final boolean hasTexture;

    public VertexFormat(boolean hasTexture) {
        this.hasTexture = hasTexture;
    }
}
