/*
 * Checks the Cloth Config screen built by the mod container's IConfigScreenFactory extension. It
 * verifies the rendered title and the three category headers drawn in one colour. Editing two
 * entries and clicking at (300, 225) must close the screen and write them to the JSON config.
 * NeoForgeConfigScreen.register must add the factory only when the cloth-config mod id is reported
 * loaded.
 */
package com.ixsavan.client.compat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ixsavan.HostTest;
import com.ixsavan.neoforge.client.NeoForgeConfigScreen;

import dev.architectury.platform.Platform;

import java.io.IOException;
import java.nio.file.Files;
import java.util.List;
import java.util.Set;

import me.shedaniel.clothconfig2.api.AbstractConfigListEntry;
import me.shedaniel.clothconfig2.gui.ClothConfigScreen;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.neoforged.fml.ModContainer;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;

import org.junit.jupiter.api.Test;

/** With Cloth Config the registered factory builds the three-category screen; saving writes the file. */
class ConfigScreenTest extends HostTest {
    private static AbstractConfigListEntry entry(ClothConfigScreen screen, String name) {
        // Finds an entry by its displayed label, and orElseThrow fails the test if no label
        // matches.
        return screen.entries().stream()
                .filter(e -> e.getFieldName().getString().equals(name)).findFirst().orElseThrow();
    }

    @Test
    void factoryBuildsTheScreenAndSavingWritesTheFile() throws IOException {
        Minecraft mc = new Minecraft();
        // The parent screen is null, so closing leaves mc.screen null.
        mc.setScreen(host.container.getCustomExtension(IConfigScreenFactory.class).orElseThrow().createScreen(host.container, null));
        ClothConfigScreen screen = (ClothConfigScreen) mc.screen;
        GuiGraphics g = mc.renderScreen(0, 0);
        assertTrue(g.strings().contains("Exposure: Space"));
        assertEquals(List.of("Analyzer", "Capture", "Beta"),
                g.texts.stream().filter(t -> t.color() == 0xFFFFFF55).map(GuiGraphics.Text::text).toList());

        entry(screen, "Energy capacity (FE)").setValue(20000);
        entry(screen, "Stellar view").setValue(true);
        // This click must both save and close: the screen goes null and the file holds the edited
        // values.
        screen.mouseClicked(300, 225, 0);
        assertNull(mc.screen);
        String saved = Files.readString(temp.resolve("config/exposure_space.json"));
        // saved is the failure message, so a miss prints the whole file.
        assertTrue(saved.contains("\"energyCapacity\": 20000") && saved.contains("\"stellarView\": true"), saved);
    }

    @Test
    void noFactoryWithoutClothConfig() {
        ModContainer bare = new ModContainer("exposure_space");
        try {
            // With only exposure loaded, no factory is added.
            Platform.setLoadedMods(Set.of("exposure"));
            NeoForgeConfigScreen.register(bare);
            assertTrue(bare.getCustomExtension(IConfigScreenFactory.class).isEmpty());
            // With cloth-config reported loaded, the factory is added.
            Platform.setLoadedMods(Set.of("cloth-config"));
            NeoForgeConfigScreen.register(bare);
            assertTrue(bare.getCustomExtension(IConfigScreenFactory.class).isPresent());
        } finally {
            // Restores the host's mod set so that later tests see the same integrations.
            Platform.setLoadedMods(Set.of("exposure", "jade", "ae2", "cloth_config"));
        }
    }
}
