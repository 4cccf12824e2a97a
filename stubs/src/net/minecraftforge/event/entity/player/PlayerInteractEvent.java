// Stand-in for Forge's PlayerInteractEvent: a player's click, with the item held.
package net.minecraftforge.event.entity.player;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.util.EnumHand;
import net.minecraftforge.fml.common.eventhandler.Event;

public class PlayerInteractEvent extends Event {
    private final EntityPlayer player;

    public PlayerInteractEvent(EntityPlayer player) {
        this.player = player;
    }

    public ItemStack getItemStack() {
        // Always reads the main hand; Forge uses the event's own hand.
        return player.func_184586_b(EnumHand.MAIN_HAND);
    }

    public static class LeftClickBlock extends PlayerInteractEvent {
        public LeftClickBlock(EntityPlayer player) {
            super(player);
        }
    }
}
