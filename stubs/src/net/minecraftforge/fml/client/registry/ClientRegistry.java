// Stand-in for Forge's ClientRegistry: adds a key binding to the game settings.
package net.minecraftforge.fml.client.registry;

import net.minecraft.client.Minecraft;
import net.minecraft.client.settings.KeyBinding;

public class ClientRegistry {
    public static void registerKeyBinding(KeyBinding binding) {
        Minecraft.func_71410_x().field_71474_y.keyBindings.add(binding);
    }
}
