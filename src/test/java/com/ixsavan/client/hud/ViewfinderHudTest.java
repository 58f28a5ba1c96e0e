/*
 * Renders the viewfinder HUD for chosen camera angles, lens tiers and filter states, and checks
 * the text lines and coloured bracket fills it draws. The hud helper aims the main camera and
 * builds a fresh GuiGraphics at GUI size. It then renders the viewfinder with the chosen lens item
 * and an optional space filter. The test first sets the event chance to zero and starts at night,
 * because every expected string assumes a dark, calm sky.
 */
package com.ixsavan.client.hud;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.ixsavan.ESRef;
import com.ixsavan.HostTest;
import com.ixsavan.catalog.PlayerCatalog;
import com.ixsavan.client.net.ClientCatalogCache;
import com.ixsavan.config.ESConfig;
import com.ixsavan.lens.LensTier;
import com.ixsavan.registry.ModItems;

import host.Host;

import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.world.item.Item;

import org.junit.jupiter.api.Test;

/** The viewfinder HUD locks onto a visible object or says what is missing. */
class ViewfinderHudTest extends HostTest {
    private static GuiGraphics hud(LensTier lens, boolean filter, float yaw, float pitch) {
        Minecraft.getInstance().gameRenderer.getMainCamera().setRotation(yaw, pitch);
        // A null tier passes no lens item at all, which the HUD reports as a missing lens rather
        // than scanning.
        Item lensItem = lens == null ? null : ModItems.LENSES.get(lens).get();
        GuiGraphics g = new GuiGraphics(Minecraft.GUI_WIDTH, Minecraft.GUI_HEIGHT);
        ViewfinderHud.renderInViewfinder(g, Host.camera(lensItem, filter ? ModItems.SPACE_FILTER.get() : null));
        return g;
    }

    /**
     * Counts fills of exactly this ARGB colour; a locked target is framed by eight of them, and
     * the colour differs between ready and studied targets.
     */
    private static long brackets(GuiGraphics g, int color) {
        return g.fills.stream().filter(r -> r.color() == color).count();
    }

    @Test
    void locksOntoObjectsOrExplains() {
        ESConfig.get().eventChancePercent = 0;
        start(NIGHT);
        // Only red_giant is marked studied, so any other locked target reads Ready to capture.
        ClientCatalogCache.setStudied(Map.of(ESRef.id("red_giant"), PlayerCatalog.RewardState.FRESH));

        GuiGraphics g = hud(LensTier.NORMAL, true, 121, -59);
        assertEquals(List.of("Andromeda Galaxy", "Galaxy", "Ready to capture"), g.strings());
        assertEquals(8, brackets(g, 0xFF55FF99));
        g = hud(LensTier.GOOD, true, 250, -50);
        assertEquals("Already studied", g.strings().get(2));
        assertEquals(8, brackets(g, 0xFFFFD24D));

        // The angle that locks with a GOOD lens only asks for a scan with NORMAL, so that object
        // needs a higher tier.
        List<String> scan = List.of("Scan the sky for cosmic objects");
        assertEquals(scan, hud(LensTier.NORMAL, true, 250, -50).strings());
        assertEquals(scan, hud(LensTier.SCULK, true, 0, 40).strings());
        assertEquals(scan, hud(LensTier.SCULK, true, 132, -30).strings());
        assertEquals(List.of("No telescopic lens installed"), hud(null, true, 121, -59).strings());
        // Without the space filter the HUD draws no text at all, even with a lens aimed at a
        // visible object.
        assertEquals(List.of(), hud(LensTier.NORMAL, false, 121, -59).strings());
        // A two-day comet_night makes the comet appear at yaw 132, pitch -30, where SCULK found
        // nothing on a calm night.
        host.command("cosmicevent start exposure_space:comet_night", 2);
        assertEquals("Halley's Comet", hud(LensTier.SCULK, true, 132, -30).strings().get(0));
        // Day time 6000 puts the sun up, so the HUD waits for night even with lens and filter
        // fitted.
        Minecraft.getInstance().level.setDayTime(6000);
        assertEquals(List.of("Wait for the night sky"), hud(LensTier.NORMAL, true, 121, -59).strings());
    }
}
