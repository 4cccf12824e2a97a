/*
 * Holds the single screen placer item and hooks it into Forge registry events. registerItems adds
 * it to the item registry, and on the client registerModels binds its metadata-0 inventory model
 * to its registry name.
 */
package com.brabevik.mod.items;

import net.minecraft.client.renderer.block.model.ModelResourceLocation;
import net.minecraft.item.Item;
import net.minecraftforge.client.event.ModelRegistryEvent;
import net.minecraftforge.client.model.ModelLoader;
import net.minecraftforge.event.RegistryEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

@Mod.EventBusSubscriber(modid = "webdisplayimproved")
public class ModItems {

    /**
     * Both handlers use this one instance, whose constructor sets the registry name that
     * registerModels reads.
     */
    public static final ItemScreenPlacer SCREEN_PLACER = new ItemScreenPlacer();

    @SubscribeEvent
    public static void registerItems(RegistryEvent.Register<Item> event) {
        event.getRegistry().register(SCREEN_PLACER);
    }

    @SubscribeEvent
    @SideOnly(Side.CLIENT)
    public static void registerModels(ModelRegistryEvent event) {
        ModelLoader.setCustomModelResourceLocation(SCREEN_PLACER, 0,
            new ModelResourceLocation(SCREEN_PLACER.getRegistryName(), "inventory"));
    }
}
