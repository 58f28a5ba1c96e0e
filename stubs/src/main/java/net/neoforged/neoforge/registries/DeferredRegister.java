// Stand-in for NeoForge's DeferredRegister: collects entries and registers them into a registry when hooked to the mod bus.
package net.neoforged.neoforge.registries;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.bus.api.IEventBus;

public class DeferredRegister<T> {
    private final Registry<T> registry;
    private final String namespace;
    private final List<Runnable> pending = new ArrayList<>();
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
        Runnable add = () -> holder.value = Registry.register(registry, holder.getId(), supplier.get());
        // NeoForge throws IllegalStateException for entries added after registration instead of
        // registering them.
        if (registered) add.run();
        else pending.add(add);
        return holder;
    }

    // The stand-in registers at once instead of waiting for the registry event; later entries go in as they come.
    public void register(IEventBus bus) {
        registered = true;
        pending.forEach(Runnable::run);
    }
}
