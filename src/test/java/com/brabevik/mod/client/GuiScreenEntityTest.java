/*
 * Drives the settings GUI opened by right-clicking a screen with the placer. Apply sends every
 * value to the server, which then syncs it to the client. The URL field starts from the browser's
 * current URL when a browser exists. Escape drops the edits, and Destroy needs two clicks in a
 * row. Buttons are found by id and clicked one pixel inside their corner.
 */
package com.brabevik.mod.client;

import static org.junit.jupiter.api.Assertions.*;

import com.brabevik.mod.ModTestBase;
import com.brabevik.mod.entity.EntityScreen;
import com.brabevik.mod.items.ModItems;

import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.item.ItemStack;
import net.minecraft.util.EnumHand;
import net.montoyo.mcef.api.MCEFApi;

import org.junit.jupiter.api.Test;
import org.lwjgl.input.Keyboard;

class GuiScreenEntityTest extends ModTestBase {
    static GuiButton button(GuiScreen gui, int id) {
        return gui.field_146292_n.stream().filter(b -> b.field_146127_k == id).findFirst().get();
    }

    static void press(GuiScreen gui, int id) throws Exception {
        GuiButton b = button(gui, id);
        gui.click(b.x + 1, b.y + 1);
    }

    static GuiScreen open(EntityScreen s) {
        mc.rightClickEntity(s);
        return mc.field_71462_r;
    }

    @Test
    void applySendsEveryValueToTheServerThenTheClient() throws Exception {
        EntityScreen s = placeOnWall(0, 64, 4, 66);
        GuiScreen gui = open(s);
        press(gui, 5);
        gui.click(gui.field_146294_l / 2 - 100, gui.field_146295_m / 2 - 30);
        for (char c : "b.org/p.png".toCharArray()) gui.type(c, 0);
        press(gui, 1);
        assertEquals("\u00A7eImage/GIF", button(gui, 1).field_146126_j);
        press(gui, 3);
        assertEquals("\u00A7aRatio: Conserve", button(gui, 3).field_146126_j);
        GuiButton slider = button(gui, 4);
        // Clicking the slider's right end sets volume to 100.
        gui.click(slider.x + slider.width - 1, slider.y + 1);
        press(gui, 2);
        assertNull(mc.field_71462_r);
        // The server holds the values right after Apply; the client copy matches only after a
        // tick.
        assertEquals("b.org/p.png 4.0x2.0 false true 100", describe(onServer(s)));
        mc.runTick();
        assertEquals("b.org/p.png 4.0x2.0 false true 100", describe(s));
    }

    private static String describe(EntityScreen s) {
        return s.getUrl() + " " + s.getScreenWidth() + "x" + s.getScreenHeight() + " " + s.isWebMode() + " " + s.isKeepAspectRatio() + " " + s.getVolume();
    }

    @Test
    void urlFieldShowsTheBrowsersUrlElseTheStoredOne() throws Exception {
        EntityScreen s = placeOnWall(0, 64, 4, 66);
        onServer(s).setUrl("a.org");
        mc.runTick();
        press(open(s), 2);
        assertEquals("https://a.org", onServer(s).getUrl());
        // With MCEF marked not loaded and the browsers freed, no browser exists, so the field
        // shows the stored c.org as is.
        MCEFApi.loaded = false;
        try {
            BrowserManager.cleanUp();
            onServer(s).setUrl("c.org");
            mc.runTick();
            press(open(s), 2);
            assertEquals("c.org", onServer(s).getUrl());
        } finally {
            MCEFApi.loaded = true;
        }
    }

    @Test
    void onlyThePlacerOpensTheGuiAndEscapeDiscards() throws Exception {
        EntityScreen s = placeOnWall(0, 64, 4, 66);
        mc.hold(EnumHand.MAIN_HAND, ItemStack.EMPTY);
        assertNull(open(s));
        mc.hold(EnumHand.MAIN_HAND, new ItemStack(ModItems.SCREEN_PLACER));
        GuiScreen gui = open(s);
        assertInstanceOf(GuiScreenEntity.class, gui);
        press(gui, 1);
        press(gui, 5);
        gui.type('\0', Keyboard.KEY_ESCAPE);
        assertNull(mc.field_71462_r);
        mc.runTick();
        // The mode toggle and URL clear made before Escape never reach the server, which keeps an
        // empty URL, 4 by 2, web mode, aspect off and volume 50.
        assertEquals(" 4.0x2.0 true false 50", describe(onServer(s)));
    }

    @Test
    void destroyNeedsTwoClicksInARow() throws Exception {
        EntityScreen s = placeOnWall(0, 64, 4, 66);
        GuiScreen gui = open(s);
        press(gui, 6);
        assertTrue(button(gui, 6).field_146126_j.contains("Etes-vous certain ?"));
        // Any other button between the two Destroy clicks resets the confirmation, so the next
        // Destroy click only asks again.
        press(gui, 1);
        assertEquals("\u00A7c[ Detruire l'ecran ]", button(gui, 6).field_146126_j);
        press(gui, 6);
        assertSame(gui, mc.field_71462_r);
        press(gui, 6);
        assertNull(mc.field_71462_r);
        // The server marks the screen dead at once, and the client copy is gone after one tick.
        assertTrue(onServer(s).isDead);
        mc.runTick();
        assertTrue(s.isDead && mc.field_71441_e.field_72996_f.isEmpty());
    }
}
