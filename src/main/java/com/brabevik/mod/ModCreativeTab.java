/*
 * Defines the creative-inventory tab labelled webdisplayimproved, shared through one static
 * instance, with a new screen placer stack as its icon.
 */
package com.brabevik.mod;

import com.brabevik.mod.items.ModItems;

import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.item.ItemStack;

public class ModCreativeTab extends CreativeTabs {

    public static final ModCreativeTab INSTANCE = new ModCreativeTab();

    public ModCreativeTab() {
        super("webdisplayimproved");
    }

    @Override
    public ItemStack func_78016_d() { // getTabIconItem
        return new ItemStack(ModItems.SCREEN_PLACER);
    }
}
