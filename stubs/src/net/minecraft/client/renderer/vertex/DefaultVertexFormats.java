// Stand-in for Minecraft's DefaultVertexFormats.
package net.minecraft.client.renderer.vertex;

/**
 * These formats only record whether texture coordinates are present, unlike Minecraft's element
 * lists.
 */
public class DefaultVertexFormats {
    public static final VertexFormat field_181705_e = new VertexFormat(false);
    public static final VertexFormat field_181707_g = new VertexFormat(true);
}
