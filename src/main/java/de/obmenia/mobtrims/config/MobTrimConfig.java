/*
 * Holds the chance that a generated armor piece gets a trim, plus the identifiers of trim
 * materials and patterns to leave out, as plain public fields. loadVerbose starts from the
 * defaults (no exclusions, probability 0.5). When mob_trims.json is missing from the loader's
 * config directory, it writes those defaults there, then reads the file back through load. toJson
 * and load share one layout, so a freshly written default file loads back to the same values.
 */
package de.obmenia.mobtrims.config;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.PrintWriter;
import java.util.Collections;
import java.util.List;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.resources.Identifier;

import org.slf4j.Logger;

@AllArgsConstructor(access = AccessLevel.PRIVATE)
public class MobTrimConfig {
    public List<Identifier> excludedMaterials = Collections.emptyList();
    public List<Identifier> excludedPatterns = Collections.emptyList();
    public float probability = 0.5f;

    private MobTrimConfig() {
    }

    /**
     * Produces one object shaped like
     * {"probability":0.5,"exclusions":{"materials":[],"patterns":[]}}, the layout load reads.
     */
    public JsonObject toJson() {
        JsonObject json = new JsonObject();
        json.addProperty("probability", this.probability);
        JsonObject exclusions = new JsonObject();
        JsonArray materials = new JsonArray();
        this.excludedMaterials
                .stream()
                .map(Identifier::toString)
                .forEach(materials::add);
        exclusions.add("materials", materials);
        JsonArray patterns = new JsonArray();
        this.excludedPatterns
                .stream()
                .map(Identifier::toString)
                .forEach(patterns::add);
        exclusions.add("patterns", patterns);
        json.add("exclusions", exclusions);
        return json;
    }

    /**
     * Expects every key toJson writes. A missing key, a non-numeric probability or a string
     * Identifier.parse rejects throws, and fields assigned before that point keep the values taken
     * from the file.
     */
    public void load(JsonObject json) {
        this.probability = json.get("probability").getAsFloat();
        JsonObject exclusions = json.get("exclusions").getAsJsonObject();
        JsonArray materials = exclusions.get("materials").getAsJsonArray();
        JsonArray patterns = exclusions.get("patterns").getAsJsonArray();
        this.excludedMaterials = materials
                .asList()
                .stream().map(JsonElement::getAsString)
                .map(Identifier::parse)
                .toList();
        this.excludedPatterns = patterns.asList()
                .stream().map(JsonElement::getAsString)
                .map(Identifier::parse)
                .toList();
    }

    public static MobTrimConfig loadVerbose(Logger logger) {
        MobTrimConfig config = MobTrimConfig.defaultConfig();
        try {
            // Any exception below, including a failed read after a failed write, lands in the
            // outer catch, and the config is returned as it stands.
            File file = FabricLoader.getInstance().getConfigDir().resolve("mob_trims.json").toFile();
            if (!file.exists()) {
                try (PrintWriter writer = new PrintWriter(file)) {
                    // toString writes the whole object as compact JSON on a single line.
                    writer.println(config.toJson().toString());
                } catch (FileNotFoundException e) {
                    logger.error("Could not save default configuration", e);
                }
            }
            try (FileReader reader = new FileReader(file)) {
                JsonObject json = JsonParser.parseReader(reader).getAsJsonObject();
                config.load(json);
            }
        } catch (Exception e) {
            logger.error("Error while loading configuration, falling back to default", e);
        }
        return config;
    }

    public static MobTrimConfig defaultConfig() {
        return new MobTrimConfig();
    }
}
