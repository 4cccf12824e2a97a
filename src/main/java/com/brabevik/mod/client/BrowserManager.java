/*
 * Keeps one embedded MCEF browser per screen entity id on the client, creating it on first request
 * and reusing it afterwards. Each getBrowser call normalizes the entity's URL, sizes the browser
 * to the entity's aspect ratio, and reloads only when the URL changes. It also records a numeric
 * status per id in BROWSER_STATUS. removeBrowser closes one browser and drops RenderScreen's
 * cached data for that id, while cleanUp closes them all.
 */
package com.brabevik.mod.client;

import com.brabevik.mod.entity.EntityScreen;

import java.util.HashMap;
import java.util.Map;

import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;
import net.montoyo.mcef.api.API;
import net.montoyo.mcef.api.IBrowser;
import net.montoyo.mcef.api.MCEFApi;

@SideOnly(Side.CLIENT)
public class BrowserManager {

    /**
     * Browser and last requested URL per entity id; they are filled together on creation and
     * cleared together.
     */
    private static final Map<Integer, IBrowser> BROWSERS = new HashMap<>();
    private static final Map<Integer, String> URLS = new HashMap<>();
    /**
     * Status codes set by getBrowser: 0 real browser, 1 MCEF not loaded, 2 MCEF API null, 3
     * createBrowser returned null, 4 creation threw, 5 a browser whose class name contains
     * Virtual.
     */
    public static final Map<Integer, Integer> BROWSER_STATUS = new HashMap<>();

    /**
     * Shared by the MCEF-missing and API-null cases, so only the first of those messages is
     * printed.
     */
    private static boolean loggedOnce = false;

