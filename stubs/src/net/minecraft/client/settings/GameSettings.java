// Stand-in for Minecraft's GameSettings: key bindings and volume sliders (1 unless set).
package net.minecraft.client.settings;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import net.minecraft.util.SoundCategory;

public class GameSettings {
    /**
     * This is a list here, whereas Minecraft's keyBindings is an array.
     */
    public final List<KeyBinding> keyBindings = new ArrayList<>();
    private final Map<SoundCategory, Float> soundLevels = new EnumMap<>(SoundCategory.class);

    public float func_186711_a(SoundCategory category) {
        return soundLevels.getOrDefault(category, 1.0F);
    }

    public void setSoundLevel(SoundCategory category, float volume) {
        soundLevels.put(category, volume);
    }
}
