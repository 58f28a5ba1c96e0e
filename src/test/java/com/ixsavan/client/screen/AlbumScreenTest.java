/*
 * Opens the Cosmic Album by using the album item after storing a catalog on the player. The test
 * then reads rendered strings and text positions to check the counter, the ? marks on unstudied
 * entries, the detail panel, link confirmation and scrolling. Each helper re-renders the current
 * screen, so every check sees the state left by the click or scroll before it. The mouse
 * coordinates are fixed points in the screen layout and must follow any change to the grid or
 * panel geometry.
 */
package com.ixsavan.client.screen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ixsavan.ESRef;
import com.ixsavan.HostTest;
import com.ixsavan.catalog.PlayerCatalog;
import com.ixsavan.catalog.PlayerCatalog.RewardState;
import com.ixsavan.client.net.ClientCatalogCache;
import com.ixsavan.config.ESConfig;
import com.ixsavan.cosmic.CosmicObject;
import com.ixsavan.registry.ModAttachments;
import com.ixsavan.registry.ModItems;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.Util;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.ConfirmLinkScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.Test;

/** The Cosmic Album opens after a sync and shows the grid, counter, details, link and scrolling. */
class AlbumScreenTest extends HostTest {
    private Screen open() {
        start(NIGHT);
        ModAttachments.setCatalog(host.player, new PlayerCatalog(Map.of(
                ESRef.id("andromeda"), new RewardState(NIGHT, 2), ESRef.id("pleiades"), new RewardState(NIGHT - 120000, 1))));
        host.useItem(new ItemStack(ModItems.COSMIC_ALBUM.get()));
        return assertInstanceOf(AlbumScreen.class, Minecraft.getInstance().screen);
    }

    private static String shown() {
        return String.join(" ", Minecraft.getInstance().renderScreen(0, 0).strings());
    }

    private static int yOf(String text) {
        // Takes the y of the first text drawn with exactly this string; it throws if the text is
        // not on screen.
        return Minecraft.getInstance().renderScreen(0, 0).texts.stream().filter(t -> t.text().equals(text)).findFirst().orElseThrow().y();
    }

    private static long marks() {
        // Each unstudied entry shows one ?, so seven objects with two studied give five marks.
        return shown().chars().filter(c -> c == '?').count();
    }

    @Test
    void showsCounterEntriesAndDetailsAndOpensTheLink() {
        Screen album = open();
        String text = shown();
        assertTrue(text.contains("Studied 2 / 7"), text);
        assertEquals(5, marks());
        // The click at x 170 selects the entry whose full reward is ready again, and the one at x
        // 100 selects Andromeda.
        album.mouseClicked(170, 50, 0);
        assertTrue(shown().contains("Full reward ready"));
        album.mouseClicked(100, 50, 0);
        text = shown();
        for (String s : new String[] {"Andromeda Galaxy", "Galaxy", "Lens tier: 2", "Next study pays 9%",
                "Full reward again in 5 day(s)", "The nearest large galaxy, a faint smudge to the naked eye."}) {
            assertTrue(text.contains(s), s);
        }
        // Turning repeat rewards off changes the status line on the next render, without reopening
        // the album.
        ESConfig.get().repeatRewardEnabled = false;
        assertTrue(shown().contains("Reward received"));
        int top = yOf("Lens tier: 2");
        for (int i = 0; i < 4; i++) album.mouseScrolled(300, 100, 0, -0.125); // 1.5px each
        // Four steps of 1.5 px add up to 6 px, so the detail line rises by exactly that much.
        assertEquals(top - 6, yOf("Lens tier: 2"));
        // A large downward scroll reaches the end of the details, where the link line is drawn.
        album.mouseScrolled(300, 100, 0, -10);
        GuiGraphics g = Minecraft.getInstance().renderScreen(0, 0);
        GuiGraphics.Text link = g.texts.stream().filter(t -> t.text().equals("Read on Wikipedia")).findFirst().orElseThrow();
        album.mouseClicked(link.x() + 1, link.y() + 1, 0);
        // Confirming the prompt records the opened URI and returns to the album instead of closing
        // it.
        assertInstanceOf(ConfirmLinkScreen.class, Minecraft.getInstance().screen).confirm(true);
        assertEquals("https://en.wikipedia.org/wiki/Andromeda_Galaxy", Util.OPENED_URIS.get(Util.OPENED_URIS.size() - 1));
        assertEquals(album, Minecraft.getInstance().screen);
    }

    @Test
    void wheelScrollsRowsWithinBounds() {
        Screen album = open();
        CosmicObject any = ClientCatalogCache.object(ESRef.id("andromeda")).orElseThrow();
        Map<ResourceLocation, CosmicObject> many = new HashMap<>();
        // Twenty-two unstudied copies make the grid taller than the view; twenty marks fit at
        // once.
        for (int i = 0; i < 22; i++) many.put(ESRef.id("x" + i), any);
        ClientCatalogCache.setRegistry(many);
        assertEquals(20, marks());
        // One row down already leaves 18 marks, so three notches stop at the same bottom, and five
        // notches up stop at the top.
        album.mouseScrolled(50, 50, 0, -3);
        assertEquals(18, marks());
        album.mouseScrolled(50, 50, 0, 5);
        assertEquals(20, marks());
        album.mouseScrolled(50, 50, 0, -0.5);
        album.mouseScrolled(50, 50, 0, -0.5);
        assertEquals(18, marks()); // two half notches make one row
        album.mouseScrolled(50, 50, 0, 0.25);
        assertEquals(18, marks()); // a quarter notch up does not jump a row
    }
}
