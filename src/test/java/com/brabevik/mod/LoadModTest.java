/*
 * Checks in one test that loading the mod on the client set up each piece it needs. These are: the
 * mod instance and client proxy, both messages on the mod's channel, the screen entity, the placer
 * item with its inventory model and model file, the creative tab icon, the screen renderer and the
 * R key binding. ModTestBase loads the mod before the test.
 */
package com.brabevik.mod;

import static org.junit.jupiter.api.Assertions.*;

import com.brabevik.mod.client.BrowserInputHandler;
import com.brabevik.mod.client.RenderScreen;
import com.brabevik.mod.entity.EntityScreen;
import com.brabevik.mod.items.ModItems;
import com.brabevik.mod.network.MessageDestroyScreen;
import com.brabevik.mod.network.MessageUpdateScreen;
import com.brabevik.mod.proxy.ClientProxy;

import java.util.Arrays;

import net.minecraft.util.ResourceLocation;
import net.minecraftforge.client.model.ModelLoader;
import net.minecraftforge.fml.common.network.NetworkRegistry;
import net.minecraftforge.fml.common.registry.EntityRegistry;
import net.minecraftforge.fml.common.registry.ForgeRegistries;

import org.junit.jupiter.api.Test;
import org.lwjgl.input.Keyboard;

class LoadModTest extends ModTestBase {
    @Test
    void loaderRegistersEverything() {
        assertNotNull(WebDisplayMod.instance);
        assertInstanceOf(ClientProxy.class, WebDisplayMod.proxy);
        // The comparison is ordered, so update must come before destroy among the channel's
        // messages, as registerMessages adds them with ids 0 and 1.
        assertEquals(Arrays.asList(MessageUpdateScreen.class, MessageDestroyScreen.class),
                Arrays.asList(NetworkRegistry.INSTANCE.channels.get("webdisplayimproved").messages.values().toArray()));
        assertEquals(EntityScreen.class, EntityRegistry.ENTITIES.get(new ResourceLocation("webdisplayimproved:screen_entity")));
        assertSame(ModItems.SCREEN_PLACER, ForgeRegistries.ITEMS.getValue(new ResourceLocation("webdisplayimproved:screen_placer")));
        assertEquals("webdisplayimproved:screen_placer#inventory", ModelLoader.MODELS.get(ModItems.SCREEN_PLACER).toString());
        assertNotNull(getClass().getResource("/assets/webdisplayimproved/models/item/screen_placer.json"));
        assertSame(ModItems.SCREEN_PLACER, ModCreativeTab.INSTANCE.func_78016_d().func_77973_b());
        assertInstanceOf(RenderScreen.class, mc.renderManager.getEntityClassRenderObject(EntityScreen.class));
        assertTrue(mc.field_71474_y.keyBindings.contains(BrowserInputHandler.KEY_INTERACT));
        assertEquals(Keyboard.KEY_R, BrowserInputHandler.KEY_INTERACT.keyCode);
    }
}
