/*
 * Checks that every declared item, block, block entity type, menu, data component type and the
 * player catalog attachment is registered under the mod's namespace. It then places an analyzer in
 * a running world and checks that the NeoForge block energy capability there is an
 * AnalyzerEnergyStorage.
 */
package com.ixsavan;

import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ixsavan.neoforge.compat.AnalyzerEnergyStorage;
import com.ixsavan.registry.ModBlocks;

import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

import org.junit.jupiter.api.Test;

/** The host constructs the mod and everything it declares is registered. */
class LoadTest extends HostTest {
    @Test
    void everythingIsRegisteredAndTheAnalyzerTakesEnergy() {
        for (String item : List.of("space_filter", "cosmic_album", "cosmic_leftover", "normal_telescopic_lens",
                "good_telescopic_lens", "excellent_telescopic_lens", "sculk_telescopic_lens", "analyzer", "night_analyzer")) {
            // The id is passed as the message, so a failure names the missing item.
            assertTrue(BuiltInRegistries.ITEM.containsKey(ESRef.id(item)), item);
        }
        assertTrue(BuiltInRegistries.BLOCK.containsKey(ESRef.id("analyzer")));
        assertTrue(BuiltInRegistries.BLOCK.containsKey(ESRef.id("night_analyzer")));
        assertTrue(BuiltInRegistries.BLOCK_ENTITY_TYPE.containsKey(ESRef.id("analyzer")));
        assertTrue(BuiltInRegistries.MENU.containsKey(ESRef.id("analyzer")));
        // This registry has no default value, so get yields null for an unknown id and
        // assertNotNull catches it.
        assertNotNull(BuiltInRegistries.DATA_COMPONENT_TYPE.get(ESRef.id("analyzed")));
        assertNotNull(BuiltInRegistries.DATA_COMPONENT_TYPE.get(ESRef.id("captured_object")));
        assertTrue(NeoForgeRegistries.ATTACHMENT_TYPES.containsKey(ESRef.id("player_catalog")));

        // The capability lookup needs a live level, so the server starts only after the registry
        // checks.
        start(NIGHT);
        host.place(ModBlocks.ANALYZER.get(), POS);
        // A null side asks for the capability without naming a face.
        assertInstanceOf(AnalyzerEnergyStorage.class,
                host.server.overworld().getCapability(Capabilities.EnergyStorage.BLOCK, POS, null));
    }
}
