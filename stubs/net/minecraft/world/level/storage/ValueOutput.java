// Stand-in for Minecraft's save data writer.
package net.minecraft.world.level.storage;

public interface ValueOutput {
    void putString(String key, String value);
}
