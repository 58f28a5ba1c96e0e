// Stand-in for Architectury's DeferredRegister: collects entries and registers them, in order, into the built-in registry.
package dev.architectury.registry.registries;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public final class DeferredRegister<T> {
    private final String modId;
    private final ResourceKey<Registry<T>> key;
    private final List<Entry<T, ?>> entries = new ArrayList<>();
    private boolean registered;

    private DeferredRegister(String modId, ResourceKey<Registry<T>> key) {
        this.modId = modId;
        this.key = key;
    }

    public static <T> DeferredRegister<T> create(String modId, ResourceKey<Registry<T>> key) {
        return new DeferredRegister<>(modId, key);
    }

    public <R extends T> RegistrySupplier<R> register(String id, Supplier<? extends R> supplier) {
        Entry<T, R> entry = new Entry<>(ResourceLocation.fromNamespaceAndPath(modId, id), supplier);
        entries.add(entry);
        // Entries added after register() was called go in at once.
        if (registered) entry.register(registry());
        return entry;
    }

    public void register() {
        if (registered) return;
        registered = true;
        Registry<T> registry = registry();
        for (Entry<T, ?> entry : entries) entry.register(registry);
    }

    @SuppressWarnings("unchecked")
    private Registry<T> registry() {
        Registry<?> registry = BuiltInRegistries.byKey(key);
        if (registry == null) throw new IllegalStateException("No registry for " + key);
        return (Registry<T>) registry;
    }

    private static final class Entry<T, R extends T> implements RegistrySupplier<R> {
        private final ResourceLocation id;
        private final Supplier<? extends R> supplier;
        private R value;

        Entry(ResourceLocation id, Supplier<? extends R> supplier) {
            this.id = id;
            this.supplier = supplier;
        }

        void register(Registry<T> registry) {
            R built = supplier.get();
            Registry.register(registry, id, built);
            value = built;
        }

        @Override
        public ResourceLocation getId() {
            return id;
        }

        @Override
        public R get() {
            if (value == null) throw new IllegalStateException("Registry entry " + id + " is not registered yet");
            return value;
        }
    }
}
