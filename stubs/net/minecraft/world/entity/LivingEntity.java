// Stand-in for Minecraft's LivingEntity: a level and the items in its slots.
package net.minecraft.world.entity;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class LivingEntity {
    private final Level level;
    private final Map<EquipmentSlot, ItemStack> items = new EnumMap<>(EquipmentSlot.class);

    /**
     * The entity type is ignored here, whereas the game's entity keeps it.
     */
    protected LivingEntity(EntityType<? extends LivingEntity> entityType, Level level) {
        this.level = level;
    }

    public Level level() {
        return this.level;
    }

    public ItemStack getItemBySlot(EquipmentSlot slot) {
        return this.items.getOrDefault(slot, ItemStack.EMPTY);
    }

    public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
        this.items.put(slot, stack);
    }

    public abstract HumanoidArm getMainArm();
}
