// Stand-in for Minecraft's Item, with Forge's registry name and left-click hook.
package net.minecraft.item;

import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.EnumActionResult;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraftforge.fml.common.Loader;

public class Item {
    private ResourceLocation registryName;

    /**
     * A second call replaces the name here, whereas Forge throws once a registry name is set.
     */
    public Item setRegistryName(String name) {
        registryName = name.contains(":") ? new ResourceLocation(name) : new ResourceLocation(Loader.activeModId, name);
        return this;
    }

    public ResourceLocation getRegistryName() {
        return registryName;
    }

    /**
     * This and the next two methods ignore their argument, whereas Minecraft stores it.
     */
    public Item func_77655_b(String name) {
        return this;
    }

    public Item func_77625_d(int size) {
        return this;
    }

    public Item func_77637_a(CreativeTabs tab) {
        return this;
    }

    public boolean func_77636_d(ItemStack stack) {
        return false;
    }

    public EnumActionResult func_180614_a(EntityPlayer player, World world, BlockPos pos, EnumHand hand, EnumFacing facing, float hitX, float hitY, float hitZ) {
        return EnumActionResult.PASS;
    }

    public boolean onLeftClickEntity(ItemStack stack, EntityPlayer player, Entity entity) {
        return false;
    }
}
