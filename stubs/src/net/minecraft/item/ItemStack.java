// Stand-in for Minecraft's ItemStack: one item, or EMPTY.
package net.minecraft.item;

public class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(null);
    private final Item item;

    public ItemStack(Item item) {
        this.item = item;
    }

    public Item func_77973_b() {
        return item;
    }

    public boolean func_190926_b() {
        // Only a null item is empty here; Minecraft also counts air and a count of zero.
        return item == null;
    }
}
