// Stand-in for Minecraft's NBTTagCompound: named values, missing ones read as empty, 0 or false.
package net.minecraft.nbt;

import java.util.HashMap;
import java.util.Map;

public class NBTTagCompound {
    private final Map<String, Object> tags = new HashMap<>();

    public void func_74778_a(String key, String value) {
        tags.put(key, value);
    }

    /**
     * A key stored as another type throws ClassCastException in these getters, whereas Minecraft
     * converts between number types and otherwise returns the default.
     */
    public String func_74779_i(String key) {
        return (String) tags.getOrDefault(key, "");
    }

    public void func_74776_a(String key, float value) {
        tags.put(key, value);
    }

    public float func_74760_g(String key) {
        return (Float) tags.getOrDefault(key, 0f);
    }

    public void func_74768_a(String key, int value) {
        tags.put(key, value);
    }

    public int func_74762_e(String key) {
        return (Integer) tags.getOrDefault(key, 0);
    }

    public void func_74757_a(String key, boolean value) {
        tags.put(key, value);
    }

    public boolean func_74767_n(String key) {
        return (Boolean) tags.getOrDefault(key, false);
    }

    public boolean func_74764_b(String key) {
        return tags.containsKey(key);
    }
}
