// Stand-in for Minecraft's DataComponents: the item component types used here.
package net.minecraft.core.component;

import net.minecraft.world.item.equipment.trim.ArmorTrim;

public final class DataComponents {
    public static final DataComponentType<ArmorTrim> TRIM = new DataComponentType<>();
}
