package com.ixsavan.cosmic.event;

import com.ixsavan.cosmic.CosmicObjectManager;
import com.ixsavan.net.ModNetworking;

import dev.architectury.event.events.common.LifecycleEvent;
import dev.architectury.event.events.common.TickEvent;

import java.util.Objects;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;

import org.jetbrains.annotations.Nullable;

/**
 * Periodically checks whether the active cosmic state has changed. On a
 * change pushes up to TWO syncs:
 * 1) the CosmicObjectManager registry to all ({@link CosmicObjectManager#all()}
 *    reference comparison as the trigger),
 * 2) the event state (active event + exclusive objects) to all clients.
 * The tracked state is reset at server shutdown so nothing carries over into the next save.
 */
public final class EventTicker {

    /** Last pushed event state, reset when the server stops. */
    @Nullable private static ResourceLocation lastEventId;
    @Nullable private static Set<ResourceLocation> lastExclusive;
    /** Last-seen registry reference — a change triggers a registry resync to all clients. */
    @Nullable private static Object lastRegistryRef;

    private EventTicker() {
    }

    public static void register() {
        TickEvent.SERVER_POST.register(server -> {
            // 20 ticks is one second at the normal tick rate.
            if (server.getTickCount() % 20 != 0) { // checking once per second is sufficient
                return;
            }
            ServerLevel level = server.overworld();
            if (level == null) {
                return;
            }
            CosmicEventManager mgr = CosmicEventManager.get();
            ResourceLocation id = mgr.activeEventId(level).orElse(null);
            Set<ResourceLocation> exclusive = mgr.allExclusiveObjects();
            // Registry resync before the event state, so the client already has
            // the current registry when the event state arrives.
            Object registryRef = CosmicObjectManager.get().all();
            // A reload installs a new map object, so comparing references detects it. The first
            // reference seen after start is only recorded and not sent.
            if (registryRef != lastRegistryRef) {
                if (lastRegistryRef != null) {
                    ModNetworking.syncRegistryToAll(server);
                }
                lastRegistryRef = registryRef;
            }
            // lastExclusive is null after start and the manager's set is never null, so the first
            // check always pushes the event state.
            if (!Objects.equals(id, lastEventId) || !Objects.equals(exclusive, lastExclusive)) {
                ModNetworking.syncEventStateToAll(server);
                lastEventId = id;
                lastExclusive = exclusive;
            }
        });
        // Clearing these lets the next server started in the same process begin from a clean state
        // instead of comparing against the previous save.
        LifecycleEvent.SERVER_STOPPED.register(server -> {
            lastEventId = null;
            lastExclusive = null;
            lastRegistryRef = null;
        });
    }
}
