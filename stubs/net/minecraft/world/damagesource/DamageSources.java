// Stand-in for Minecraft's damage sources: a source is its cause.
package net.minecraft.world.damagesource;

public class DamageSources {
    public String fellOutOfWorld() { return "fell out of the world"; }
}
