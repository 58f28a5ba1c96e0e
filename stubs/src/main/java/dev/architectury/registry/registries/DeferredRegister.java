// Stand-in for Architectury's DeferredRegister: collects entries and registers them, in order, into the built-in registry.
package dev.architectury.registry.registries;

import java.util.function.Supplier;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.neoforged.bus.api.IEventBus;

// Delegates to NeoForge's stand-in, which already registers later entries as they come.
public final class DeferredRegister<T> {
    private final net.neoforged.neoforge.registries.DeferredRegister<T> entries;
    private boolean registered;

    @SuppressWarnings("unchecked")
    private DeferredRegister(String modId, ResourceKey<Registry<T>> key) {
        this.entries = net.neoforged.neoforge.registries.DeferredRegister.create((Registry<T>) BuiltInRegistries.byKey(key), modId);
    }

    public static <T> DeferredRegister<T> create(String modId, ResourceKey<Registry<T>> key) {
        return new DeferredRegister<>(modId, key);
    }

    public <R extends T> RegistrySupplier<R> register(String id, Supplier<? extends R> supplier) {
        return entries.<R>register(id, supplier)::get;
    }

    public void register() {
        if (registered) return;
        registered = true;
        // No event bus is used: entries go into the built-in registry at this call rather than on
        // the loader's register event, and repeated calls do nothing.
        entries.register((IEventBus) null);
    }
}
