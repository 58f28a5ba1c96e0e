// Stand-in for NeoForge's DeferredHolder: a deferred registry entry, usable once its DeferredRegister registered it.
package net.neoforged.neoforge.registries;

import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;

public class DeferredHolder<R, T extends R> implements Supplier<T> {
    private final ResourceLocation id;
    T value;

    DeferredHolder(ResourceLocation id) {
        this.id = id;
    }

    public ResourceLocation getId() {
        return id;
    }

    @Override
    public T get() {
        // An unregistered holder throws IllegalStateException in this stub, whereas NeoForge
        // throws NullPointerException for an unbound holder.
        if (value == null) throw new IllegalStateException("Registry entry " + id + " is not registered yet");
        return value;
    }
}
