package com.brabevik.mod.proxy;

import net.minecraftforge.fml.common.event.FMLInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPostInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;

/**
 * Server-side proxy: nothing to set up beyond what WebDisplayMod registers on both sides.
 */
public class CommonProxy {

    /**
     * ClientProxy overrides these hooks and calls super first; they stay empty so the server does
     * nothing extra.
     */
    public void preInit(FMLPreInitializationEvent event) {
    }

    public void init(FMLInitializationEvent event) {
    }

    public void postInit(FMLPostInitializationEvent event) {
    }
}
