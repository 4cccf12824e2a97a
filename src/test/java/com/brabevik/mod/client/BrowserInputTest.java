/*
 * Checks how a screen's browser gets input and volume on the client. The crosshair moves its mouse
 * and left clicks are forwarded, R opens the interaction GUI, and that GUI forwards mouse, wheel
 * and keys and restores the player on Escape. Input is real X input from xdotool, so the tests
 * need a display showing the game window. The browser logs each input as a text line, and the
 * tests filter these by prefix.
 */
package com.brabevik.mod.client;

import static org.junit.jupiter.api.Assertions.*;

import com.brabevik.mod.ModTestBase;
import com.brabevik.mod.entity.EntityScreen;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import net.minecraft.client.gui.GuiScreen;
import net.minecraft.util.EnumHand;
import net.minecraft.util.SoundCategory;
import net.minecraftforge.client.event.MouseEvent;
import net.minecraftforge.common.MinecraftForge;
import net.montoyo.mcef.api.StandInBrowser;

import org.junit.jupiter.api.Test;

class BrowserInputTest extends ModTestBase {
    /** Real X events into the game's window (focused first), read by LWJGL at the next tick. */
    static void xdotool(String commands) throws Exception {
        // --sync waits until the window has focus before the commands run, and the 100 ms pause
        // lets the events queue before the caller ticks.
        new ProcessBuilder("sh", "-c", "xdotool search --name 'Minecraft 1.12.2' windowfocus --sync " + commands).inheritIO().start().waitFor();
        Thread.sleep(100);
    }

    static StandInBrowser browserOfNewScreen() throws Exception {
        StandInBrowser browser = (StandInBrowser) BrowserManager.getBrowser(placeOnWall(0, 64, 4, 66));
        browser.received.clear();
        return browser;
    }

    static List<String> received(StandInBrowser browser, String prefix) {
        // prefix may be an alternation such as "press|release"; the group lets either word match
        // at the start.
        return browser.received.stream().filter(s -> s.matches("(" + prefix + ").*")).collect(Collectors.toList());
    }

    @Test
    void crosshairMovesTheBrowserMouseAndALeftClickClicksThere() throws Exception {
        StandInBrowser browser = browserOfNewScreen();
        mc.runTick();
        List<String> moves = received(browser, "move");
        // The 4 by 2 screen is 1200 by 600 browser pixels and the crosshair hits near its centre,
        // so the single move lands at 600, 300, give or take one.
        assertTrue(moves.size() == 1 && moves.get(0).matches("move (599|600) (299|300)"), moves::toString);
        String at = moves.get(0).substring(5);
        // post returns true when the event is cancelled, so the game itself does not act on a left
        // click that went to the screen.
        assertTrue(MinecraftForge.EVENT_BUS.post(new MouseEvent(0, true)));
        assertEquals(Arrays.asList("press " + at + " button 1 mods 0", "release " + at + " button 1 mods 0"), received(browser, "press|release"));
        assertEquals(EnumHand.MAIN_HAND, mc.field_71439_g.swingingHand);
        // Yaw 90 turns the player away from the wall, so the crosshair misses the screen: no new
        // move, and the click is not cancelled.
        mc.field_71439_g.field_70177_z = 90;
        mc.runTick();
        assertFalse(MinecraftForge.EVENT_BUS.post(new MouseEvent(0, true)));
        assertEquals(1, received(browser, "move").size());
        assertEquals(2, received(browser, "press|release").size());
    }

    @Test
    void rOpensTheInteractionGuiThenTheTickStopsPointing() throws Exception {
        StandInBrowser browser = browserOfNewScreen();
        xdotool("key r");
        mc.runTick();
        assertInstanceOf(GuiWebInteraction.class, mc.field_71462_r);
        browser.received.clear();
        mc.runTick();
        assertEquals(0, received(browser, "move").size());
    }

