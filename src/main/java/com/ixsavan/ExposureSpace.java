/*
 * Runs the mod's common setup through init, in a fixed sequence. Config is registered first, then
 * data components, attachments, blocks, items, block entities, menus and network channels. Next
 * come server-data reload listeners for cosmic objects and cosmic events, the event ticker,
 * commands and trades. A player-join hook then pushes registry, catalog and event state to each
 * joining player, and a log line reports completion.
 */
package com.ixsavan;

import com.ixsavan.command.ESCommands;
import com.ixsavan.config.ESConfig;
import com.ixsavan.cosmic.CosmicObjectManager;
import com.ixsavan.cosmic.event.CosmicEventManager;
import com.ixsavan.cosmic.event.EventTicker;
import com.ixsavan.integration.TradesInit;
import com.ixsavan.net.ModNetworking;
import com.ixsavan.registry.ModAttachments;
import com.ixsavan.registry.ModBlockEntities;
import com.ixsavan.registry.ModBlocks;
import com.ixsavan.registry.ModComponents;
import com.ixsavan.registry.ModItems;
import com.ixsavan.registry.ModScreenHandlers;

import dev.architectury.event.events.common.PlayerEvent;
import dev.architectury.registry.ReloadListenerRegistry;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.packs.PackType;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Common entry point. Exposure itself is not referenced here.
 */
public final class ExposureSpace {

    public static final String MOD_ID = "exposure_space";
    public static final Logger LOGGER = LoggerFactory.getLogger("Exposure: Space");

    private ExposureSpace() {
    }

    public static void init() {
        ESConfig.register();
        ModComponents.init();
        ModAttachments.init();
        ModBlocks.init();
        ModItems.init();
        ModBlockEntities.init();
        ModScreenHandlers.init();
        ModNetworking.registerChannels();

        // Data-driven cosmic objects are loaded on the server when data packs
        // (or /reload) are applied.
        ReloadListenerRegistry.register(PackType.SERVER_DATA, new CosmicObjectManager(),
                CosmicObjectManager.listenerId());
        // Event definitions have their own listener on the same server data pack type; each
        // manager is created here and bound to its own listener id.
        ReloadListenerRegistry.register(PackType.SERVER_DATA, new CosmicEventManager(),
                CosmicEventManager.listenerId());
        EventTicker.register();
        ESCommands.register();

        TradesInit.register();

        // When a player joins, sync data and the catalog.
        PlayerEvent.PLAYER_JOIN.register((ServerPlayer player) -> {
            // Runs server-side for each joining player. The three sends use the channels set up by
            // registerChannels earlier in init.
            ModNetworking.syncRegistry(player);
            ModNetworking.syncCatalog(player);
            ModNetworking.syncEventState(player);
        });

        LOGGER.info("[{}] common init: items, components, attachments, networking, cosmic data, events", MOD_ID);
    }
}
