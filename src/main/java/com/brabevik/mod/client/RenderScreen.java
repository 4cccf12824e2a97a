/*
 * Draws an EntityScreen as a flat, double-sided quad that shows either a browser texture or a
 * downloaded image. The render method sets the entity's transform and full-bright GL state, and
 * can capture the GL matrices. It then calls bindScreenTexture, which picks the web or image path.
 * The quads are drawn against whatever texture ends up bound, so the texture-size query and the
 * drawing rely on that call coming first. Downloads run on daemon threads that record progress and
 * failures in shared maps. The finished texture is registered later on the client's main thread
 * through a scheduled task.
 */
package com.brabevik.mod.client;

import com.brabevik.mod.entity.EntityScreen;

import java.awt.image.BufferedImage;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.BufferBuilder;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.OpenGlHelper;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.renderer.entity.Render;
import net.minecraft.client.renderer.entity.RenderManager;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.client.renderer.vertex.DefaultVertexFormats;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;
import net.montoyo.mcef.api.IBrowser;

import org.lwjgl.BufferUtils;
import org.lwjgl.opengl.GL11;

@SideOnly(Side.CLIENT)
public class RenderScreen extends Render<EntityScreen> {

    /**
     * Per-entity GL state keyed by entity id, filled only while BrowserInputHandler.needsMatrices
     * is set; each buffer is created once and refilled in place on later frames.
     */
    public static Map<Integer, FloatBuffer> modelViews = new HashMap<>();
    public static Map<Integer, FloatBuffer> projections = new HashMap<>();
    public static final Map<Integer, IntBuffer> viewports = new HashMap<>();
    
    /**
     * Last queried size of the bound texture per entity, so the GL size query runs only on a miss
     * or every 20th time value.
     */
    public static final Map<Integer, Integer> cachedTexWidths = new HashMap<>();
    public static final Map<Integer, Integer> cachedTexHeights = new HashMap<>();

    /**
     * Half-width and half-height of the image quad actually drawn for each entity, published after
     * letterboxing so they match what is on screen.
     */
    public static Map<Integer, Float> texHws = new HashMap<>();
    public static Map<Integer, Float> texHhs = new HashMap<>();

    private static final ResourceLocation DEFAULT_TEXTURE = new ResourceLocation("minecraft:textures/blocks/concrete_black.png");
    private static final ResourceLocation ERROR_TEXTURE = new ResourceLocation("minecraft:textures/blocks/redstone_block.png");
    /**
     * Each MCEF failure state has its own colour, so the cause can be told apart by looking at the
     * screen.
     */
    private static final ResourceLocation ERROR_MCEF_NOT_LOADED = new ResourceLocation("minecraft:textures/blocks/wool_colored_magenta.png");
    private static final ResourceLocation ERROR_MCEF_API_NULL = new ResourceLocation("minecraft:textures/blocks/wool_colored_light_blue.png");
    private static final ResourceLocation ERROR_MCEF_CREATE_NULL = new ResourceLocation("minecraft:textures/blocks/wool_colored_green.png");
    private static final ResourceLocation ERROR_MCEF_EXCEPTION = new ResourceLocation("minecraft:textures/blocks/wool_colored_red.png");
    private static final ResourceLocation ERROR_MCEF_TEXTURE_EMPTY = new ResourceLocation("minecraft:textures/blocks/wool_colored_yellow.png");

    private static final String USER_AGENT = "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/114.0.0.0 Safari/537.36";

    /**
     * Successfully registered textures keyed by the trimmed URL; written only from the main-thread
     * task in downloadImageAsync.
     */
    private static final Map<String, ResourceLocation> IMAGE_CACHE = new HashMap<>();
    /**
     * URL to start time of an in-flight download, and URL to time of the last failure; both are
     * written from downloader threads, hence the concurrent maps.
     */
    private static final Map<String, Long> IMAGE_DOWNLOADING = new ConcurrentHashMap<>();
    private static final Map<String, Long> IMAGE_FAILED = new ConcurrentHashMap<>();

    public RenderScreen(RenderManager manager) { super(manager); }

