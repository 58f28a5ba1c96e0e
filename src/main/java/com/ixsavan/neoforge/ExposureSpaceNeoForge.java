package com.ixsavan.neoforge;

import com.ixsavan.ExposureSpace;
import com.ixsavan.client.IxsaVanClient;
import com.ixsavan.client.platform.neoforge.ClientRenderHooksImpl;
import com.ixsavan.neoforge.client.NeoForgeConfigScreen;
import com.ixsavan.neoforge.compat.Ae2Integration;
import com.ixsavan.neoforge.compat.AnalyzerEnergyStorage;
import com.ixsavan.registry.ModBlockEntities;
import com.ixsavan.registry.ModItemGroups;
import com.ixsavan.registry.neoforge.ModAttachmentsImpl;

import dev.architectury.platform.Platform;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;

/** NeoForge entry point. Runs the shared init and additionally exposes the
 * analyzer as a Forge Energy receiver. */
@Mod("exposure_space")
public final class ExposureSpaceNeoForge {
    public ExposureSpaceNeoForge(IEventBus modBus, ModContainer container) {
        // Register the attachment types on the mod bus.
        ModAttachmentsImpl.register(modBus);

        // Common init.
        ExposureSpace.init();

        // NeoForge only: expose the analyzer's Forge Energy capability.
        modBus.addListener((RegisterCapabilitiesEvent event) ->
            event.registerBlockEntity(Capabilities.EnergyStorage.BLOCK,
                ModBlockEntities.ANALYZER.get(),
                (be, side) -> new AnalyzerEnergyStorage(be)));

        // Optional integrations: register ONLY when the host mod is present, so
        // their classes never load otherwise.
        if (Platform.isModLoaded("ae2")) {
            Ae2Integration.init(modBus);
        }

        modBus.addListener((BuildCreativeModeTabContentsEvent event) -> {
            // Only the mod's own tab is filled; events for other tabs pass through untouched.
            if (event.getTabKey().equals(ModItemGroups.EXPOSURE_TAB)) {
                // Feed the tab items into the event's output.
                ModItemGroups.forEachItem(event::accept);
            }
        });

        // Checking the physical side keeps client-only classes from loading on a dedicated server.
        if (FMLEnvironment.dist == Dist.CLIENT) {
            // The client render hooks register on the mod bus, so hand it over
            // before client init.
            ClientRenderHooksImpl.modEventBus = modBus;
            // Must run after modEventBus is assigned above, or the render hooks have no bus to
            // register on.
            IxsaVanClient.init();
            // The config screen factory is a client-side extension point, so it stays inside this
            // client branch.
            NeoForgeConfigScreen.register(container);
        }
    }
}
