// Stand-in for MCEF's IBrowser: the browser calls the mod makes.
package net.montoyo.mcef.api;

/**
 * MCEF's IBrowser also has calls not declared here, such as draw.
 */
public interface IBrowser {
    void loadURL(String url);

    String getURL();

    void resize(int width, int height);

    int getTextureID();

    void runJS(String script, String frame);

    void injectMouseMove(int x, int y, int mods, boolean left);

    void injectMouseButton(int x, int y, int mods, int button, boolean pressed, int clickCount);

    void injectMouseWheel(int x, int y, int mods, int amount, int rotation);

    void injectKeyPressedByKeyCode(int keyCode, char c, int mods);

    void injectKeyTyped(char c, int mods);

    void injectKeyReleasedByKeyCode(int keyCode, char c, int mods);

    void close();
}
