// Stand-in for Minecraft's RegistryAccess: a Provider over the built-in registries.
package net.minecraft.core;

public interface RegistryAccess extends HolderLookup.Provider {
    // One frozen view shared by server and client; every registry here is built in.
    Frozen EMPTY = new Frozen() {
    };

    interface Frozen extends RegistryAccess {
    }
}
