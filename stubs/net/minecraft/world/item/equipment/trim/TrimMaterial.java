// Stand-in for Minecraft's TrimMaterial; a registry entry's id names it.
package net.minecraft.world.item.equipment.trim;

public final class TrimMaterial {
}