    @Override
    public void func_76986_a(EntityScreen entity, double x, double y, double z, float entityYaw, float partialTicks) {
        GlStateManager.func_179094_E();
        
        // Yaw is negated and the pitch is applied after it, so the quad in the XY plane faces
        // where the entity looks.
        GlStateManager.func_179137_b(x, y, z);
        GlStateManager.func_179114_b(-entityYaw, 0.0F, 1.0F, 0.0F);
        GlStateManager.func_179114_b(entity.field_70125_A, 1.0F, 0.0F, 0.0F);
        
        // Packs the current lightmap coordinates as (Y << 16) | X so they can be restored at the
        // end; for example X = 240 and Y = 240 give 0x00F000F0. The float-to-int cast drops any
        // fraction.
        int prevTexLight = (((int) OpenGlHelper.lastBrightnessY) << 16) | (int) OpenGlHelper.lastBrightnessX;
        // Sets both lightmap coordinates to 240, so the screen renders at full brightness whatever
        // the light around it.
        OpenGlHelper.func_77475_a(OpenGlHelper.field_77476_b, 240.0F, 240.0F); 

        GlStateManager.func_179140_f(); // disableLighting
        GlStateManager.func_179147_l();
        GlStateManager.func_179112_b(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA); // blendFunc
        GlStateManager.func_179131_c(1.0F, 1.0F, 1.0F, 1.0F);
        
        GlStateManager.func_179106_n(); // disableFog

        int entityId = entity.func_145782_y();

        // Captured after the translate and rotations, so the stored model-view includes this
        // entity's placement. clear() resets each buffer's position so the query writes from index
        // 0.
        if(BrowserInputHandler.needsMatrices) {
            FloatBuffer mv = modelViews.computeIfAbsent(entityId, k -> BufferUtils.createFloatBuffer(16));
            mv.clear();
            GL11.glGetFloat(GL11.GL_MODELVIEW_MATRIX, mv);

            FloatBuffer p = projections.computeIfAbsent(entityId, k -> BufferUtils.createFloatBuffer(16));
            p.clear();
            GL11.glGetFloat(GL11.GL_PROJECTION_MATRIX, p);

            IntBuffer vp = viewports.computeIfAbsent(entityId, k -> BufferUtils.createIntBuffer(16));
            vp.clear();
            GL11.glGetInteger(GL11.GL_VIEWPORT, vp);
        }

        // Must run before the aspect-ratio block, because glGetTexLevelParameteri reads the size
        // of whatever texture this call leaves bound. Its return value is not used here.
        bindScreenTexture(entity);
        
        float width = entity.getScreenWidth();
        float height = entity.getScreenHeight();
        float hw = width / 2.0F;
        float hh = height / 2.0F;
        
        Tessellator tessellator = Tessellator.func_178181_a();
        BufferBuilder buffer = tessellator.func_178180_c();

        float texHw = hw;
        float texHh = hh;

        // Letterbox example: a 4 x 2 screen gives hw = 2 and hh = 1, so blockRatio = 2. A 1920 x
        // 1080 image has imgRatio ≈ 1.78, which is below 2, so texHw becomes 1 × 1.78 = 1.78 while
        // texHh stays 1. The result is narrower than the frame.
        if (entity.isKeepAspectRatio()) {
            Integer texWidth = cachedTexWidths.get(entityId);
            Integer texHeight = cachedTexHeights.get(entityId);
            
            // A missing cache entry, or a time value divisible by 20, triggers a fresh query. This
            // lets a browser texture that changes size be picked up again without querying GL
            // every frame.
            if (texWidth == null || texHeight == null || (Minecraft.func_71410_x().field_71441_e.func_82737_E() % 20 == 0)) {
                texWidth = GL11.glGetTexLevelParameteri(GL11.GL_TEXTURE_2D, 0, GL11.GL_TEXTURE_WIDTH);
                texHeight = GL11.glGetTexLevelParameteri(GL11.GL_TEXTURE_2D, 0, GL11.GL_TEXTURE_HEIGHT);
                cachedTexWidths.put(entityId, texWidth);
                cachedTexHeights.put(entityId, texHeight);
            }

            // A zero size from GL skips letterboxing, and the image quad then stretches over the
            // full screen.
            if (texWidth > 0 && texHeight > 0) {
                float blockRatio = width / height;
                float imgRatio = (float) texWidth / texHeight;
                
                if (imgRatio > blockRatio) {
                    texHh = texHw / imgRatio;
                } else {
                    texHw = texHh * imgRatio; 
                }

                // Untextured black quad covering the full screen, placed 0.001 behind the image so
                // the bars around a letterboxed image appear black.
                GlStateManager.func_179090_x(); // disableTexture2D
                GlStateManager.func_179131_c(0.0F, 0.0F, 0.0F, 1.0F); // color black

                buffer.func_181668_a(GL11.GL_QUADS, DefaultVertexFormats.field_181705_e); // POSITION
                buffer.func_181662_b(-hw, -hh, -0.001D).func_181675_d();
                buffer.func_181662_b(hw, -hh, -0.001D).func_181675_d();
                buffer.func_181662_b(hw, hh, -0.001D).func_181675_d();
                buffer.func_181662_b(-hw, hh, -0.001D).func_181675_d();
                tessellator.func_78381_a();

                GlStateManager.func_179098_w();
                GlStateManager.func_179131_c(1.0F, 1.0F, 1.0F, 1.0F);
            }
        }

        texHws.put(entityId, texHw);
        texHhs.put(entityId, texHh);

        // Front face: v = 1 is at the bottom edge (-texHh) and v = 0 at the top, so the image
        // appears upright.
        buffer.func_181668_a(GL11.GL_QUADS, DefaultVertexFormats.field_181707_g); // POSITION_TEX
        buffer.func_181662_b(-texHw, -texHh, 0.0D).func_187315_a(0.0D, 1.0D).func_181675_d();
        buffer.func_181662_b(texHw, -texHh, 0.0D).func_187315_a(1.0D, 1.0D).func_181675_d();
        buffer.func_181662_b(texHw, texHh, 0.0D).func_187315_a(1.0D, 0.0D).func_181675_d();
        buffer.func_181662_b(-texHw, texHh, 0.0D).func_187315_a(0.0D, 0.0D).func_181675_d();
        tessellator.func_78381_a();

        GlStateManager.func_179090_x();
        GlStateManager.func_179131_c(0.0F, 0.0F, 0.0F, 1.0F); 

        // Back face at -0.01 with the vertex order reversed compared with the front quads, drawn
        // plain black over the full screen size.
        buffer.func_181668_a(GL11.GL_QUADS, DefaultVertexFormats.field_181705_e); // POSITION
        buffer.func_181662_b(-hw, hh, -0.01D).func_181675_d();
        buffer.func_181662_b(hw, hh, -0.01D).func_181675_d();
        buffer.func_181662_b(hw, -hh, -0.01D).func_181675_d();
        buffer.func_181662_b(-hw, -hh, -0.01D).func_181675_d();
        tessellator.func_78381_a();

        GlStateManager.func_179098_w();
        GlStateManager.func_179131_c(1.0F, 1.0F, 1.0F, 1.0F);
        
        GlStateManager.func_179127_m(); // enableFog
        GlStateManager.func_179084_k(); // disableBlend
        GlStateManager.func_179145_e(); // enableLighting
        // Unpacks the saved value: the low 16 bits are X and the high 16 bits are Y, matching the
        // packing done before drawing.
        OpenGlHelper.func_77475_a(OpenGlHelper.field_77476_b, prevTexLight & 0xFFFF, prevTexLight >> 16 & 0xFFFF); 
        
        GlStateManager.func_179121_F();
        super.func_76986_a(entity, x, y, z, entityYaw, partialTicks);
    }

