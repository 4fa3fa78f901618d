// The example, the game's part: for each number on its command line it opens a world of the session with the
// game's trim materials and patterns, less the first material of the world before, spawns that many mobs and
// prints each armor piece with its trim.
package example;

import java.util.List;
import java.util.Map;

import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.equipment.trim.ArmorTrim;
import net.minecraft.world.item.equipment.trim.TrimMaterial;
import net.minecraft.world.item.equipment.trim.TrimPattern;
import net.minecraft.world.level.Level;

/**
 * For each command-line count, builds a world whose trim material registry drops the first N
 * materials for world N (world 0 keeps all eleven) and registers every pattern. It spawns that
 * many mobs with one shared seeded random and prints each non-empty armor slot with its trim.
 */
public class SpawnExample {
    public static final List<String> MATERIALS = List.of("amethyst", "copper", "diamond", "emerald", "gold", "iron", "lapis",
            "netherite", "quartz", "redstone", "resin");
    public static final List<String> PATTERNS = List.of("bolt", "coast", "dune", "eye", "flow", "host", "raiser", "rib", "sentry",
            "shaper", "silence", "snout", "spire", "tide", "vex", "ward", "wayfinder", "wild");

    public static void main(String[] args) {
        RandomSource random = new RandomSource(42);
        DifficultyInstance difficulty = new DifficultyInstance(1.0F);

        for (int world = 0; world < args.length; world++) {
            Registry<TrimMaterial> materials = new Registry<>();
            // subList throws once more than twelve counts are given; the twelfth world gets an
            // empty material registry.
            MATERIALS.subList(world, MATERIALS.size()).forEach(id -> materials.register(Identifier.parse(id), new TrimMaterial()));
            Registry<TrimPattern> patterns = new Registry<>();
            PATTERNS.forEach(id -> patterns.register(Identifier.parse(id), new TrimPattern()));
            Level level = new Level(new RegistryAccess(Map.of(Registries.TRIM_MATERIAL, materials, Registries.TRIM_PATTERN, patterns)),
                    Difficulty.HARD);

            for (int i = 1; i <= Integer.parseInt(args[world]); i++) {
                Mob mob = new Mob(new EntityType<>(), level);
                mob.finalizeSpawn(random, difficulty);
                System.out.println("mob " + i + ":");
                for (EquipmentSlot slot : EquipmentSlot.values()) {
                    ItemStack stack = mob.getItemBySlot(slot);
                    if (!stack.isEmpty()) {
                        ArmorTrim trim = stack.get(DataComponents.TRIM);
                        System.out.println("  " + stack.getItem() + (trim == null ? ""
                                : " trim " + trim.pattern().getRegisteredName() + " " + trim.material().getRegisteredName()));
                    }
                }
            }
        }
    }
}
