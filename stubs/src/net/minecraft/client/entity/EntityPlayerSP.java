// Stand-in for Minecraft's EntityPlayerSP: the player in the client world.
package net.minecraft.client.entity;

import java.util.UUID;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.world.World;

public class EntityPlayerSP extends EntityPlayer {
    public EntityPlayerSP(World world, UUID id) {
        super(world, id);
    }
}
