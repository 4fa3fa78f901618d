// Stand-in for Minecraft's Level: its registries and difficulty.
package net.minecraft.world.level;

import net.minecraft.core.RegistryAccess;
import net.minecraft.world.Difficulty;

public record Level(RegistryAccess registryAccess, Difficulty difficulty) {
    public Difficulty getDifficulty() {
        return this.difficulty;
    }
}
