/*
 * Checks how BrowserManager keeps one browser per screen. The browser's size and URL follow the
 * screen, and each way of failing to get a browser binds its own vanilla block texture instead. A
 * screen's death closes its browser and clears its entry from every per-screen cache, and leaving
 * the world closes the rest. MCEFApi's static fields are swapped to force the failures and are
 * restored in finally.
 */
package com.brabevik.mod.client;

import static com.brabevik.mod.client.ShowImageTest.vanilla;
import static org.junit.jupiter.api.Assertions.*;

import com.brabevik.mod.ModTestBase;
import com.brabevik.mod.entity.EntityScreen;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import net.montoyo.mcef.api.API;
import net.montoyo.mcef.api.MCEFApi;
import net.montoyo.mcef.api.StandInBrowser;

import org.junit.jupiter.api.Test;
import org.lwjgl.opengl.GL11;

class BrowserManagerTest extends ModTestBase {
    /**
     * The API below returns this subclass to show it gets the same yellow marker as a browser
     * whose texture id is 0.
     */
    static class VirtualBrowser extends StandInBrowser {
        VirtualBrowser(String url) {
            super(url);
        }
    }

    static String describe(StandInBrowser b) {
        return b.getURL() + " " + b.width + "x" + b.height;
    }

    @Test
    void oneBrowserPerScreenSizedResizedAndReloaded() throws Exception {
        EntityScreen s = placeOnWall(0, 64, 4, 66);
        StandInBrowser browser = (StandInBrowser) BrowserManager.getBrowser(s);
        // The longer side gets 1200 pixels and the other keeps the ratio: 4 by 2 gives 1200 by
        // 600, and 1 by 3 gives 400 by 1200.
        assertEquals("https://www.google.com 1200x600", describe(browser));
        onServer(s).setScreenWidth(1);
        onServer(s).setScreenHeight(3);
        onServer(s).setUrl("example.org");
        mc.runTick();
        assertSame(browser, BrowserManager.getBrowser(s));
        assertEquals("https://example.org 400x1200", describe(browser));
        mc.drawFrame();
        // Drawing leaves the browser's texture bound, which is also what assertMarker reads.
        assertEquals(browser.getTextureID(), GL11.glGetInteger(GL11.GL_TEXTURE_BINDING_2D));
    }

    @Test
    void eachFailureBindsItsOwnMarker() throws Exception {
        placeOnWall(0, 64, 4, 66);
        API standIn = MCEFApi.api;
        try {
            MCEFApi.loaded = false;
            // Markers by cause: mod not loaded is magenta, no API is light blue, a null browser is
            // green, and a thrown exception is red.
            assertMarker("wool_colored_magenta");
            MCEFApi.loaded = true;
            MCEFApi.api = null;
            assertMarker("wool_colored_light_blue");
            MCEFApi.api = (url, transparent) -> null;
            assertMarker("wool_colored_green");
            MCEFApi.api = (url, transparent) -> { throw new IllegalStateException("CEF"); };
            assertMarker("wool_colored_red");
            MCEFApi.api = (url, transparent) -> new VirtualBrowser(url);
            assertMarker("wool_colored_yellow");
            MCEFApi.api = (url, transparent) -> new StandInBrowser(url) {
                @Override
                public int getTextureID() {
                    return 0;
                }
            };
            assertMarker("wool_colored_yellow");
        } finally {
            MCEFApi.loaded = true;
            MCEFApi.api = standIn;
        }
    }

    private static void assertMarker(String texture) {
        // cleanUp drops the cached browser, so the next frame asks the API again under the swapped
        // settings.
        BrowserManager.cleanUp();
        mc.drawFrame();
        assertEquals(vanilla(texture), GL11.glGetInteger(GL11.GL_TEXTURE_BINDING_2D), texture);
    }

    @Test
    void deathAndLeavingTheWorldFreeTheBrowsers() throws Exception {
        EntityScreen dying = placeOnWall(0, 64, 4, 66), other = placeOnWall(0, 70, 4, 72);
        onServer(dying).setKeepAspectRatio(true);
        mc.runTick();
        // needsMatrices set for one frame makes the renderer fill the matrix and viewport caches,
        // so every listed cache holds the dying screen's id before it dies.
        BrowserInputHandler.needsMatrices = true;
        mc.drawFrame();
        BrowserInputHandler.needsMatrices = false;
        StandInBrowser dyingBrowser = (StandInBrowser) BrowserManager.getBrowser(dying), otherBrowser = (StandInBrowser) BrowserManager.getBrowser(other);
        List<Map<Integer, ?>> caches = Arrays.asList(RenderScreen.modelViews, RenderScreen.projections, RenderScreen.viewports, RenderScreen.texHws,
                RenderScreen.texHhs, RenderScreen.cachedTexWidths, RenderScreen.cachedTexHeights, BrowserManager.BROWSER_STATUS);
        caches.forEach(cache -> assertTrue(cache.containsKey(dying.func_145782_y())));
        onServer(dying).func_70106_y();
        mc.runTick();
        assertTrue(dyingBrowser.closed);
        assertFalse(otherBrowser.closed);
        caches.forEach(cache -> assertFalse(cache.containsKey(dying.func_145782_y())));
        mc.leaveWorld();
        assertTrue(otherBrowser.closed);
    }
}
