// Stand-in for Architectury's RegistrySupplier: a deferred registry entry, usable once its DeferredRegister ran.
package dev.architectury.registry.registries;

import java.util.function.Supplier;

/**
 * Only get exists here; Architectury's RegistrySupplier also gives the id and presence checks.
 */
public interface RegistrySupplier<T> extends Supplier<T> {
}
