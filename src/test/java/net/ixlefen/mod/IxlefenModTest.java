/*
 * Checks the mod's rules in the stub game. On a server, a player who takes an item dropped by
 * another player, or an arrow owned by one, dies and is told why. Own items, client drops,
 * ownerless items and pickups with no room do nothing. Owner data must also survive a save and
 * load.
 */
package net.ixlefen.mod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Optional;
import java.util.Properties;

import net.fabricmc.loader.StandInLoader;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.projectile.arrow.AbstractArrow;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import org.junit.jupiter.api.Test;

class IxlefenModTest {
    /**
     * Receives System.err, which the initializer below sets; the tests read the mod's log lines
     * from it.
     */
    private final ByteArrayOutputStream log = new ByteArrayOutputStream();
    private final Level server = new Level(false);
    private final ServerPlayer ali = new ServerPlayer(server, "Ali");
    private final ServerPlayer veli = new ServerPlayer(server, "Veli");
    private final ServerPlayer client = new ServerPlayer(new Level(true), "Client");
    /**
     * Reused by every drop: the stub's shrink returns a new stack, so this one stays at 5.
     */
    private final ItemStack diamonds = new ItemStack(new Item("diamond"), 5);
    private final Properties saved = new Properties();

    {
        // JUnit makes a new instance per test, so each test gets a fresh log and fresh players.
        System.setErr(new PrintStream(log, true));
    }

    /**
     * Stands for an item read from disk: each key is looked up in saved, giving Optional.empty()
     * when it is absent.
     */
    private ItemEntity loaded() {
        ItemEntity item = new ItemEntity(server, 0, 0, 0, diamonds);
        item.readAdditionalSaveData(key -> Optional.ofNullable(saved.getProperty(key)));
        return item;
    }

    @Test
    void modLoads() throws Exception {
        StandInLoader.main(new String[0]);
        assertTrue(log.toString().contains("[Ixlefen] Mod basariyla yuklendi!"));
    }

    @Test
    void onlyTakingAnotherPlayersArrowOnAServerKills() {
        new AbstractArrow(server, ali) {}.playerTouch(ali);
        new AbstractArrow(server, ali) {}.playerTouch(client);
        new AbstractArrow(server, ali) {}.playerTouch(veli);
        // With room 0, ali cannot take veli's arrow, so he must survive.
        ali.room = 0;
        new AbstractArrow(server, veli) {}.playerTouch(ali);
        assertEquals("[RED, BOLD] ☠ Baskasinin okunu aldin! Ixlefen!", veli.lastMessage);
        assertTrue(veli.isDeadOrDying() && !ali.isDeadOrDying() && !client.isDeadOrDying());
    }

    @Test
    void onlyAPlayersDropOnAServerHasAnOwner() {
        client.drop(diamonds, false, true).playerTouch(veli);
        loaded().playerTouch(veli);
        assertTrue(!veli.isDeadOrDying());
    }

    @Test
    void ownerSurvivesSaveAndLoad() {
        ali.drop(diamonds, false, true).addAdditionalSaveData(saved::put);
        loaded().playerTouch(veli);
        // An owner string that is not a UUID is logged and leaves the item ownerless, so ali
        // survives.
        saved.put("IxlefenOwner", "malformed");
        loaded().playerTouch(ali);
        assertTrue(veli.isDeadOrDying() && !ali.isDeadOrDying() && log.toString().contains("Failed to parse IxlefenOwner UUID"));
    }

    @Test
    void takingAnotherPlayersItemKills() {
        ali.drop(diamonds, false, true).playerTouch(ali);
        ali.drop(diamonds, false, true).playerTouch(veli);
        assertTrue(log.toString().contains("Veli baskasinin esyasini aldi ve oldu!"));
        assertEquals("[RED, BOLD] ☠ Baskasinin esyasini aldin! Ixlefen!", veli.lastMessage);
        ali.room = 0;
        veli.drop(diamonds, false, true).playerTouch(ali);
        assertTrue(veli.isDeadOrDying() && !ali.isDeadOrDying());
        // Room 2 lets ali take 2 of veli's 5 diamonds; a partial pickup still kills.
        ali.room = 2;
        veli.drop(diamonds, false, true).playerTouch(ali);
        assertTrue(ali.isDeadOrDying());
    }
}