    private boolean bindScreenTexture(EntityScreen entity) {
        boolean isWebMode = entity.isWebMode();
        // URLs ending in .gif go through the browser path even when web mode is off, since this
        // path's image loader yields a single still frame.
        if (!isWebMode && entity.getUrl() != null) {
            if (entity.getUrl().toLowerCase().endsWith(".gif")) {
                isWebMode = true;
            }
        }

        if (isWebMode) {
            return bindWebTexture(entity);
        } else {
            return bindImageTexture(entity);
        }
    }

    private boolean bindWebTexture(EntityScreen entity) {
        try {
            IBrowser browser = BrowserManager.getBrowser(entity);
            if (browser != null) {
                // BROWSER_STATUS defaults to 0 when no entry exists. Status 5 is checked before
                // the texture id, so it shows the yellow texture even when a browser exists.
                int status = BrowserManager.BROWSER_STATUS.getOrDefault(entity.func_145782_y(), 0);
                if (status == 5) { 
                    this.func_110776_a(ERROR_MCEF_TEXTURE_EMPTY); 
                    return false; 
                }
                int texId = browser.getTextureID();
                // A texture id of 0 or less means the browser has not produced a texture yet, and
                // the yellow placeholder is bound instead.
                if (texId > 0) {
                    GlStateManager.func_179144_i(texId); // bindTexture
                    return true;
                } else {
                    this.func_110776_a(ERROR_MCEF_TEXTURE_EMPTY);
                    return false;
                }
            } else {
                // With no browser, statuses 1 to 4 each bind their own coloured texture. Any other
                // value, including the default 0, falls through to the black default.
                int status = BrowserManager.BROWSER_STATUS.getOrDefault(entity.func_145782_y(), 0);
                if (status == 1) { 
                    this.func_110776_a(ERROR_MCEF_NOT_LOADED); 
                    return false; 
                }
                else if (status == 2) { 
                    this.func_110776_a(ERROR_MCEF_API_NULL); 
                    return false; 
                }
                else if (status == 3) { 
                    this.func_110776_a(ERROR_MCEF_CREATE_NULL); 
                    return false; 
                }
                else if (status == 4) { 
                    this.func_110776_a(ERROR_MCEF_EXCEPTION); 
                    return false; 
                }
                this.func_110776_a(DEFAULT_TEXTURE);
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            this.func_110776_a(ERROR_MCEF_EXCEPTION);
            return false;
        }
    }

    private boolean bindImageTexture(EntityScreen entity) {
        String url = entity.getUrl();
        // Null or blank URLs show the black default and return true without starting any download.
        if (url == null || url.trim().isEmpty()) {
            this.func_110776_a(DEFAULT_TEXTURE);
            return true; 
        }

        url = url.trim(); 

        // The lookup uses the trimmed URL, and downloadImageAsync receives that same trimmed
        // string as its key. As a result, URLs that differ only in surrounding spaces share one
        // texture.
        if (IMAGE_CACHE.containsKey(url)) {
            this.func_110776_a(IMAGE_CACHE.get(url));
            return true;
        }

        // Délai avant de retenter une URL dont le téléchargement a échoué
        long now = System.currentTimeMillis();
        // A URL that failed less than 5000 ms ago shows the error texture. After that window the
        // code falls through, so a new download can start.
        if (IMAGE_FAILED.containsKey(url)) {
            if (now - IMAGE_FAILED.get(url) < 5000) {
                this.func_110776_a(ERROR_TEXTURE);
                return false;
            }
        }

        Long started = IMAGE_DOWNLOADING.get(url);
        // A new download starts only if none is recorded, or if the recorded one began more than
        // 15000 ms ago. This stops every frame from spawning a thread while one is still pending.
        if (started == null || (now - started > 15000)) {
            IMAGE_DOWNLOADING.put(url, now);
            downloadImageAsync(url);
        }

        // Pendant le chargement, on affiche un écran noir
        this.func_110776_a(DEFAULT_TEXTURE);
        return true; 
    }

    private void downloadImageAsync(final String urlString) {
        Thread thread = new Thread(() -> {
            HttpURLConnection conn = null;
            try {
                String fixedUrl = urlString;
                if (!fixedUrl.startsWith("http://") && !fixedUrl.startsWith("https://")) {
                    fixedUrl = "https://" + fixedUrl;
                }

                URL url = new URL(fixedUrl);
                conn = (HttpURLConnection) url.openConnection();
                conn.setUseCaches(false);
                conn.setRequestProperty("User-Agent", USER_AGENT);
                conn.setRequestProperty("Accept", "image/webp,image/png,image/jpeg,image/gif,image/bmp,*/*;q=0.1");
                
                conn.setConnectTimeout(10000); 
                conn.setReadTimeout(15000); 
                
                conn.setInstanceFollowRedirects(true);

                conn.connect();

                int code = conn.getResponseCode();

                // HttpURLConnection does not follow redirects that switch protocol, such as http
                // to https, so one such hop is followed by hand here. If the new location
                // redirects again, its code is not 200 and the URL is marked failed.
                if (code == HttpURLConnection.HTTP_MOVED_PERM || code == HttpURLConnection.HTTP_MOVED_TEMP || code == HttpURLConnection.HTTP_SEE_OTHER || code == 307 || code == 308) {
                    String newUrl = conn.getHeaderField("Location");
                    conn.disconnect();
                    if (newUrl != null && !newUrl.isEmpty()) {
                        // Resolves Location against the current URL, so relative redirects like
                        // "/img.png" keep the original host.
                        url = new URL(url, newUrl);
                        conn = (HttpURLConnection) url.openConnection();
                        conn.setUseCaches(false);
                        conn.setRequestProperty("User-Agent", USER_AGENT);
                        conn.setRequestProperty("Accept", "image/png,image/jpeg,image/gif,image/bmp,*/*;q=0.1");
                        conn.setConnectTimeout(10000);
                        conn.setReadTimeout(15000);
                        conn.connect();
                        code = conn.getResponseCode();
                    }
                }

                if (code != HttpURLConnection.HTTP_OK) {
                    System.err.println("[WebDisplays] HTTP " + code + " pour: " + fixedUrl);
                    IMAGE_FAILED.put(urlString, System.currentTimeMillis());
                    return;
                }

                String contentType = conn.getContentType();
                System.out.println("[WebDisplays] Telechargement OK: " + fixedUrl + " | Content-Type: " + contentType);

                try (InputStream in = conn.getInputStream()) {
                    BufferedImage image = ImageIO.read(in);

                    if (image != null) {
                        System.out.println("[WebDisplays] Image lue: " + image.getWidth() + "x" + image.getHeight() + " type=" + image.getType());
                        // Any image that is not TYPE_INT_ARGB is redrawn into a new ARGB image
                        // before being handed to DynamicTexture.
                        if (image.getType() != BufferedImage.TYPE_INT_ARGB) {
                            BufferedImage converted = new BufferedImage(image.getWidth(), image.getHeight(), BufferedImage.TYPE_INT_ARGB);
                            converted.getGraphics().drawImage(image, 0, 0, null);
                            image = converted;
                        }
                        final BufferedImage finalImage = image;
                        // The texture is created and registered inside a task scheduled on the
                        // client's main thread, because GL resources must be made on the render
                        // thread. IMAGE_CACHE is only touched there.
                        Minecraft.func_71410_x().func_152344_a(() -> {
                            try {
                                DynamicTexture dynamicTexture = new DynamicTexture(finalImage);
                                // The registered name comes from the URL's hash, so the same URL
                                // always maps to the same name.
                                ResourceLocation loc = Minecraft.func_71410_x().func_110434_K().func_110578_a("wdi_img_" + Math.abs(urlString.hashCode()), dynamicTexture);
                                IMAGE_CACHE.put(urlString, loc);
                                IMAGE_FAILED.remove(urlString);
                                System.out.println("[WebDisplays] Texture enregistree avec succes pour: " + urlString);
                            } catch (Exception e) {
                                System.err.println("[WebDisplays] Erreur creation texture pour: " + urlString);
                                e.printStackTrace();
                                IMAGE_FAILED.put(urlString, System.currentTimeMillis());
                            }
                        });
                    } else {
                        System.err.println("[WebDisplays] ImageIO.read() a retourne null! Content-Type recu: " + contentType + " | URL: " + fixedUrl);
                        IMAGE_FAILED.put(urlString, System.currentTimeMillis());
                    }
                }
            } catch (Exception e) {
                System.err.println("[WebDisplays] Exception telechargement: " + urlString);
                e.printStackTrace();
                IMAGE_FAILED.put(urlString, System.currentTimeMillis());
            } finally {
                // Runs on success, failure and early return alike, so a URL is never left marked
                // as downloading once its thread finishes. On success the cache entry appears
                // later, when the scheduled task runs.
                IMAGE_DOWNLOADING.remove(urlString);
                if (conn != null) conn.disconnect();
            }
        }, "WDI-ImageDownloader");
        // A daemon thread does not keep the JVM alive if the game exits while a download is
        // blocked on the network.
        thread.setDaemon(true);
        thread.start();
    }

    /**
     * The fallback entity texture is the black default; the textures actually shown are bound
     * directly by bindScreenTexture.
     */
    @Override
    protected ResourceLocation func_110775_a(EntityScreen entity) { return DEFAULT_TEXTURE; }
}
