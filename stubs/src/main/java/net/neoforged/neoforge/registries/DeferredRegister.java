// Stand-in for NeoForge's DeferredRegister: collects entries and registers them into a registry when hooked to the mod bus.
package net.neoforged.neoforge.registries;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.bus.api.IEventBus;

public class DeferredRegister<T> {
    private final Registry<T> registry;
    private final String namespace;
    private final Map<DeferredHolder<T, ? extends T>, Supplier<? extends T>> entries = new LinkedHashMap<>();
    private boolean registered;

    protected DeferredRegister(Registry<T> registry, String namespace) {
        this.registry = registry;
        this.namespace = namespace;
    }

    public static <T> DeferredRegister<T> create(Registry<T> registry, String namespace) {
        return new DeferredRegister<>(registry, namespace);
    }

    public <I extends T> DeferredHolder<T, I> register(String name, Supplier<? extends I> supplier) {
        DeferredHolder<T, I> holder = new DeferredHolder<>(ResourceLocation.fromNamespaceAndPath(namespace, name));
        entries.put(holder, supplier);
        if (registered) add(holder, supplier);
        return holder;
    }

    // The stand-in registers at once instead of waiting for the registry event; later entries go in as they come.
    public void register(IEventBus bus) {
        if (registered) throw new IllegalStateException("Already registered to an event bus");
        registered = true;
        entries.forEach(this::addUnchecked);
    }

    @SuppressWarnings("unchecked")
    private void addUnchecked(DeferredHolder<T, ? extends T> holder, Supplier<? extends T> supplier) {
        add((DeferredHolder<T, T>) holder, supplier);
    }

    private <I extends T> void add(DeferredHolder<T, I> holder, Supplier<? extends I> supplier) {
        holder.bind(Registry.register(registry, holder.getId(), supplier.get()));
    }
}
