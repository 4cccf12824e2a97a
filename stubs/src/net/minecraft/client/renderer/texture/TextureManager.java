// Stand-in for Minecraft's TextureManager: GL textures by location; vanilla art is missing, so a blank one.
package net.minecraft.client.renderer.texture;

import java.awt.image.BufferedImage;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.util.ResourceLocation;

public class TextureManager {
    private final Map<ResourceLocation, Integer> textures = new HashMap<>();
    private final Map<String, Integer> dynamicCounts = new HashMap<>();

    public int getGlTextureId(ResourceLocation location) {
        // An unknown location gets a new blank 16 by 16 texture, whereas Minecraft loads the file
        // from resources and uses its missing-texture pattern if that fails.
        return textures.computeIfAbsent(location, l -> new DynamicTexture(new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB)).getGlTextureId());
    }

    public void bindTexture(ResourceLocation location) {
        GlStateManager.func_179144_i(getGlTextureId(location));
    }

    public ResourceLocation func_110578_a(String name, DynamicTexture texture) {
        int count = dynamicCounts.merge(name, 1, Integer::sum);
        ResourceLocation location = new ResourceLocation("minecraft", "dynamic/" + name + "_" + count);
        textures.put(location, texture.getGlTextureId());
        return location;
    }
}
