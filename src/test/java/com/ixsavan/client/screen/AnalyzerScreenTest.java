/*
 * Places an analyzer, opens its screen by using it and inserts an Andromeda photo, then ticks the
 * server to check progress text, the done mark and the energy tooltip. The render helper draws
 * with the mouse at 145, 60, the spot that shows the energy tooltip. It returns the drawn strings
 * and the tooltip lines as two separate lists.
 */
package com.ixsavan.client.screen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ixsavan.HostTest;
import com.ixsavan.block.AnalyzerBlockEntity;
import com.ixsavan.config.ESConfig;
import com.ixsavan.registry.ModBlocks;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

import org.junit.jupiter.api.Test;

/** The analyzer screen shows progress, done mark, energy gauge, stall and the photo preview. */
class AnalyzerScreenTest extends HostTest {
    private AnalyzerBlockEntity open() {
        ESConfig.get().eventChancePercent = 0;
        start(NIGHT);
        host.place(ModBlocks.ANALYZER.get(), POS);
        host.use(POS);
        assertInstanceOf(AnalyzerScreen.class, Minecraft.getInstance().screen);
        AnalyzerBlockEntity be = (AnalyzerBlockEntity) host.server.overworld().getBlockEntity(POS);
        be.setItem(0, andromedaPhoto());
        return be;
    }

    private static List<List<String>> render() {
        GuiGraphics g = Minecraft.getInstance().renderScreen(145, 60);
        List<String> tips = g.tooltips.stream().flatMap(t -> t.lines().stream()).map(Component::getString).toList();
        return List.of(g.strings(), tips);
    }

    @Test
    void showsProgressDoneMarkAndPreview() {
        open();
        // After 100 ticks the screen reads 25%, so the whole analysis takes 400 ticks here.
        // Another 300 ticks finish it, and the check mark replaces the percentage.
        host.tick(100);
        List<List<String>> shown = render();
        assertTrue(shown.get(0).containsAll(List.of("25%", "Andromeda Galaxy")), shown.toString());
        assertFalse(shown.get(0).contains("✓"));
        assertEquals(List.of(), shown.get(1));
        host.tick(300);
        shown = render();
        assertTrue(shown.get(0).containsAll(List.of("✓", "Andromeda Galaxy")), shown.toString());
        assertFalse(shown.get(0).contains("100%"));
    }

    @Test
    void energyGaugeTooltipAndStall() {
        // Energy must be switched on before open places the block, so the empty buffer keeps
        // progress at 0% and the tooltip reports the stall.
        ESConfig.get().betaEnergyRequired = true;
        AnalyzerBlockEntity be = open();
        host.tick(1);
        assertEquals(List.of("Energy: 0 / 5,000 FE", "No energy: analysis paused"), render().get(1));
        assertTrue(render().get(0).contains("0%"));
        // 1000 FE goes in and 980 FE remain one tick later, so one tick of analysis costs 20 FE
        // here.
        be.receiveEnergy(1000, false);
        host.tick(1);
        assertEquals(List.of("Energy: 980 / 5,000 FE"), render().get(1));
        assertFalse(render().get(0).contains("!"));
    }
}
