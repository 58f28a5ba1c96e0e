/*
 * Checks that server payloads fill the client catalog and event caches. This happens on join, in
 * answer to an explicit sync request, and from a ticker that runs every 20 ticks and resends only
 * what changed. Each step clears the caches first, so the assertions show what the next payload
 * delivered. A restart on a different world folder is checked last.
 */
package com.ixsavan.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.ixsavan.ESRef;
import com.ixsavan.HostTest;
import com.ixsavan.catalog.PlayerCatalog;
import com.ixsavan.client.net.ClientCatalogCache;
import com.ixsavan.client.net.ClientEventCache;
import com.ixsavan.client.net.ClientNetworking;
import com.ixsavan.config.ESConfig;
import com.ixsavan.cosmic.event.CosmicEventManager;
import com.ixsavan.registry.ModAttachments;

import java.util.Map;
import java.util.Set;

import org.junit.jupiter.api.Test;

/** The server's payloads fill the client caches on join, on request and from the event ticker. */
class SyncTest extends HostTest {
    private static void clearCaches() {
        // Resets the registry, the studied map and the event state together.
        ClientCatalogCache.setRegistry(Map.of());
        ClientCatalogCache.setStudied(Map.of());
        ClientEventCache.set(null, null, Set.of());
    }

    @Test
    void joinAndRequestFillTheCaches() {
        ESConfig.get().eventChancePercent = 0;
        clearCaches();
        // A stale studied entry from before join. The join sync must replace it, leaving 0.
        ClientCatalogCache.setStudied(Map.of(ESRef.id("pleiades"), PlayerCatalog.RewardState.FRESH));
        start(NIGHT);
        // The 7 registry objects arrive with their sky positions, such as andromeda at yaw 120.
        assertEquals(7, ClientCatalogCache.totalCount());
        assertEquals(120f, ClientCatalogCache.object(ESRef.id("andromeda")).get().sky().get().yaw());
        assertEquals(0, ClientCatalogCache.studiedCount());
        // With no event active, halley_comet is reported hidden.
        assertNull(ClientEventCache.activeId());
        assertEquals(Set.of(ESRef.id("halley_comet")), ClientEventCache.hiddenNow());

        clearCaches();
        PlayerCatalog.RewardState state = new PlayerCatalog.RewardState(5L, 2);
        ModAttachments.setCatalog(host.player, new PlayerCatalog(Map.of(ESRef.id("andromeda"), state)));
        // A request is answered with the stored catalog, reward state included.
        ClientNetworking.requestSync();
        assertEquals(7, ClientCatalogCache.totalCount());
        assertEquals(state, ClientCatalogCache.rewardState(ESRef.id("andromeda")));
    }

    @Test
    void tickerResendsOnChangesAndForgetsOnStop() {
        ESConfig.get().eventChancePercent = 0;
        start(NIGHT);
        // One full 20-tick cycle runs before the caches are cleared and the data reloaded.
        host.tick(20);
        clearCaches();
        host.reload();
        CosmicEventManager.get().force(host.server.overworld(), ESRef.id("comet_night").toString(), 1);
        // 19 ticks are not enough, and nothing arrives before the 20th.
        host.tick(19);
        assertEquals(0, ClientCatalogCache.totalCount());
        assertNull(ClientEventCache.activeId());
        host.tick(1);
        // The reload and the forced event arrive together on the 20th tick, and during comet_night
        // nothing is hidden.
        assertEquals(7, ClientCatalogCache.totalCount());
        assertEquals(ESRef.id("comet_night"), ClientEventCache.activeId());
        assertEquals(Set.of(), ClientEventCache.hiddenNow());
        clearCaches();
        // Nothing changed, so the next cycle sends no event and the cleared cache stays null.
        host.tick(20);
        assertNull(ClientEventCache.activeId());

        host.stopServer();
        // A separate world folder under the same temp dir.
        host.startServer(SEED, NIGHT, temp.resolve("other"));
        host.join();
        clearCaches();
        host.tick(20);
        // After the restart the cycle resends the event state, with halley_comet hidden again, but
        // not the registry.
        assertEquals(0, ClientCatalogCache.totalCount());
        assertEquals(Set.of(ESRef.id("halley_comet")), ClientEventCache.hiddenNow());
    }
}
