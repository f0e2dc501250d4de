// Stand-in for Minecraft's entity.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.level.Level;

public class Entity {
    private final UUID uuid = UUID.randomUUID();
    private final Level level;
    private final String name;
    private boolean removed;
    private float health = 20;

    public Entity(Level level, String name) { this.level = level; this.name = name; }

    public UUID getUUID() { return uuid; }
    public Level level() { return level; }
    public Component getName() { return Component.literal(name); }
    public boolean isRemoved() { return removed; }
    public void discard() { removed = true; }
    public DamageSources damageSources() { return new DamageSources(); }
    public boolean isDeadOrDying() { return health <= 0; }

    /**
     * Always subtracts, with no invulnerability, armor or game-mode checks, unlike Minecraft.
     */
    public void hurt(String cause, float amount) {
        if ((health -= amount) <= 0) System.out.println(name + " " + cause);
    }
}
