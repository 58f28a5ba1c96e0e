package com.ixsavan.neoforge.client;

import com.ixsavan.client.compat.ESConfigScreen;

import dev.architectury.platform.Platform;

import net.neoforged.fml.ModContainer;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;

/**
 * Registers the shared {@link ESConfigScreen} builder as NeoForge's config-screen
 * factory so the Mods-menu "Config" button opens it. Client-only; no-op when
 * Cloth Config is absent.
 */
public final class NeoForgeConfigScreen {
    private NeoForgeConfigScreen() {}

    public static void register(ModContainer container) {
        // Both spellings of the Cloth Config id are checked; either one being loaded enables the
        // screen.
        if (!Platform.isModLoaded("cloth_config") && !Platform.isModLoaded("cloth-config")) {
            return;
        }
        // The Minecraft instance is ignored; only the parent screen is passed to the shared
        // builder.
        container.registerExtensionPoint(IConfigScreenFactory.class,
            (IConfigScreenFactory) (mc, parent) -> ESConfigScreen.create(parent));
    }
}
