/*
 * Keeps one current player per thread, which the item-entity constructor hook reads to mark who
 * owns a newly spawned dropped item.
 */
package net.ixlefen.mod.event;

import net.ixlefen.mod.IxlefenMod;
import net.minecraft.world.entity.player.Player;

/**
 * Thread-local olarak aktif oyuncuyu tutar.
 * Mixin'ler aktif oyuncuyu okumak için bu sınıfı kullanır.
 */
public class IxlefenEventHandler {

    /**
     * A value persists on its thread until cleared, so each set should be paired with
     * clearActivePlayer.
     */
    private static final ThreadLocal<Player> ACTIVE_PLAYER = new ThreadLocal<>();

    public static void register() {
        IxlefenMod.LOGGER.info("[Ixlefen] Event handler baslatildi.");
    }

    public static void setActivePlayer(Player player) {
        ACTIVE_PLAYER.set(player);
    }

    public static void clearActivePlayer() {
        ACTIVE_PLAYER.remove();
    }

    public static Player getActivePlayer() {
        return ACTIVE_PLAYER.get();
    }
}
