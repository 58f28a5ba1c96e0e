package com.ixsavan.net;

import com.ixsavan.catalog.PlayerCatalog;
import com.ixsavan.cosmic.CosmicObjectManager;
import com.ixsavan.cosmic.event.CosmicEvent;
import com.ixsavan.cosmic.event.CosmicEventManager;
import com.ixsavan.net.payload.CatalogSyncS2CPayload;
import com.ixsavan.net.payload.CosmicRegistryS2CPayload;
import com.ixsavan.net.payload.EventStateS2CPayload;
import com.ixsavan.net.payload.RequestSyncC2SPayload;
import com.ixsavan.registry.ModAttachments;

import dev.architectury.networking.NetworkManager;
import dev.architectury.platform.Platform;
import dev.architectury.utils.Env;

import io.netty.buffer.Unpooled;

import java.util.LinkedHashMap;
import java.util.function.Consumer;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;

/**
 * Registers the mod's payload channels and sends the server-to-client syncs
 * (cosmic registry, player catalog and active event state).
 */
public final class ModNetworking {
    // Client-handler hooks, no-ops until the client replaces them. Kept as plain
    // Java consumers so the wire side is decoupled from rendering.
    public static volatile Consumer<CosmicRegistryS2CPayload>
        onRegistry = p -> {};
    /**
     * Volatile so a handler installed from one thread is seen by the thread running queued tasks;
     * payloads already queued use whichever handler is current when they run.
     */
    public static volatile Consumer<CatalogSyncS2CPayload>
        onCatalog = p -> {};
    public static volatile Consumer<EventStateS2CPayload>
        onEventState = p -> {};

    private ModNetworking() {}

    public static void registerChannels() {
        // C2S: server-side handler (client into server).
        NetworkManager.registerReceiver(
            NetworkManager.Side.C2S,
            RequestSyncC2SPayload.ID,
            (buf, ctx) -> {
                // C2S receivers only run on the server, so the sender is a ServerPlayer.
                ServerPlayer player = (ServerPlayer) ctx.getPlayer();
                // Work is moved onto the server thread; the registry is sent before the catalog in
                // the same task.
                ctx.queue(() -> {
                    syncRegistry(player);
                    syncCatalog(player);
                });
            });

        // S2C: on the client, payloads are decoded on the network thread and
        // handled via the context's queue. Otherwise the S2C payload types are
        // only declared.
        if (Platform.getEnvironment() == Env.CLIENT) {
            NetworkManager.registerReceiver(
                NetworkManager.Side.S2C,
                CosmicRegistryS2CPayload.ID,
                (buf, ctx) -> {
                    // Decoded here on the network thread so the queued task only holds the payload
                    // and never touches the buffer.
                    var payload = CosmicRegistryS2CPayload.decode(buf);
                    ctx.queue(() -> onRegistry.accept(payload));
                });
            NetworkManager.registerReceiver(
                NetworkManager.Side.S2C,
                CatalogSyncS2CPayload.ID,
                (buf, ctx) -> {
                    var payload = CatalogSyncS2CPayload.decode(buf);
                    ctx.queue(() -> onCatalog.accept(payload));
                });
            NetworkManager.registerReceiver(
                NetworkManager.Side.S2C,
                EventStateS2CPayload.ID,
                (buf, ctx) -> {
                    var payload = EventStateS2CPayload.decode(buf);
                    ctx.queue(() -> onEventState.accept(payload));
                });
        } else {
            // Servers without the client branch never handle these payloads but must still declare
            // the types to be able to send them.
            NetworkManager.registerS2CPayloadType(CosmicRegistryS2CPayload.ID);
            NetworkManager.registerS2CPayloadType(CatalogSyncS2CPayload.ID);
            NetworkManager.registerS2CPayloadType(EventStateS2CPayload.ID);
        }
    }

    public static void syncCatalog(ServerPlayer player) {
        // Clients that have not registered this channel are skipped instead of being sent an
        // unknown payload.
        if (!NetworkManager.canPlayerReceive(player, CatalogSyncS2CPayload.ID)) return;
        PlayerCatalog catalog = ModAttachments.getCatalog(player);
        // The payload is written into a RegistryFriendlyByteBuf bound to the
        // player's registry access.
        RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf(
            Unpooled.buffer(), player.registryAccess());
        // Send a copy of the studied entries.
        new CatalogSyncS2CPayload(new LinkedHashMap<>(catalog.studied())).encode(buf);
        NetworkManager.sendToPlayer(player, CatalogSyncS2CPayload.ID, buf);
    }

    public static void syncRegistry(ServerPlayer player) {
        if (!NetworkManager.canPlayerReceive(player, CosmicRegistryS2CPayload.ID)) return;
        RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf(
            Unpooled.buffer(), player.registryAccess());
        // The whole registry is sent every time, not just changes.
        new CosmicRegistryS2CPayload(CosmicObjectManager.get().all()).encode(buf);
        NetworkManager.sendToPlayer(player, CosmicRegistryS2CPayload.ID, buf);
    }

    public static void syncRegistryToAll(MinecraftServer server) {
        // Each player gets a separately encoded buffer, since it is bound to that player's
        // registry access.
        for (ServerPlayer p : server.getPlayerList().getPlayers()) syncRegistry(p);
    }

    /** Push the currently active cosmic event's state to one client. */
    public static void syncEventState(ServerPlayer player) {
        if (!NetworkManager.canPlayerReceive(player, EventStateS2CPayload.ID)) return;
        RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf(
            Unpooled.buffer(), player.registryAccess());
        // Event state is read from the player's current level, so players in different levels can
        // receive different states.
        buildEventState(player.serverLevel()).encode(buf);
        NetworkManager.sendToPlayer(player, EventStateS2CPayload.ID, buf);
    }

    /** Push the active-event state to every online player. */
    public static void syncEventStateToAll(MinecraftServer server) {
        for (ServerPlayer p : server.getPlayerList().getPlayers()) syncEventState(p);
    }

    private static EventStateS2CPayload buildEventState(ServerLevel level) {
        CosmicEventManager mgr = CosmicEventManager.get();
        // A null id means no active event; ev is also null if the id has no matching definition.
        // The exclusive-object list is sent in both cases.
        ResourceLocation id = mgr.activeEventId(level).orElse(null);
        CosmicEvent ev = id == null ? null
                : mgr.byId(id).orElse(null);
        return new EventStateS2CPayload(id, ev, mgr.allExclusiveObjects());
    }
}
