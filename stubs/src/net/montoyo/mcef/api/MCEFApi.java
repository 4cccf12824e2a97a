// Stand-in for MCEF's MCEFApi: MCEF is loaded and its API makes stand-in browsers, unless a test's own call says otherwise.
package net.montoyo.mcef.api;

public class MCEFApi {
    public static boolean loaded = true;
    public static API api = (url, transparent) -> new StandInBrowser(url);

    public static boolean isMCEFLoaded() {
        return loaded;
    }

    public static API getAPI() {
        return api;
    }
}
