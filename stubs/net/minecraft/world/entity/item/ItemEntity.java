// Stand-in for Minecraft's item on the ground.
package net.minecraft.world.entity.item;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

public class ItemEntity extends Entity {
    private ItemStack item;

    public ItemEntity(Level level, double x, double y, double z, ItemStack item) { super(level, "item"); this.item = item; }

    public ItemStack getItem() { return item; }
    /**
     * Saves and reads nothing, unlike Minecraft, which stores the stack, age and pickup delay.
     */
    public void addAdditionalSaveData(ValueOutput output) {}
    public void readAdditionalSaveData(ValueInput input) {}

    public void playerTouch(Player player) {
        int taken = Math.min(player.room, item.getCount());
        player.room -= taken;
        item = item.shrink(taken);
        if (item.isEmpty()) discard();
    }
}
