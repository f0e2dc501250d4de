// Stand-in for the game's server: plays one short session.
package net.minecraft.server;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.projectile.arrow.AbstractArrow;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class Main {
    /**
     * Ignores args, unlike Minecraft's server main, which parses launch options.
     */
    public static void main(String[] args) {
        Level level = new Level(false);
        ServerPlayer ali = new ServerPlayer(level, "Ali");
        ali.drop(new ItemStack(new Item("diamond"), 5), false, true).playerTouch(new ServerPlayer(level, "Veli"));
        new AbstractArrow(level, ali) {}.playerTouch(ali);
        new AbstractArrow(level, ali) {}.playerTouch(new ServerPlayer(level, "Ayse"));
    }
}
