// Stand-in for Minecraft's Registry: entries in the order they are registered.
package net.minecraft.core;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public class Registry<T> {
    private final List<Holder.Reference<T>> elements = new ArrayList<>();

    /**
     * Duplicate ids are appended here, whereas the game's registry throws.
     */
    public void register(Identifier id, T value) {
        this.elements.add(new Holder.Reference<>(new ResourceKey<>(id), value));
    }

    public Stream<Holder.Reference<T>> listElements() {
        return this.elements.stream();
    }
}
