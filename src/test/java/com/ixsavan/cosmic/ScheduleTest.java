/*
 * Starts servers in separate world folders and reads CosmicEventManager.eventIdForDay for sixty
 * days, showing that the natural schedule depends on seed and day and not on the save. Forced
 * events are saved with the world, so they are checked across stopServer and startServer on the
 * same folder. ESConfig fields changed during a test apply to the next server started.
 */
package com.ixsavan.cosmic;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ixsavan.ESRef;
import com.ixsavan.HostTest;
import com.ixsavan.config.ESConfig;
import com.ixsavan.cosmic.event.CosmicEventManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;

import org.junit.jupiter.api.Test;

/** The natural schedule follows seed and day; overrides persist in the world. */
class ScheduleTest extends HostTest {
    /**
     * Each call gets its own folder name, so overrides saved by another run cannot leak in; the
     * server is stopped before returning.
     */
    private List<Optional<ResourceLocation>> schedule(long seed, String world) {
        host.startServer(seed, NIGHT, temp.resolve(world));
        ServerLevel level = host.server.overworld();
        List<Optional<ResourceLocation>> days = new ArrayList<>();
        for (long day = 0; day < 60; day++) days.add(CosmicEventManager.get().eventIdForDay(level, day));
        host.stopServer();
        return days;
    }

    @Test
    void naturalScheduleDependsOnSeedAndDayOnly() {
        List<Optional<ResourceLocation>> first = schedule(SEED, "a");
        assertEquals(first, schedule(SEED, "b"));
        assertNotEquals(first, schedule(SEED + 1, "c"));
        long eventful = first.stream().filter(Optional::isPresent).count();
        // At about one day in five, sixty days give roughly twelve; the wide bounds allow for the
        // spread of one seed.
        assertTrue(eventful > 2 && eventful < 30, "about 20% of days: " + eventful);

        ESConfig.get().eventChancePercent = 0;
        assertTrue(schedule(SEED, "d").stream().allMatch(Optional::isEmpty));
        // At 100 percent every day has an event, and eventsEnabled false turns even that off.
        ESConfig.get().eventChancePercent = 100;
        assertTrue(schedule(SEED, "e").stream().allMatch(Optional::isPresent));
        ESConfig.get().eventsEnabled = false;
        assertTrue(schedule(SEED, "f").stream().allMatch(Optional::isEmpty));
    }

    @Test
    void overridesSurviveARestart() {
        ESConfig.get().eventChancePercent = 0;
        host.startServer(SEED, NIGHT, temp.resolve("world"));
        CosmicEventManager mgr = CosmicEventManager.get();
        mgr.force(host.server.overworld(), ESRef.id("comet_night").toString(), 2);
        host.stopServer();

        // Restarting a day later, the two-day force is still active, while eventIdForDay still
        // gives the empty natural result at zero chance.
        host.startServer(SEED, NIGHT + 24000, temp.resolve("world"));
        ServerLevel level = host.server.overworld();
        assertEquals(Optional.of(ESRef.id("comet_night")), mgr.activeEventId(level));
        assertEquals(Optional.empty(), mgr.eventIdForDay(level, 2));
        mgr.clearForce(level);
        assertEquals(Optional.empty(), mgr.activeEventId(level));
        // An unknown id is accepted without error but yields no active event.
        mgr.force(level, "nosuch:event", 1);
        assertEquals(Optional.empty(), mgr.activeEventId(level));
        host.stopServer();

        // At full chance the cleared override is followed by an empty forced id, and after a
        // restart there is still no active event.
        ESConfig.get().eventChancePercent = 100;
        host.startServer(SEED, NIGHT + 24000, temp.resolve("world"));
        mgr.clearForce(host.server.overworld());
        mgr.force(host.server.overworld(), "", 1);
        host.stopServer();
        host.startServer(SEED, NIGHT + 24000, temp.resolve("world"));
        assertEquals(Optional.empty(), mgr.activeEventId(host.server.overworld()));
    }
}
