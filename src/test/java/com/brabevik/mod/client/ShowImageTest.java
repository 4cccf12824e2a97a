/*
 * Checks image mode against a local HTTP server on a free port. Images are downloaded and drawn as
 * textures, and one redirect is followed. Blank URLs show black concrete, and failures show
 * redstone, retried after about 5 s. GIFs go to the browser as a page, and a kept aspect ratio
 * letterboxes the image. Each test ticks and draws until the bound texture shows the expected
 * state.
 */
package com.brabevik.mod.client;

import static org.junit.jupiter.api.Assertions.*;

import com.brabevik.mod.ModTestBase;
import com.brabevik.mod.entity.EntityScreen;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.IntPredicate;

import javax.imageio.ImageIO;

import net.minecraft.util.ResourceLocation;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.lwjgl.opengl.GL11;

class ShowImageTest extends ModTestBase {
    static HttpServer server;
    static String base;
    /**
     * Counts requests for /missing, so the test can tell when a failed download is retried.
     */
    static final AtomicInteger missingHits = new AtomicInteger();

    @BeforeAll
    static void serve() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            String path = ex.getRequestURI().getPath();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            // /moved answers 302 to /img2.png, /missing answers 404, and every other path 200.
            // Paths starting with /img get a 160 by 90 black PNG, /junk gets text that is not an
            // image, and the rest get no body.
            int code = path.equals("/moved") ? 302 : path.equals("/missing") ? 404 : 200;
            if (path.startsWith("/img")) ImageIO.write(new BufferedImage(160, 90, BufferedImage.TYPE_INT_RGB), "png", body);
            if (path.equals("/junk")) body.write("pas une image".getBytes());
            if (code == 302) ex.getResponseHeaders().add("Location", base + "/img2.png");
            if (code == 404) missingHits.incrementAndGet();
            // Length -1 tells HttpServer there is no body; otherwise the exact body length is
            // sent.
            ex.sendResponseHeaders(code, body.size() == 0 ? -1 : body.size());
            ex.getResponseBody().write(body.toByteArray());
            ex.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @AfterAll
    static void stop() {
        server.stop(0);
    }

    static EntityScreen imageScreen(String url, boolean keepAspect) throws Exception {
        // The screen spans x 1 to 3 and y 64.5 to 65.5, so it is 2 by 1 blocks.
        EntityScreen s = placeOnWall(1, 64.5, 3, 65.5);
        onServer(s).setWebMode(false);
        onServer(s).setKeepAspectRatio(keepAspect);
        onServer(s).setUrl(url);
        mc.runTick();
        return s;
    }

    /** Ticks and draws frames until the texture bound for the screen passes the test, for 5 s at most. */
    static int boundTexture(IntPredicate done) throws Exception {
        long end = System.currentTimeMillis() + 5000;
        while (true) {
            mc.runTick();
            mc.drawFrame();
            int texture = GL11.glGetInteger(GL11.GL_TEXTURE_BINDING_2D);
            // Returns the last texture even when the 5 s run out, so callers assert on it rather
            // than wait forever.
            if (done.test(texture) || System.currentTimeMillis() > end) return texture;
            Thread.sleep(20);
        }
    }

    static int vanilla(String name) {
        return mc.func_110434_K().getGlTextureId(new ResourceLocation("minecraft:textures/blocks/" + name + ".png"));
    }

    static String size(int texture) {
        GL11.glBindTexture(GL11.GL_TEXTURE_2D, texture);
        return GL11.glGetTexLevelParameteri(GL11.GL_TEXTURE_2D, 0, GL11.GL_TEXTURE_WIDTH) + "x" + GL11.glGetTexLevelParameteri(GL11.GL_TEXTURE_2D, 0, GL11.GL_TEXTURE_HEIGHT);
    }

    @Test
    void imageIsDownloadedThenDrawn() throws Exception {
        imageScreen(base + "/img1.png", false);
        // The first frame, before the download completes, shows the black concrete texture.
        assertEquals(vanilla("concrete_black"), boundTexture(t -> true));
        // The new texture has the image's own size, 160 by 90, not the screen's.
        assertEquals("160x90", size(boundTexture(t -> t != vanilla("concrete_black"))));
    }

    @Test
    void oneRedirectIsFollowed() throws Exception {
        imageScreen(base + "/moved", false);
        assertEquals("160x90", size(boundTexture(t -> t != vanilla("concrete_black"))));
    }

    @Test
    void blankIsBlackAndFailuresShowTheErrorUntilARetryAfter5s() throws Exception {
        EntityScreen s = imageScreen(" ", false);
        assertEquals(vanilla("concrete_black"), boundTexture(t -> true));
        onServer(s).setUrl(base + "/junk");
        assertEquals(vanilla("redstone_block"), boundTexture(t -> t == vanilla("redstone_block")));
        onServer(s).setUrl(base + "/missing");
        assertEquals(vanilla("redstone_block"), boundTexture(t -> t == vanilla("redstone_block")));
        // /missing was hit once; 4 s later there is still no retry, and after 5.1 s in all the
        // next frames request it again.
        Thread.sleep(4000);
        boundTexture(t -> true);
        assertEquals(1, missingHits.get());
        Thread.sleep(1100);
        boundTexture(t -> missingHits.get() == 2);
        assertEquals(2, missingHits.get());
    }

    @Test
    void gifGoesToTheBrowserAsAPage() throws Exception {
        EntityScreen s = imageScreen(base + "/anim.gif", false);
        int texture = boundTexture(t -> true);
        // The GIF URL is wrapped in an inline HTML page as an img tag, and the browser's texture
        // is what gets bound.
        assertTrue(BrowserManager.getBrowser(s).getURL().matches("data:text/html,.*<img src=\"http://127.0.0.1:\\d+/anim.gif\".*"));
        assertEquals(BrowserManager.getBrowser(s).getTextureID(), texture);
    }

    @Test
    void keptAspectLetterboxesTheImage() throws Exception {
        EntityScreen s = imageScreen(base + "/img3.png", true);
        // The texture's size is read again every 20 world ticks, so the letterbox follows the image within 20 ticks.
        boundTexture(t -> t != vanilla("concrete_black") && Math.abs(RenderScreen.texHws.get(s.func_145782_y()) - 0.889) < 1e-3);
        // On this 2 by 1 screen, the kept 160 by 90 image gives 0.5 × 160 / 90 ≈ 0.889 and 0.5.
        // With the aspect off, the values become 1.0 and 0.5, half of 2 and of 1.
        assertEquals(0.889, RenderScreen.texHws.get(s.func_145782_y()), 1e-3);
        assertEquals(0.5, RenderScreen.texHhs.get(s.func_145782_y()), 1e-6);
        onServer(s).setKeepAspectRatio(false);
        boundTexture(t -> true);
        assertEquals(1.0, RenderScreen.texHws.get(s.func_145782_y()), 1e-6);
        assertEquals(0.5, RenderScreen.texHhs.get(s.func_145782_y()), 1e-6);
    }
}
