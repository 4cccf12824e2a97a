/*
 * Adds client-only steps to CommonProxy's. In preInit, it registers the screen entity's renderer
 * and subscribes itself to the Forge event bus. In init, it creates the interaction key binding, R
 * by default, and registers it. When the client disconnects from a server, it calls
 * BrowserManager.cleanUp.
 */
package com.brabevik.mod.proxy;

import com.brabevik.mod.client.BrowserInputHandler;
import com.brabevik.mod.client.BrowserManager;
import com.brabevik.mod.client.RenderScreen;
import com.brabevik.mod.entity.EntityScreen;

import net.minecraft.client.settings.KeyBinding;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.client.registry.ClientRegistry;
import net.minecraftforge.fml.client.registry.RenderingRegistry;
import net.minecraftforge.fml.common.event.FMLInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.network.FMLNetworkEvent;

import org.lwjgl.input.Keyboard;

/**
 * Client-side proxy: the screen renderer, the R key binding, and freeing the browsers when the
 * client leaves its world.
 */
public class ClientProxy extends CommonProxy {

    @Override
    public void preInit(FMLPreInitializationEvent event) {
        super.preInit(event);
        RenderingRegistry.registerEntityRenderingHandler(EntityScreen.class, RenderScreen::new);
        // Without this registration, onClientDisconnect never receives the disconnection event.
        MinecraftForge.EVENT_BUS.register(this);
    }

    @Override
    public void init(FMLInitializationEvent event) {
        super.init(event);
        // The two strings are translation keys, and R is only the default key, which players can
        // rebind.
        BrowserInputHandler.KEY_INTERACT = new KeyBinding("key.webdisplayimproved.interact", Keyboard.KEY_R, "key.categories.webdisplayimproved");
        ClientRegistry.registerKeyBinding(BrowserInputHandler.KEY_INTERACT);
    }

    @SubscribeEvent
    public void onClientDisconnect(FMLNetworkEvent.ClientDisconnectionFromServerEvent event) {
        BrowserManager.cleanUp();
    }
}
