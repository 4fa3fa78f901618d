/*
 * Replaces the target's initEquipment with a copy of its armor roll that may put a random trim on
 * each generated armor piece. On the first call, each instance caches the trim material and
 * pattern lists from its world's registries. A difficulty-scaled roll picks a tier, fills empty
 * slots one by one until a stop roll ends the run, and may trim each new stack. The original
 * method body is always cancelled afterwards.
 */
package de.obmenia.mobtrims.mixin;

import de.obmenia.mobtrims.MobTrims;

import java.util.List;

import net.minecraft.class_1266;
import net.minecraft.class_1267;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1304;
import net.minecraft.class_1308;
import net.minecraft.class_1738;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2487;
import net.minecraft.class_5455;
import net.minecraft.class_5819;
import net.minecraft.class_7924;
import net.minecraft.class_8053;
import net.minecraft.class_8054;
import net.minecraft.class_8056;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1308.class)
public class MixinMobEntity extends class_1297 {

    /**
     * Cached per entity instance on the first initEquipment call, so the list is a snapshot of the
     * registry contents at that moment.
     */
    @Unique
    private List<class_8054> trimMaterials = null;
    @Unique
    private List<class_8056> trimPatterns = null;

    // Replaces the vanilla armor selection so that generated armor pieces can receive a random trim
    @Inject(method = "initEquipment", at = @At("HEAD"), cancellable = true)
    public void mixinInitEquipment(class_5819 random, class_1266 localDifficulty, CallbackInfo ci) {

        // The same registry manager supplies the cached lists and, further down, turns the chosen
        // values back into registry entries for the trim.
        class_5455 regMan = this.method_37908().method_30349();
        if (trimMaterials == null)
            trimMaterials = regMan.method_30530(class_7924.field_42083).method_10220().toList();
        if (trimPatterns == null)
            trimPatterns = regMan.method_30530(class_7924.field_42082).method_10220().toList();


        // The chance to get any armor scales with the local difficulty value; for example, a value
        // of 2.0 gives 0.15 × 2.0 = 0.3.
        if (random.method_43057() < 0.15F * localDifficulty.method_5458()) {
            // The tier starts from method_43048(2), and each of the three 0.095 rolls below can
            // add one, so it can rise by three at most.
            int tier = random.method_43048(2);
            // Lower stop chance on difficulty field_5807, so armor runs there tend to be longer.
            float stopChance = this.method_37908().method_8407() == class_1267.field_5807 ? 0.1F : 0.25F;
            if (random.method_43057() < 0.095F) {
                ++tier;
            }
            if (random.method_43057() < 0.095F) {
                ++tier;
            }
            if (random.method_43057() < 0.095F) {
                ++tier;
            }

            boolean firstArmorPiece = true;
            for (class_1304 equipmentSlot : class_1304.values()) {
                if (equipmentSlot.method_5925() != class_1304.class_1305.field_6178) continue;
                class_1799 itemStack = this.method_6118(equipmentSlot);
                // The stop roll comes before the empty check, so an already occupied slot still
                // uses up a roll and can end the loop. The first matching slot can never stop it.
                if (!firstArmorPiece && random.method_43057() < stopChance) break;
                firstArmorPiece = false;
                if (!itemStack.method_7960()) continue;
                class_1792 item = method_5948(equipmentSlot, tier);
                if (item instanceof class_1738 armorItem) {
                    class_1799 armorItemStack = new class_1799(armorItem);

                    // A separate roll per piece, so one mob can wear a mix of trimmed and plain
                    // armor.
                    if (random.method_43057() < MobTrims.getInstance().getConfig().probability) {

                        // Material and pattern are picked on their own, each by a uniform index
                        // into its cached list.
                        class_8054 trimMaterial = trimMaterials.get(random.method_43048(trimMaterials.size()));
                        class_8056 trimPattern = trimPatterns.get(random.method_43048(trimPatterns.size()));

                        class_8053.method_48429(regMan, armorItemStack, new class_8053(regMan.method_30530(class_7924.field_42083).method_47983(trimMaterial), regMan.method_30530(class_7924.field_42082).method_47983(trimPattern)));
                    }

                    this.method_5673(equipmentSlot, armorItemStack);
                }
            }
        }

        // Runs on every path, including when the armor roll at the top fails, so the original
        // method body never executes.
        ci.cancel();
    }

    public MixinMobEntity(class_1299<?> type, class_1937 world) {
        super((class_1299) type, world);
    }

    /**
     * Mixin binds these shadows to the target's own methods, so the throwing bodies are
     * placeholders that never run.
     */
    @Shadow
    public class_1799 method_6118(class_1304 slot) {
        throw new IllegalStateException();
    }

    @Shadow
    static public class_1792 method_5948(class_1304 slot, int tier) {
        throw new IllegalStateException();
    }

    @Shadow
    protected void method_5693() {
        throw new IllegalStateException();
    }

    @Shadow
    public void method_5749(class_2487 nbt) {
        throw new IllegalStateException();
    }

    @Shadow
    public void method_5652(class_2487 nbt) {
        throw new IllegalStateException();
    }
}
