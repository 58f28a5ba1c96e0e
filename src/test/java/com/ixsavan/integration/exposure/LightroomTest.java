/*
 * Asks ExposureCompat.filmFrameHasCosmicObject, frame by frame, whether a film should print, on a
 * night world with the event chance set to zero. The frames helper runs each index through that
 * call with the server's registry access and overworld, so one assertion covers several frames,
 * out-of-range indices and empty films. The comet frames are checked twice, before and after the
 * comet_night event is started by command.
 */
package com.ixsavan.integration.exposure;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.ixsavan.HostTest;
import com.ixsavan.config.ESConfig;

import host.Host;

import java.util.List;
import java.util.stream.IntStream;

import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.Test;

/** A film frame holding a cosmic object prints in the dark (what LightroomBlockEntityMixin calls). */
class LightroomTest extends HostTest {
    private List<Boolean> frames(ItemStack film, int... indices) {
        return IntStream.of(indices).mapToObj(i -> ExposureCompat.filmFrameHasCosmicObject(
                film, i, host.server.registryAccess(), host.server.overworld())).toList();
    }

    @Test
    void onlyNightFramesAimedAtVisibleObjectsCount() {
        ESConfig.get().eventChancePercent = 0;
        start(NIGHT);
        ItemStack film = Host.film(Host.frame(0, 0, NIGHT), Host.frame(120, -60, NIGHT), Host.frame(120, -60, 6000));
        // The third frame differs from the second only in its last argument, 6000 instead of
        // NIGHT, and fails; index 3 past the end and -1 give false rather than throwing.
        assertEquals(List.of(false, true, false, false, false), frames(film, 0, 1, 2, 3, -1));
        assertEquals(List.of(false), frames(Host.film(), 0));
        assertEquals(List.of(false), frames(ItemStack.EMPTY, 0));
        // Halley's comet has moved 4 degrees an hour for 18 hours, and shows only on a comet night.
        ItemStack comet = Host.film(Host.frame(132, -30, NIGHT), Host.frame(60, -30, NIGHT));
        assertEquals(List.of(false, false), frames(comet, 0, 1));
        host.command("cosmicevent start exposure_space:comet_night", 2);
        assertEquals(List.of(true, false), frames(comet, 0, 1));
    }
}
