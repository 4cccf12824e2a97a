// Stand-in for Minecraft's FontRenderer: measures text; drawing it does nothing here.
package net.minecraft.client.gui;

public class FontRenderer {
    /**
     * Six per character, unlike the real font's widths.
     */
    public int func_78256_a(String text) {
        return text.length() * 6;
    }

    public int func_175063_a(String text, float x, float y, int color) {
        return (int) x + func_78256_a(text);
    }
}
