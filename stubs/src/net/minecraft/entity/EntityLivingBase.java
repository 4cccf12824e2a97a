// Stand-in for Minecraft's EntityLivingBase: what each hand holds, and the arm swing.
package net.minecraft.entity;

import net.minecraft.item.ItemStack;
import net.minecraft.util.EnumHand;
import net.minecraft.world.World;

public abstract class EntityLivingBase extends Entity {
    private final ItemStack[] hands = {ItemStack.EMPTY, ItemStack.EMPTY};
    public EnumHand swingingHand;

    public EntityLivingBase(World world) {
        super(world);
    }

    public ItemStack func_184586_b(EnumHand hand) {
        return hands[hand.ordinal()];
    }

    public void setHeldItem(EnumHand hand, ItemStack stack) {
        hands[hand.ordinal()] = stack;
    }

    public ItemStack func_184614_ca() {
        return func_184586_b(EnumHand.MAIN_HAND);
    }

    public ItemStack func_184592_cb() {
        return func_184586_b(EnumHand.OFF_HAND);
    }

    /**
     * This only records the hand, whereas Minecraft also starts the swing animation and tells
     * tracking clients.
     */
    public void func_184609_a(EnumHand hand) {
        swingingHand = hand;
    }
}
