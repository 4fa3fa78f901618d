/*
 * Fabric entry point that loads the trim configuration at startup and keeps itself in a static
 * field, so the mob mixin can reach that configuration through getInstance().
 */
package de.obmenia.mobtrims;

import de.obmenia.mobtrims.config.MobTrimConfig;

import lombok.Getter;

import net.fabricmc.api.ModInitializer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MobTrims implements ModInitializer {
    public static final String MOD_ID = "mobtrims";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    @Getter
    private static MobTrims instance;

    @Getter
    private MobTrimConfig config;

    @Override
    public void onInitialize() {
        // Set before the configuration loads, so getConfig() stays null until loadVerbose returns.
        instance = this;
        this.config = MobTrimConfig.loadVerbose(LOGGER);

        LOGGER.info("Probability for a mob armor piece having a trim: {}", this.config.probability);
        LOGGER.info("Configure in mob_trims.json");
    }
}