    public static IBrowser getBrowser(EntityScreen entity) {
        int id = entity.func_145782_y();
        
        String rawUrl = entity.getUrl();
        if (rawUrl == null || rawUrl.trim().isEmpty()) {
            rawUrl = "https://www.google.com";
        }
        String currentUrl = rawUrl.trim();
        
        if (!currentUrl.startsWith("http://") && !currentUrl.startsWith("https://") && !currentUrl.startsWith("file://")) {
            currentUrl = "https://" + currentUrl;
        }
        
        // Outside web mode, a .gif URL is wrapped in an inline HTML page that shows the image
        // scaled to fit.
        if (!entity.isWebMode() && (currentUrl.toLowerCase().endsWith(".gif"))) {
            currentUrl = "data:text/html,<html><body style=\"margin:0;overflow:hidden;background:transparent;display:flex;justify-content:center;align-items:center;\"><img src=\"" + encodeDataUrlAttribute(currentUrl) + "\" style=\"width:100%;height:100%;object-fit:contain;\"/></body></html>";
        }

        // Uses the same sizing rule as the hit tests; a 3 by 3 screen takes the else branch and
        // gets 1200 by 1200.
        float w = Math.max(1.0f, entity.getScreenWidth());
        float h = Math.max(1.0f, entity.getScreenHeight());
        int pw, ph;
        if (w > h) {
            pw = 1200;
            ph = (int)(1200f * (h / w));
        } else {
            ph = 1200;
            pw = (int)(1200f * (w / h));
        }

        // An existing browser is resized on every call. It is reloaded only when no URL is stored,
        // or when the new URL differs from both the stored URL and the browser's current page, so
        // navigation inside the browser is not undone while the entity's URL is unchanged.
        if (BROWSERS.containsKey(id)) {
            IBrowser browser = BROWSERS.get(id);
            String oldUrl = URLS.get(id);
            browser.resize(pw, ph);
            
            if (oldUrl == null || (!currentUrl.equals(oldUrl) && !currentUrl.equals(browser.getURL()))) {
                browser.loadURL(currentUrl);
            }
            URLS.put(id, currentUrl);
            
            // Status here comes from the browser's class name, not from what was recorded at
            // creation.
            if (browser.getClass().getSimpleName().contains("Virtual")) {
                BROWSER_STATUS.put(id, 5);
            } else {
                BROWSER_STATUS.put(id, 0);
            }
            return browser;
        }

        if (!MCEFApi.isMCEFLoaded()) {
            BROWSER_STATUS.put(id, 1);
            if (!loggedOnce) {
                System.err.println("[WebDisplays] MCEF n'est PAS charge. Le mode Web necessite MCEF.");
                loggedOnce = true;
            }
            return null;
        }

        API api = MCEFApi.getAPI();
        if (api == null) {
            BROWSER_STATUS.put(id, 2);
            if (!loggedOnce) {
                System.err.println("[WebDisplays] L'API MCEF est null. MCEF est charge mais son API ne repond pas.");
                loggedOnce = true;
            }
            return null;
        }

        try {
            // A null browser or an exception stores nothing in the maps, so the next call tries
            // creation again.
            IBrowser browser = api.createBrowser(currentUrl, false);
            if (browser == null) {
                BROWSER_STATUS.put(id, 3);
                System.err.println("[WebDisplays] createBrowser() a retourne null pour: " + currentUrl);
                return null;
            }
            
            String browserClass = browser.getClass().getName();
            System.out.println("[WebDisplays] Browser cree: " + browserClass + " pour URL: " + currentUrl);
            
            // A virtual browser is still stored and returned, but with status 5 instead of 0.
            if (browserClass.contains("Virtual")) {
                System.err.println("[WebDisplays] ATTENTION: MCEF a retourne un VirtualBrowser (factice)!");
                System.err.println("[WebDisplays] Cela signifie que les binaires CEF (Chromium) ne sont pas initialises.");
                System.err.println("[WebDisplays] Solutions possibles:");
                System.err.println("[WebDisplays]   1. Supprimer le dossier .mcef dans le dossier .minecraft et relancer");
                System.err.println("[WebDisplays]   2. Verifier que l'antivirus ne bloque pas le telechargement CEF");
                System.err.println("[WebDisplays]   3. Verifier la connexion internet au premier lancement de MCEF");
                BROWSER_STATUS.put(id, 5);
            } else {
                BROWSER_STATUS.put(id, 0);
                browser.resize(pw, ph);
                System.out.println("[WebDisplays] Resolution du navigateur fixee a " + pw + "x" + ph);
            }
            browser.resize(pw, ph);
            BROWSERS.put(id, browser);
            URLS.put(id, currentUrl);
            return browser;
        } catch (Exception e) {
            e.printStackTrace();
            BROWSER_STATUS.put(id, 4);
            return null;
        }
    }

    /**
     * Escapes HTML attribute characters and percent-encodes % and #, because the result sits
     * inside a data: URL; for example, a#b&c becomes a%23b&amp;c.
     */
    private static String encodeDataUrlAttribute(String value) {
        StringBuilder sb = new StringBuilder(value.length());
        for (char c : value.toCharArray()) {
            switch (c) {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&apos;"); break;
                case '%': sb.append("%25"); break;
                case '#': sb.append("%23"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * Closes every browser and empties all three maps.
     */
    public static void cleanUp() {
        for (IBrowser browser : BROWSERS.values()) {
            browser.close();
        }
        BROWSERS.clear();
        URLS.clear();
        BROWSER_STATUS.clear();
    }

    /**
     * Also drops this id's render caches in RenderScreen, so until the screen is drawn again the
     * crosshair test falls back to entity size and the cursor test misses.
     */
    public static void removeBrowser(int entityId) {
        IBrowser browser = BROWSERS.remove(entityId);
        if (browser != null) {
            browser.close();
        }
        URLS.remove(entityId);
        BROWSER_STATUS.remove(entityId);
        
        RenderScreen.modelViews.remove(entityId);
        RenderScreen.projections.remove(entityId);
        RenderScreen.viewports.remove(entityId);
        RenderScreen.texHws.remove(entityId);
        RenderScreen.texHhs.remove(entityId);
        RenderScreen.cachedTexWidths.remove(entityId);
        RenderScreen.cachedTexHeights.remove(entityId);
    }
}
