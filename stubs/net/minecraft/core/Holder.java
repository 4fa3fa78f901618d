// Stand-in for Minecraft's Holder: a registry entry.
package net.minecraft.core;

import net.minecraft.resources.ResourceKey;

public interface Holder<T> {
    String getRegisteredName();

    /**
     * Unlike the game's Reference, value() here never throws when unbound.
     */
    record Reference<T>(ResourceKey<T> key, T value) implements Holder<T> {
        @Override
        public String getRegisteredName() {
            return this.key.identifier().toString();
        }
    }
}
