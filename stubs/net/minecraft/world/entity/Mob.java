// Stand-in for Minecraft's Mob, the target of MixinMob; the game's own armor roll is not rebuilt.
package net.minecraft.world.entity;

import java.util.List;

import net.minecraft.util.RandomSource;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;

public class Mob extends LivingEntity {
    private static final List<EquipmentSlot> EQUIPMENT_POPULATION_ORDER = List.of(EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET);
    private static final List<String> TIERS = List.of("leather", "golden", "chainmail", "iron", "diamond");

    public Mob(EntityType<? extends Mob> entityType, Level level) {
        super(entityType, level);
    }

    /**
     * The game's Mob.finalizeSpawn does not call this itself; subclasses such as Zombie do.
     */
    public void finalizeSpawn(RandomSource random, DifficultyInstance difficulty) {
        this.populateDefaultEquipmentSlots(random, difficulty);
    }

    protected void populateDefaultEquipmentSlots(RandomSource random, DifficultyInstance difficulty) {
    }

    public static Item getEquipmentForSlot(EquipmentSlot slot, int tier) {
        if (tier < 0 || tier >= TIERS.size()) {
            return null;
        }
        String piece = switch (slot) {
            case HEAD -> "helmet";
            case CHEST -> "chestplate";
            case LEGS -> "leggings";
            case FEET -> "boots";
        };
        return new Item(TIERS.get(tier) + "_" + piece);
    }

    /**
     * This always returns RIGHT here, whereas the game's Mob returns LEFT when the mob is
     * left-handed.
     */
    @Override
    public HumanoidArm getMainArm() {
        return HumanoidArm.RIGHT;
    }
}
