/*
 * Writes mob_trims.json into getConfigDir and reads it back through MobTrimConfig.loadVerbose,
 * checking one complete file and two faulty ones.
 */
package de.obmenia.mobtrims.config;

import static org.junit.jupiter.api.Assertions.assertEquals;

import de.obmenia.mobtrims.MobTrims;

import java.io.IOException;
import java.nio.file.Files;
import java.util.List;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.resources.Identifier;

import org.junit.jupiter.api.Test;

class MobTrimConfigTest {
    private static MobTrimConfig load(String json) throws IOException {
        Files.writeString(FabricLoader.getInstance().getConfigDir().resolve("mob_trims.json"), json);
        return MobTrimConfig.loadVerbose(MobTrims.LOGGER);
    }

    @Test
    void fileWithEveryKeyIsRead() throws IOException {
        MobTrimConfig config = load("{\"probability\": 0.25, \"exclusions\": {\"materials\": [\"minecraft:gold\"], \"patterns\": [\"coast\"]}}");
        assertEquals(0.25F, config.probability);
        assertEquals(List.of(Identifier.parse("minecraft:gold")), config.excludedMaterials);
        // The bare path coast is read with the minecraft namespace.
        assertEquals(List.of(Identifier.parse("minecraft:coast")), config.excludedPatterns);
    }

    @Test
    void faultyFileFallsBackKeepingTheProbabilityRead() throws IOException {
        MobTrimConfig missingExclusions = load("{\"probability\": 0.75}");
        assertEquals(0.75F, missingExclusions.probability);
        assertEquals(List.of(), missingExclusions.excludedMaterials);

        // Gold! is not a valid identifier. The probability read before it is kept, while the
        // material list falls back to empty.
        MobTrimConfig invalidId = load("{\"probability\": 0.75, \"exclusions\": {\"materials\": [\"Gold!\"], \"patterns\": []}}");
        assertEquals(0.75F, invalidId.probability);
        assertEquals(List.of(), invalidId.excludedMaterials);
    }
}
