/*
 * Registers a NeoForge data attachment that keeps a PlayerCatalog on each player, saved through
 * PlayerCatalog.CODEC, and offers static helpers to read and replace it. register must receive the
 * mod event bus so the attachment type exists before getCatalog or setCatalog resolve it.
 */
package com.ixsavan.registry.neoforge;

import com.ixsavan.catalog.PlayerCatalog;

import java.util.function.Supplier;

import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

public final class ModAttachmentsImpl {

    private static final DeferredRegister<AttachmentType<?>> ATTACHMENTS =
        DeferredRegister.create(NeoForgeRegistries.ATTACHMENT_TYPES, "exposure_space");

    /**
     * Players with no stored catalog read PlayerCatalog.EMPTY, and copyOnDeath carries the catalog
     * over to the respawned player.
     */
    public static final Supplier<AttachmentType<PlayerCatalog>> PLAYER_CATALOG =
        ATTACHMENTS.register("player_catalog", () ->
            AttachmentType.builder(() -> PlayerCatalog.EMPTY)
                .serialize(PlayerCatalog.CODEC)
                .copyOnDeath()
                .build());

    private ModAttachmentsImpl() {
    }

    public static void register(IEventBus modBus) {
        ATTACHMENTS.register(modBus);
    }

    public static void init() {
    }

    public static PlayerCatalog getCatalog(Player player) {
        return player.getData(PLAYER_CATALOG.get());
    }

    public static void setCatalog(Player player, PlayerCatalog catalog) {
        // Replaces the whole attached catalog rather than merging into it.
        player.setData(PLAYER_CATALOG.get(), catalog);
    }
}
