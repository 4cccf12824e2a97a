// Stand-in for Minecraft's EntityPlayerMP: the player on the integrated server.
package net.minecraft.entity.player;

import java.util.UUID;

import net.minecraft.world.World;

public class EntityPlayerMP extends EntityPlayer {
    public EntityPlayerMP(World world, UUID id) {
        super(world, id);
    }
}
