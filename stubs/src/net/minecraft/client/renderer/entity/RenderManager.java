// Stand-in for Minecraft's RenderManager: the renderer of each entity class, made from its registered factory.
package net.minecraft.client.renderer.entity;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraftforge.fml.client.registry.RenderingRegistry;

public class RenderManager {
    public final TextureManager textureManager;
    private final Map<Class<?>, Render<?>> renderers = new HashMap<>();

    public RenderManager(TextureManager textureManager) {
        this.textureManager = textureManager;
    }

    /**
     * A class without its own factory gets null here, whereas Minecraft falls back to its
     * superclass's renderer.
     */
    public Render<?> getEntityClassRenderObject(Class<?> clazz) {
        return renderers.computeIfAbsent(clazz, c -> RenderingRegistry.FACTORIES.containsKey(c) ? RenderingRegistry.FACTORIES.get(c).createRenderFor(this) : null);
    }
}
