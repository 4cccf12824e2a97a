/*
 * Forge entry point that wires the mod together across its three loading phases.
 * Pre-initialization registers the network messages and the screen entity, then hands off to the
 * side-specific proxy chosen by SidedProxy. Init and post-init forward to the proxy. Post-init
 * also subscribes this instance to the Forge event bus, which is what makes the left-click handler
 * below active.
 */
package com.brabevik.mod;

import com.brabevik.mod.entity.EntityScreen;
import com.brabevik.mod.items.ItemScreenPlacer;
import com.brabevik.mod.network.PacketHandler;
import com.brabevik.mod.proxy.CommonProxy;

import net.minecraft.util.ResourceLocation;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.SidedProxy;
import net.minecraftforge.fml.common.event.FMLInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPostInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.registry.EntityRegistry;

@Mod(
        modid = WebDisplayMod.MODID,
        name = WebDisplayMod.NAME,
        version = WebDisplayMod.VERSION
)
public class WebDisplayMod {

    public static final String MODID = "webdisplayimproved";
    public static final String NAME = "WebDisplays Improved";
    public static final String VERSION = "2.0.0";

    @Mod.Instance(MODID)
    public static WebDisplayMod instance;

    @SidedProxy(
            clientSide = "com.brabevik.mod.proxy.ClientProxy",
            serverSide = "com.brabevik.mod.proxy.CommonProxy"
    )
    public static CommonProxy proxy;

    @Mod.EventHandler
    public void preInit(FMLPreInitializationEvent event) {
        PacketHandler.registerMessages(MODID);
        // Registers the screen entity with mod-local id 1, tracked within 64 blocks, position
        // updates every 3 ticks, and velocity updates sent.
        EntityRegistry.registerModEntity(new ResourceLocation(MODID, "screen_entity"), EntityScreen.class, "screen_entity", 1, this, 64, 3, true);
        proxy.preInit(event);
    }

    @Mod.EventHandler
    public void init(FMLInitializationEvent event) {
        proxy.init(event);
    }

    @Mod.EventHandler
    public void postInit(FMLPostInitializationEvent event) {
        System.out.println("WebDisplays Improved Post-Initialization");
        proxy.postInit(event);
        // Registration happens only here, so onLeftClickBlock receives no events before
        // post-initialization.
        MinecraftForge.EVENT_BUS.register(this);
    }

    @SubscribeEvent
    public void onLeftClickBlock(PlayerInteractEvent.LeftClickBlock event) {
        // Cancels the left-click on a block whenever the held stack's item is a screen placer, so
        // the block interaction does not go ahead.
        if (event.getItemStack() != null && event.getItemStack().func_77973_b() instanceof ItemScreenPlacer) {
            event.setCanceled(true);
        }
    }
}
