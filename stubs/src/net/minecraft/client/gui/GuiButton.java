// Stand-in for Minecraft's GuiButton: a labelled rectangle that reports presses inside it.
package net.minecraft.client.gui;

import net.minecraft.client.Minecraft;

public class GuiButton extends Gui {
    public int field_146127_k;
    public String field_146126_j;
    public int x, y, width, height;

    public GuiButton(int id, int x, int y, int width, int height, String text) {
        this.field_146127_k = id;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.field_146126_j = text;
    }

    public boolean mousePressed(Minecraft mc, int mouseX, int mouseY) {
        return mouseX >= x && mouseY >= y && mouseX < x + width && mouseY < y + height;
    }

    /**
     * Draws only a flat grey rectangle, with no label, texture or hover state, unlike Minecraft's
     * button.
     */
    public void drawButton(Minecraft mc, int mouseX, int mouseY, float partialTicks) {
        func_73734_a(x, y, x + width, y + height, 0xFF6F6F6F);
    }
}
