/*
 * Runs Launcher with SpawnExample in child JVMs and checks what the mod does there: the default
 * config it writes, and the trims it puts on spawned armor under various configs. launch prepares
 * a game directory, adds an optional config file, starts the process and fails on a nonzero exit.
 * armorPieces builds the config from its arguments and keeps only the printed armor lines. Each
 * run spawns 60 mobs in each of two worlds, and the second world lacks the first material.
 */
package de.obmenia.mobtrims;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.Gson;

import example.SpawnExample;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class LauncherTest {
    @TempDir
    Path games;

    /** Runs the README's start, the launcher with the example in two worlds, in a fresh JVM on its own game directory. */
    private String launch(String game, String config) throws Exception {
        // createDirectories returns the config folder, so getParent gives the game directory. That
        // directory becomes the working directory, which is where getConfigDir resolves config/.
        Path dir = Files.createDirectories(this.games.resolve(game).resolve("config")).getParent();
        if (config != null) {
            Files.writeString(dir.resolve("config/mob_trims.json"), config);
        }
        // The arguments after the launcher's class name go to SpawnExample's main, giving two
        // worlds of 60 mobs each.
        Process process = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(), "-cp",
                System.getProperty("java.class.path"), "net.fabricmc.loader.launch.Launcher", "example.SpawnExample", "60", "60")
                .directory(dir.toFile()).redirectErrorStream(true).start();
        // Output is read to the end before waitFor so that a full pipe cannot stall the child.
        // Stderr is merged into the output so that it appears in the failure message.
        String output = new String(process.getInputStream().readAllBytes());
        assertEquals(0, process.waitFor(), output);
        return output;
    }

    private List<String> armorPieces(String game, int probability, List<String> materials, List<String> patterns) throws Exception {
        Gson gson = new Gson();
        String output = this.launch(game, "{\"probability\": " + probability + ", \"exclusions\": {\"materials\": " + gson.toJson(materials)
                + ", \"patterns\": " + gson.toJson(patterns) + "}}");
        List<String> pieces = output.lines().filter(line -> line.startsWith("  ")).toList();
        // An empty list would let the allMatch and noneMatch checks below pass trivially.
        assertFalse(pieces.isEmpty(), output);
        return pieces;
    }

    @Test
    void startWritesTheDefaultConfigAndReadsItBack() throws Exception {
        assertTrue(this.launch("fresh", null).contains("Probability for a mob armor piece having a trim: 0.5"));
        assertEquals("{\"probability\":0.5,\"exclusions\":{\"materials\":[],\"patterns\":[]}}",
                Files.readString(this.games.resolve("fresh/config/mob_trims.json")).trim());
    }

    @Test
    void spawnedArmorIsTrimmedAsConfigured() throws Exception {
        List<String> pieces = this.armorPieces("some", 1, List.of("gold", "minecraft:iron"), List.of("coast"));
        assertTrue(pieces.stream().allMatch(piece -> piece.contains(" trim ") && !piece.matches(".*minecraft:(gold|iron|coast)\\b.*")),
                pieces::toString);
        assertTrue(this.armorPieces("never", 0, List.of(), List.of()).stream().noneMatch(piece -> piece.contains(" trim ")));
        // With every pattern excluded there is nothing to roll, so no piece is trimmed even at
        // probability 1.
        assertTrue(this.armorPieces("noPatterns", 1, List.of(), SpawnExample.PATTERNS).stream().noneMatch(piece -> piece.contains(" trim ")));
        // Amethyst, the one material left, is in the first world only.
        List<String> amethyst = this.armorPieces("amethyst", 1, SpawnExample.MATERIALS.subList(1, SpawnExample.MATERIALS.size()), List.of());
        // Only amethyst is allowed, so the first world's first piece must use it. The second
        // world's last piece has no allowed material left, so it must be untrimmed.
        assertTrue(amethyst.get(0).endsWith(" minecraft:amethyst") && !amethyst.get(amethyst.size() - 1).contains(" trim "), amethyst::toString);
    }
}
