/*
 * Tests what Jade shows for an analyzer at POS, read through WailaHost: nothing while it is empty,
 * a name-and-percent progress bar while an Andromeda photo is analyzed, then a green Analyzed
 * line, or a No energy line when energy is required and missing. analyzer() must run first in each
 * test because it sets the level field that tooltip() and lines() read; it also zeroes the event
 * chance and starts the world at night.
 */
package com.ixsavan.integration.jade;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ixsavan.HostTest;
import com.ixsavan.block.AnalyzerBlockEntity;
import com.ixsavan.config.ESConfig;
import com.ixsavan.registry.ModBlocks;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.TextColor;
import net.minecraft.server.level.ServerLevel;

import org.junit.jupiter.api.Test;

import snownee.jade.impl.WailaHost;
import snownee.jade.impl.WailaHost.Tooltip;

/** Jade shows the analyzer's progress with name and percent, the analyzed line, or no energy. */
class JadeTest extends HostTest {
    private ServerLevel level;

    private AnalyzerBlockEntity analyzer() {
        ESConfig.get().eventChancePercent = 0;
        start(NIGHT);
        host.place(ModBlocks.ANALYZER.get(), POS);
        level = host.server.overworld();
        return (AnalyzerBlockEntity) level.getBlockEntity(POS);
    }

    private Tooltip tooltip() {
        return WailaHost.tooltip(level, POS);
    }

    private List<String> lines() {
        return tooltip().lines().stream().map(Component::getString).toList();
    }

    @Test
    void showsProgressThenAnalyzed() {
        AnalyzerBlockEntity be = analyzer();
        assertTrue(tooltip().elements().isEmpty());
        be.setItem(0, andromedaPhoto());
        // 100 ticks give 25%, so this photo needs 400 ticks here; the 300 more ticks below finish
        // it and replace the bar with a green Analyzed line.
        host.tick(100);
        WailaHost.ProgressElement bar = tooltip().progressBars().get(0);
        assertEquals("Andromeda Galaxy: 25%", bar.text().getString());
        assertEquals(0.25f, bar.progress(), 1e-4);
        assertEquals(1, tooltip().elements().size());
        host.tick(300);
        assertEquals(List.of("Analyzed"), lines());
        assertEquals(TextColor.fromLegacyFormat(ChatFormatting.GREEN), tooltip().lines().get(0).getStyle().getColor());
        assertTrue(tooltip().progressBars().isEmpty());
    }

    @Test
    void stallShowsNoEnergyAndTheSwitchHidesAll() {
        // Requiring energy while none is supplied keeps the analyzer at 0%, and Jade then adds the
        // No energy line beside the bar.
        ESConfig.get().betaEnergyRequired = true;
        analyzer().setItem(0, andromedaPhoto());
        host.tick(1);
        assertEquals("Andromeda Galaxy: 0%", tooltip().progressBars().get(0).text().getString());
        assertEquals(List.of("No energy"), lines());
        // The switch takes effect on the next query, without another tick.
        ESConfig.get().betaJadeIntegration = false;
        assertTrue(WailaHost.serverData(level, POS).isEmpty());
        assertTrue(tooltip().elements().isEmpty());
    }
}
