package net.ixlefen.mod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import net.fabricmc.loader.StandInLoader;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.projectile.arrow.AbstractArrow;
import net.minecraft.world.level.Level;
import org.junit.jupiter.api.Test;

class IxlefenModTest {
    private final ByteArrayOutputStream log = new ByteArrayOutputStream();
    private final Level server = new Level(false);
    private final ServerPlayer ali = new ServerPlayer(server, "Ali");
    private final ServerPlayer veli = new ServerPlayer(server, "Veli");
    private final ServerPlayer client = new ServerPlayer(new Level(true), "Client");

    {
        System.setErr(new PrintStream(log, true));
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
        ali.room = 0;
        new AbstractArrow(server, veli) {}.playerTouch(ali);
        assertEquals("[RED, BOLD] ☠ Baskasinin okunu aldin! Ixlefen!", veli.lastMessage);
        assertTrue(veli.isDeadOrDying() && !ali.isDeadOrDying() && !client.isDeadOrDying());
    }
}
