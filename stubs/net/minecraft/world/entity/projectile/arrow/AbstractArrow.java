// Stand-in for Minecraft's arrow.
package net.minecraft.world.entity.projectile.arrow;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public abstract class AbstractArrow extends Entity {
    private final Entity owner;

    public AbstractArrow(Level level, Entity owner) { super(level, "arrow"); this.owner = owner; }

    public Entity getOwner() { return owner; }
    protected boolean tryPickup(Player player) { return player.room > 0 && player.room-- > 0; }
    /**
     * Skips Minecraft's client-side and in-ground checks.
     */
    public void playerTouch(Player player) { if (tryPickup(player)) discard(); }
}
