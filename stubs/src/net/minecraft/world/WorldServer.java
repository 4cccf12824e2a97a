// Stand-in for Minecraft's WorldServer: the integrated server's world, on the game's thread here.
package net.minecraft.world;

import net.minecraft.client.Minecraft;

public class WorldServer extends World {
    public WorldServer() {
        super(false);
    }

    public void func_152344_a(Runnable task) {
        Minecraft.func_71410_x().func_152344_a(task);
    }
}
