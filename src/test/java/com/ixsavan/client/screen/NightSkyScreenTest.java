/*
 * Uses a night analyzer block to open its sky screen and checks the drawn text as cosmic events
 * start. With no event it shows a calm message, a meteor shower shows its name and multipliers,
 * and comet night also shows an exclusive-object count with a hover tooltip. Each renderScreen
 * call redraws with the given mouse position, so hovers are probed by rendering again over the
 * first blitted icon.
 */
package com.ixsavan.client.screen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ixsavan.HostTest;
import com.ixsavan.config.ESConfig;
import com.ixsavan.registry.ModBlocks;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

import org.junit.jupiter.api.Test;

/** The night analyzer shows the active event (stats, exclusive icons) or the calm sky; Close closes. */
class NightSkyScreenTest extends HostTest {
    @Test
    void showsCalmSkyThenTheEventAndCloses() {
        ESConfig.get().eventChancePercent = 0;
        start(NIGHT);
        host.place(ModBlocks.NIGHT_ANALYZER.get(), POS);
        host.use(POS);
        Screen screen = assertInstanceOf(NightSkyScreen.class, Minecraft.getInstance().screen);
        List<String> text = Minecraft.getInstance().renderScreen(0, 0).strings();
        assertTrue(text.contains("The sky is calm tonight"), text.toString());

        // The meteor shower has no exclusive objects, so no line starts with Exclusive.
        host.command("cosmicevent start exposure_space:meteor_shower", 2);
        text = Minecraft.getInstance().renderScreen(0, 0).strings();
        assertTrue(text.containsAll(List.of("Meteor Shower", "Luck x1.5  Analysis speed x1.5")), text.toString());
        assertFalse(text.stream().anyMatch(s -> s.startsWith("Exclusive")));

        host.command("cosmicevent start exposure_space:comet_night", 2);
        GuiGraphics g = Minecraft.getInstance().renderScreen(0, 0);
        assertTrue(g.strings().containsAll(List.of("Comet Night", "A comet crosses the sky, and only",
                "Luck x2  Analysis speed x2", "Exclusive objects: 1")), g.strings().toString());
        // With the mouse at 0, 0 no tooltip shows; one pixel inside the first icon shows the
        // exclusive object's name.
        assertEquals(List.of(), g.tooltips);
        GuiGraphics.Blit icon = g.blits.get(0);
        g = Minecraft.getInstance().renderScreen(icon.x() + 1, icon.y() + 1);
        assertEquals("Halley's Comet", g.tooltips.get(0).lines().stream().map(Component::getString).findFirst().get());

        // This point lands on Close, which clears the current screen.
        screen.mouseClicked(200, 185, 0);
        assertNull(Minecraft.getInstance().screen);
    }
}
