// Stand-in for Minecraft's EntityPlayer: the eye height, and chat lines that reach the client.
package net.minecraft.entity.player;

import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.world.World;

public abstract class EntityPlayer extends EntityLivingBase {
    public EntityPlayer(World world, UUID id) {
        super(world);
        this.entityUniqueID = id;
    }

    @Override
    protected void func_70088_a() {
    }

    @Override
    protected void func_70037_a(NBTTagCompound compound) {
    }

    @Override
    protected void func_70014_b(NBTTagCompound compound) {
    }

    /**
     * This height is fixed here, whereas Minecraft lowers it while the player sneaks or sleeps.
     */
    @Override
    public float func_70047_e() {
        return 1.62F;
    }

    @Override
    public void func_145747_a(ITextComponent component) {
        Minecraft.func_71410_x().chat.add(component.getUnformattedText());
    }
}
