/*
 * Checks which cosmic object textures the sky renderer draws by posting render-stage events and
 * reading the draws recorded in BufferUploader.DRAWN. Rendering the viewfinder with a lens makes
 * the objects that lens can detect appear at AFTER_WEATHER and never at AFTER_SKY. That visibility
 * lapses shortly after the viewfinder stops rendering. With stellarView on, studied objects are
 * drawn without the viewfinder, and some of them only while an event runs.
 */
package com.ixsavan.client.render;

import static com.ixsavan.catalog.PlayerCatalog.RewardState.FRESH;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.ixsavan.ESRef;
import com.ixsavan.HostTest;
import com.ixsavan.client.hud.ViewfinderHud;
import com.ixsavan.client.net.ClientCatalogCache;
import com.ixsavan.config.ESConfig;
import com.ixsavan.lens.LensTier;
import com.ixsavan.registry.ModItems;
import com.mojang.blaze3d.vertex.BufferUploader;
import com.mojang.blaze3d.vertex.PoseStack;

import host.Host;

import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.neoforged.neoforge.client.event.RenderLevelStageEvent;
import net.neoforged.neoforge.client.event.RenderLevelStageEvent.Stage;
import net.neoforged.neoforge.common.NeoForge;

import org.junit.jupiter.api.Test;

/** The sky shows detectable objects through the viewfinder, studied ones with stellar view. */
class CosmicSkyRendererTest extends HostTest {
    /**
     * Clears earlier draws, fires a single stage event and cuts each texture path down to its file
     * name, so a path ending in /andromeda.png becomes andromeda.
     */
    private static Set<String> drawn(Stage stage) {
        BufferUploader.DRAWN.clear();
        NeoForge.EVENT_BUS.post(new RenderLevelStageEvent(stage, new PoseStack()));
        return BufferUploader.DRAWN.stream().map(d -> d.texture().getPath().replaceAll(".*/|\\.png", ""))
                .collect(Collectors.toSet());
    }

    private static void viewfinder(LensTier lens) {
        // A 1 by 1 canvas is enough, since only the side effect on the sky renderer is measured.
        ViewfinderHud.renderInViewfinder(new GuiGraphics(1, 1), Host.camera(ModItems.LENSES.get(lens).get(), ModItems.SPACE_FILTER.get()));
    }

    @Test
    void drawsWhatTheViewfinderOrStellarViewShows() throws InterruptedException {
        ESConfig.get().eventChancePercent = 0;
        start(NIGHT);
        viewfinder(LensTier.SCULK);
        assertEquals(Set.of(), drawn(Stage.AFTER_SKY));
        // SCULK shows three objects; with NORMAL red_giant drops out, so it needs a higher tier.
        assertEquals(Set.of("andromeda", "orion_nebula", "red_giant"), drawn(Stage.AFTER_WEATHER));
        viewfinder(LensTier.NORMAL);
        assertEquals(Set.of("andromeda", "orion_nebula"), drawn(Stage.AFTER_WEATHER));

        // After 130 ms without a viewfinder render, nothing is drawn any more.
        Thread.sleep(130);
        assertEquals(Set.of(), drawn(Stage.AFTER_WEATHER));
        ESConfig.get().stellarView = true;
        // Of the three studied ids only andromeda is drawn on a calm night; pleiades and
        // halley_comet join it once comet_night starts.
        ClientCatalogCache.setStudied(Map.of(ESRef.id("andromeda"), FRESH, ESRef.id("pleiades"), FRESH, ESRef.id("halley_comet"), FRESH));
        assertEquals(Set.of("andromeda"), drawn(Stage.AFTER_WEATHER));
        host.command("cosmicevent start exposure_space:comet_night", 2);
        assertEquals(Set.of("andromeda", "pleiades", "halley_comet"), drawn(Stage.AFTER_WEATHER));
        viewfinder(LensTier.SCULK);
        // With the SCULK viewfinder as well, the two sources together give seven distinct
        // textures.
        assertEquals(7, drawn(Stage.AFTER_WEATHER).size());
        Minecraft.getInstance().level.setDayTime(6000);
        assertEquals(Set.of(), drawn(Stage.AFTER_WEATHER));
    }
}
