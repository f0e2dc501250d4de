// Stand-in for Minecraft's server player.
package net.minecraft.server.level;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class ServerPlayer extends Player {
    public String lastMessage;

    public ServerPlayer(Level level, String name) { super(level, name); }

    /**
     * Prints and records; Minecraft sends to client.
     */
    public void sendSystemMessage(Component message) { System.out.println("[to " + getName().getString() + "] " + (lastMessage = message.toString())); }
}
