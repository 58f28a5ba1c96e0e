/*
 * Registers the analyzer menu type under exposure_space through a deferred register that init
 * submits. The menu is an extended type, so the client-side constructor receives the extra buffer
 * and reads a block position from it. Whatever opens the menu on the server has to write that
 * position into the buffer.
 */
package com.ixsavan.registry;

import com.ixsavan.screen.AnalyzerScreenHandler;

import dev.architectury.registry.menu.MenuRegistry;
import dev.architectury.registry.registries.DeferredRegister;
import dev.architectury.registry.registries.RegistrySupplier;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.inventory.MenuType;

/** Screen handlers. */
public final class ModScreenHandlers {
    public static final DeferredRegister<MenuType<?>> MENUS = DeferredRegister.create("exposure_space", Registries.MENU);

    /** The analyzer menu; its extra data is the analyzer's BlockPos. */
    public static final RegistrySupplier<MenuType<AnalyzerScreenHandler>> ANALYZER =
            MENUS.register("analyzer", () -> MenuRegistry.ofExtended((syncId, inv, buf) ->
                    new AnalyzerScreenHandler(syncId, inv, buf.readBlockPos())));

    private ModScreenHandlers() {}

    public static void init() { MENUS.register(); }
}