    @Test
    void upCloseTheRealMouseAndKeysReachTheBrowserAndEscapeRestores() throws Exception {
        EntityScreen screen = placeOnWall(0, 64, 4, 66);
        StandInBrowser browser = (StandInBrowser) BrowserManager.getBrowser(screen);
        mc.field_71439_g.func_70012_b(5, 63, -2, 30, 10);
        mc.func_147108_a(new GuiWebInteraction(screen));
        // Opening the GUI moves the player before the screen's centre: x 2, eyes at y 65, 1.2 in
        // front of the face at z 4.99, with yaw and pitch 0.
        assertArrayEquals(new double[] {2, 65 - 1.62, 4.99 - 1.2, 0, 0}, new double[] {mc.field_71439_g.field_70165_t, mc.field_71439_g.field_70163_u,
                mc.field_71439_g.field_70161_v, mc.field_71439_g.field_70177_z, mc.field_71439_g.field_70125_A}, 1e-4);
        mc.drawFrame();
        browser.received.clear();
        // Buttons 1, 3 and 2 are clicked at the window's centre, X buttons 4 and 5 scroll up then
        // down, and shift+a is typed.
        xdotool("mousemove --window %1 427 240 click 1 click 3 click 2 click 4 click 5 keydown shift key a");
        mc.runTick();
        xdotool("keyup shift");
        List<String> clicks = received(browser, "press|release");
        assertEquals(6, clicks.size());
        for (int i = 0; i < 6; i++) {
            String[] words = clicks.get(i).split(" ");
            assertEquals(i % 2 == 0 ? "press" : "release", words[0]);
            assertEquals(600, Integer.parseInt(words[1]), 3);
            assertEquals(300, Integer.parseInt(words[2]), 3);
            assertEquals("132".charAt(i / 2), words[4].charAt(0));
        }
        assertEquals(Arrays.asList("wheel 120 1", "wheel 120 -1"), received(browser, "wheel"));
        assertEquals(Arrays.asList("typed A mods 1"), received(browser, "typed"));
        // Key code 30 is LWJGL's KEY_A, and mods 1 marks shift on both the typed line and the
        // keydown line.
        assertTrue(browser.received.contains("keydown 30 mods 1"));
        xdotool("key Escape");
        mc.runTick();
        assertNull(mc.field_71462_r);
        assertArrayEquals(new double[] {5, 63, -2, 30, 10}, new double[] {mc.field_71439_g.field_70165_t, mc.field_71439_g.field_70163_u,
                mc.field_71439_g.field_70161_v, mc.field_71439_g.field_70177_z, mc.field_71439_g.field_70125_A}, 1e-4);
    }

    @Test
    void volumeFollowsDistanceAndSlidersEvery10TicksAndPauseMutes() throws Exception {
        StandInBrowser browser = browserOfNewScreen();
        EntityScreen screen = (EntityScreen) mc.field_71441_e.field_72996_f.get(0);
        // Volume 80, with the player 15 blocks out, sends 0.4. The master slider at 0.5 halves it
        // to 0.2, but only on the tenth tick, since volume goes out once every 10 ticks.
        onServer(screen).setVolume(80);
        mc.field_71439_g.func_70107_b(2, 65, 4.99 - 15);
        ticks(9);
        assertEquals(Arrays.asList("0.4"), volumes(browser));
        mc.field_71474_y.setSoundLevel(SoundCategory.MASTER, 0.5F);
        ticks(9);
        assertEquals(1, volumes(browser).size());
        mc.runTick();
        assertEquals("0.2", volumes(browser).get(1));
        ticks(10);
        assertEquals(2, volumes(browser).size());
        mc.field_71439_g.func_70107_b(2, 65, 4.99 - 31);
        // At 31 blocks out with a GUI open, 0.0 is sent within two ticks and the last script
        // pauses media. After closing, a fourth value follows within 10 ticks with a script that
        // resumes play.
        mc.func_147108_a(new GuiScreen());
        ticks(2);
        assertEquals(Arrays.asList("0.4", "0.2", "0.0"), volumes(browser));
        assertTrue(browser.received.get(browser.received.size() - 1).contains("e.pause()"));
        mc.func_147108_a(null);
        ticks(10);
        assertEquals(4, volumes(browser).size());
        assertTrue(browser.received.get(browser.received.size() - 1).contains("e.play()"));
    }

    static List<String> volumes(StandInBrowser browser) {
        // Takes N from the "e.volume = N;" text of each "js " line, so every script sent counts as
        // one entry.
        return received(browser, "js ").stream().map(s -> s.replaceAll(".*e\\.volume = ([0-9.]+);.*", "$1")).collect(Collectors.toList());
    }
}
