// Stand-in for Minecraft's player.
package net.minecraft.world.entity.player;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class Player extends Entity {
    public int room = 64;

    public Player(Level level, String name) { super(level, name); }

    /**
     * Ignores flags; Minecraft gives null for empty stacks.
     */
    public ItemEntity drop(ItemStack stack, boolean dropAround, boolean includeThrowerName) { return new ItemEntity(level(), 0, 0, 0, stack); }
}
