// Stand-in for an MCEF browser: renders no page; keeps its URL and size, gives a GL texture of that size, and keeps what it is sent.
package net.montoyo.mcef.api;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import org.lwjgl.opengl.GL11;

public class StandInBrowser implements IBrowser {
    public final List<String> received = new ArrayList<>();
    public int width = 1, height = 1;
    public boolean closed;
    private String url;
    private int texture, textureWidth, textureHeight;

    public StandInBrowser(String url) {
        this.url = url;
    }

    @Override
    public void loadURL(String url) {
        this.url = url;
    }

    @Override
    public String getURL() {
        return url;
    }

    @Override
    public void resize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public int getTextureID() {
        // Reallocated only when the size has changed since the last call; null data leaves its
        // pixels undefined, whereas an MCEF browser paints the page into it.
        if (texture == 0 || textureWidth != width || textureHeight != height) {
            if (texture == 0) texture = GL11.glGenTextures();
            GL11.glBindTexture(GL11.GL_TEXTURE_2D, texture);
            GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MIN_FILTER, GL11.GL_LINEAR);
            GL11.glTexImage2D(GL11.GL_TEXTURE_2D, 0, GL11.GL_RGBA, width, height, 0, GL11.GL_RGBA, GL11.GL_UNSIGNED_BYTE, (ByteBuffer) null);
            textureWidth = width;
            textureHeight = height;
        }
        return texture;
    }

    @Override
    public void runJS(String script, String frame) {
        received.add("js " + script);
    }

    @Override
    public void injectMouseMove(int x, int y, int mods, boolean left) {
        received.add("move " + x + " " + y);
    }

    @Override
    public void injectMouseButton(int x, int y, int mods, int button, boolean pressed, int clickCount) {
        received.add((pressed ? "press " : "release ") + x + " " + y + " button " + button + " mods " + mods);
    }

    @Override
    public void injectMouseWheel(int x, int y, int mods, int amount, int rotation) {
        received.add("wheel " + amount + " " + rotation);
    }

    @Override
    public void injectKeyPressedByKeyCode(int keyCode, char c, int mods) {
        received.add("keydown " + keyCode + " mods " + mods);
    }

    @Override
    public void injectKeyTyped(char c, int mods) {
        received.add("typed " + c + " mods " + mods);
    }

    @Override
    public void injectKeyReleasedByKeyCode(int keyCode, char c, int mods) {
        received.add("keyup " + keyCode);
    }

    @Override
    public void close() {
        closed = true;
        // Freeing and zeroing the texture makes a later getTextureID allocate a new one.
        if (texture != 0) GL11.glDeleteTextures(texture);
        texture = 0;
    }
}
