// Stand-in for Minecraft's GuiTextField: a one-line field that takes typed characters and backspace when focused.
package net.minecraft.client.gui;

import org.lwjgl.input.Keyboard;

public class GuiTextField extends Gui {
    private final int x, y, width, height;
    private String text = "";
    private int maxStringLength = 32;
    private boolean focused;

    public GuiTextField(int id, FontRenderer font, int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public String func_146179_b() {
        return text;
    }

    public void func_146180_a(String text) {
        this.text = text.length() > maxStringLength ? text.substring(0, maxStringLength) : text;
    }

    public void func_146203_f(int length) {
        maxStringLength = length;
        func_146180_a(text);
    }

    public void func_146195_b(boolean focused) {
        this.focused = focused;
    }

    /**
     * Only backspace and appending at the end work; there is no cursor, selection, arrows, delete
     * or copy and paste, unlike Minecraft's field.
     */
    public boolean func_146201_a(char typedChar, int keyCode) {
        if (!focused) return false;
        if (keyCode == Keyboard.KEY_BACK) {
            if (!text.isEmpty()) text = text.substring(0, text.length() - 1);
            return true;
        }
        if (typedChar < ' ' || typedChar == 127 || typedChar == '\u00A7') return false;
        func_146180_a(text + typedChar);
        return true;
    }

    public boolean func_146192_a(int mouseX, int mouseY, int mouseButton) {
        focused = mouseX >= x && mouseX < x + width && mouseY >= y && mouseY < y + height;
        return focused;
    }

    public void func_146194_f() {
        func_73734_a(x - 1, y - 1, x + width + 1, y + height + 1, 0xFFA0A0A0);
        func_73734_a(x, y, x + width, y + height, 0xFF000000);
    }
}
