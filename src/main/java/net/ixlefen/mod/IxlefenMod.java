/*
 * Entry point the Fabric loader runs at startup; it logs a start message, runs the event handler's
 * registration step, then logs a completion message.
 */
package net.ixlefen.mod;

import net.fabricmc.api.ModInitializer;
import net.ixlefen.mod.event.IxlefenEventHandler;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class IxlefenMod implements ModInitializer {
    public static final String MOD_ID = "ixlefen";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    @Override
    public void onInitialize() {
        LOGGER.info("[Ixlefen] Mod yukleniyor...");
        // Registration here only writes a log line.
        IxlefenEventHandler.register();
        LOGGER.info("[Ixlefen] Mod basariyla yuklendi! Baskasinin esyasini alma!");
    }
}
