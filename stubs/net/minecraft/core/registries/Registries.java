// Stand-in for Minecraft's Registries: the keys of the trim registries.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.equipment.trim.TrimMaterial;
import net.minecraft.world.item.equipment.trim.TrimPattern;

/**
 * Holds the two registry keys that this example's RegistryAccess maps and lookups use.
 */
public final class Registries {
    public static final ResourceKey<Registry<TrimMaterial>> TRIM_MATERIAL = new ResourceKey<>(Identifier.parse("trim_material"));
    public static final ResourceKey<Registry<TrimPattern>> TRIM_PATTERN = new ResourceKey<>(Identifier.parse("trim_pattern"));
}
