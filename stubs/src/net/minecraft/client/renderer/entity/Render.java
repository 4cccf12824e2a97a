// Stand-in for Minecraft's Render: draws one kind of entity.
package net.minecraft.client.renderer.entity;

import net.minecraft.entity.Entity;
import net.minecraft.util.ResourceLocation;

public abstract class Render<T extends Entity> {
    protected final RenderManager field_76990_c;

    protected Render(RenderManager manager) {
        this.field_76990_c = manager;
    }

    /**
     * This is empty here, whereas Minecraft's version draws the entity's name tag.
     */
    public void func_76986_a(T entity, double x, double y, double z, float entityYaw, float partialTicks) {
    }

    protected abstract ResourceLocation func_110775_a(T entity);

    public void func_110776_a(ResourceLocation location) {
        field_76990_c.textureManager.bindTexture(location);
    }
}
