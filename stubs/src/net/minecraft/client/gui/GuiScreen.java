// Stand-in for Minecraft's GuiScreen: buttons, and keyboard and mouse events from LWJGL passed to the screen.
package net.minecraft.client.gui;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;

import org.lwjgl.input.Keyboard;
import org.lwjgl.input.Mouse;

public class GuiScreen extends Gui {
    public Minecraft field_146297_k;
    public int field_146294_l, field_146295_m;
    public List<GuiButton> field_146292_n = new ArrayList<>();
    protected FontRenderer field_146289_q;

    /**
     * Posts no Forge InitGuiEvent around func_73866_w_, unlike Forge's GuiScreen.
     */
    public void setWorldAndResolution(Minecraft mc, int width, int height) {
        field_146297_k = mc;
        field_146289_q = mc.fontRenderer;
        field_146294_l = width;
        field_146295_m = height;
        field_146292_n.clear();
        func_73866_w_();
    }

    public void func_73866_w_() {
    }

    public void func_146281_b() {
    }

    public boolean func_73868_f() {
        return true;
    }

    protected void func_73869_a(char typedChar, int keyCode) throws IOException {
        if (keyCode == Keyboard.KEY_ESCAPE) field_146297_k.func_147108_a(null);
    }

    /**
     * Plays no click sound, posts no ActionPerformedEvent and keeps no selected button for the
     * release, unlike Minecraft.
     */
    protected void func_73864_a(int mouseX, int mouseY, int mouseButton) throws IOException {
        if (mouseButton != 0) return;
        for (GuiButton button : new ArrayList<>(field_146292_n)) {
            if (button.mousePressed(field_146297_k, mouseX, mouseY)) func_146284_a(button);
        }
    }

    protected void func_146286_b(int mouseX, int mouseY, int state) {
    }

    protected void func_146284_a(GuiButton button) throws IOException {
    }

    public void click(int mouseX, int mouseY) throws IOException {
        func_73864_a(mouseX, mouseY, 0);
        func_146286_b(mouseX, mouseY, 0);
    }

    public void type(char typedChar, int keyCode) throws IOException {
        func_73869_a(typedChar, keyCode);
    }

    public void handleInput() throws IOException {
        while (field_146297_k.field_71462_r == this && Mouse.next()) func_146274_d();
        while (field_146297_k.field_71462_r == this && Keyboard.next()) func_146282_l();
    }

    public void func_146282_l() throws IOException {
        if (Keyboard.getEventKeyState()) func_73869_a(Keyboard.getEventCharacter(), Keyboard.getEventKey());
    }

    /**
     * Never reports drags, where Minecraft calls its click-move handler while a button is held.
     */
    public void func_146274_d() throws IOException {
        int x = Mouse.getEventX() * field_146294_l / field_146297_k.field_71443_c;
        int y = field_146295_m - Mouse.getEventY() * field_146295_m / field_146297_k.field_71440_d - 1;
        int button = Mouse.getEventButton();
        if (Mouse.getEventButtonState()) func_73864_a(x, y, button);
        else if (button != -1) func_146286_b(x, y, button);
    }

    public void func_73863_a(int mouseX, int mouseY, float partialTicks) {
        for (GuiButton button : field_146292_n) button.drawButton(field_146297_k, mouseX, mouseY, partialTicks);
    }

    public void func_146276_q_() {
        func_73734_a(0, 0, field_146294_l, field_146295_m, 0xC0101010);
    }
}
