// Stand-in for Minecraft's CommandBuildContext: the registry lookup commands are built with.
package net.minecraft.commands;

import net.minecraft.core.HolderLookup;

public interface CommandBuildContext extends HolderLookup.Provider {
    static CommandBuildContext simple(HolderLookup.Provider registries) {
        // The registries argument is ignored and the context adds nothing to a plain Provider,
        // unlike Minecraft, which looks registries up through it.
        return new CommandBuildContext() {
        };
    }
}
