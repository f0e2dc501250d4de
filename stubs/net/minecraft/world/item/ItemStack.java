// Stand-in for Minecraft's item stack.
package net.minecraft.world.item;

public record ItemStack(Item getItem, int getCount) {
    public boolean isEmpty() { return getCount <= 0; }
    /**
     * Minecraft's shrink mutates instead.
     */
    public ItemStack shrink(int amount) { return new ItemStack(getItem, getCount - amount); }
}
