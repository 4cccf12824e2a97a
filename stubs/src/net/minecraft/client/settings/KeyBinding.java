// Stand-in for Minecraft's KeyBinding: counts the presses of its key.
package net.minecraft.client.settings;

import java.util.ArrayList;
import java.util.List;

public class KeyBinding {
    private static final List<KeyBinding> ALL = new ArrayList<>();
    public final String description;
    public final int keyCode;
    public final String category;
    private int pressTime;

    public KeyBinding(String description, int keyCode, String category) {
        this.description = description;
        this.keyCode = keyCode;
        this.category = category;
        ALL.add(this);
    }

    /**
     * The press is counted on every binding with this code, even 0, whereas Minecraft ignores 0
     * and counts it on one active binding.
     */
    public static void onTick(int keyCode) {
        for (KeyBinding binding : ALL) {
            if (binding.keyCode == keyCode) binding.pressTime++;
        }
    }

    public boolean func_151468_f() {
        if (pressTime == 0) return false;
        pressTime--;
        return true;
    }
}
