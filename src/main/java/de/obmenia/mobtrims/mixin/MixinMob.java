/*
 * Mixin into Mob that hooks the start of its default-equipment roll, dresses the mob in armor and
 * trims each new piece with the configured probability. The selectable materials and patterns are
 * the level's registry entries minus the configured exclusions. They are kept in static lists
 * shared by all mobs and rebuilt only when a mob's level returns a different RegistryAccess
 * object. The shadows bind EQUIPMENT_POPULATION_ORDER and getEquipmentForSlot to Mob's own
 * members.
 */
package de.obmenia.mobtrims.mixin;

import de.obmenia.mobtrims.MobTrims;

import java.util.List;
import java.util.stream.Collectors;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.Registries;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.equipment.trim.ArmorTrim;
import net.minecraft.world.item.equipment.trim.TrimMaterial;
import net.minecraft.world.item.equipment.trim.TrimPattern;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.NotNull;
import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Mob.class)
public class MixinMob extends LivingEntity {
    /**
     * Filled on first use and again whenever a mob's level has other registries, as in the next
     * world opened in the same session.
     */
    @Unique
    private static List<Holder<@NotNull TrimMaterial>> trimMaterials = null;

    @Unique
    private static List<Holder<@NotNull TrimPattern>> trimPatterns = null;

    @Unique
    private static RegistryAccess trimRegistries = null;

    @Final
    @Shadow
    private static List<EquipmentSlot> EQUIPMENT_POPULATION_ORDER;

    // Runs the armor population ahead of vanilla, giving each generated piece a chance of a random trim
    @Inject(method = "populateDefaultEquipmentSlots", at = @At(value = "HEAD"))
    public void mixinPopulateDefaultEquipmentSlots(RandomSource random, DifficultyInstance difficulty, CallbackInfo ci) {
        final RegistryAccess registries = this.level().registryAccess();
        final MobTrims mod = MobTrims.getInstance();

        // Reference comparison, so a distinct but equal registry set still triggers a rebuild.
        if (registries != trimRegistries) {
            final Registry<@NotNull TrimMaterial> materialRegistry = registries.lookupOrThrow(Registries.TRIM_MATERIAL);
            trimMaterials = materialRegistry
                    .listElements()
                    .filter(ref -> !mod.getConfig().excludedMaterials.contains(ref.key().identifier()))
                    .collect(Collectors.toUnmodifiableList());

            final Registry<@NotNull TrimPattern> patternRegistry = registries.lookupOrThrow(Registries.TRIM_PATTERN);
            trimPatterns = patternRegistry
                    .listElements()
                    .filter(ref -> !mod.getConfig().excludedPatterns.contains(ref.key().identifier()))
                    .collect(Collectors.toUnmodifiableList());
            // Recorded last, so a lookupOrThrow failure leaves the cache stale and the next call
            // tries again.
            trimRegistries = registries;
        }

        // Only a fraction of mobs get armor at all: a special multiplier of 0.5 gives 0.15 × 0.5 =
        // 7.5%.
        if (random.nextFloat() < 0.15F * difficulty.getSpecialMultiplier()) {
            // Base tier is 0 to 2, then up to three 10.87% bumps, so the tier ends between 0 and
            // 5; for example, base 1 with two successful bumps gives 3.
            int tier = random.nextInt(3);

            for(int i = 1; i <= 3; ++i) {
                if (random.nextFloat() < 0.1087F) {
                    ++tier;
                }
            }

            float partialChance = this.level().getDifficulty() == Difficulty.HARD ? 0.1F : 0.25F;
            boolean first = true;

            for(EquipmentSlot slot : EQUIPMENT_POPULATION_ORDER) {

                ItemStack itemStack = this.getItemBySlot(slot);
                // Every slot after the first may end the loop, whether or not that slot is empty;
                // off Hard, the third slot is reached with 0.75 × 0.75 = 56.25% chance.
                if (!first) {
                    if (random.nextFloat() < partialChance) {
                        break;
                    }
                }

                first = false;
                if (itemStack.isEmpty()) {
                    Item equip = getEquipmentForSlot(slot, tier);

                    // With no item for this slot and tier, the slot stays empty.
                    if (equip != null) {
                        ItemStack armorPiece = new ItemStack(equip);

                        // The short-circuit skips the probability draw when either list is empty;
                        // a probability of 1 or above trims every piece, and 0 trims none.
                        if (!trimPatterns.isEmpty() && !trimMaterials.isEmpty()
                                && random.nextFloat() < MobTrims.getInstance().getConfig().probability) {
                            // Pattern and material are drawn independently and uniformly; with 4
                            // materials left, each has a 1 in 4 chance.
                            Holder<TrimPattern> pattern = trimPatterns.get(random.nextInt(trimPatterns.size()));
                            Holder<TrimMaterial> material = trimMaterials.get(random.nextInt(trimMaterials.size()));
                            armorPiece.set(DataComponents.TRIM, new ArmorTrim(material, pattern));
                        }

                        this.setItemSlot(slot, armorPiece);
                    }
                }
            }
        }
    }

    /**
     * Needed only because LivingEntity has no no-argument constructor; Mixin never instantiates
     * this class itself.
     */
    protected MixinMob(EntityType<? extends @NotNull LivingEntity> entityType, Level level) {
        super(entityType, level);
    }

    /**
     * The stub body never runs, because Mixin links calls to Mob's static method of this
     * signature.
     */
    @Shadow
    public static Item getEquipmentForSlot(EquipmentSlot slot, int tier) {
        throw new IllegalStateException();
    }

    /**
     * Implements LivingEntity's abstract method so this class compiles as concrete; at runtime the
     * shadow resolves to Mob's version.
     */
    @Shadow
    @NotNull
    public HumanoidArm getMainArm() {
        throw new IllegalStateException();
    }
}
