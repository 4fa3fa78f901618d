// Stand-in for Minecraft's DifficultyInstance: the local difficulty of a spawn.
package net.minecraft.world;

public record DifficultyInstance(float specialMultiplier) {
    public float getSpecialMultiplier() {
        return this.specialMultiplier;
    }
}
