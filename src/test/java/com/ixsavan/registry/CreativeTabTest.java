/*
 * Builds Exposure's creative tab through the host, strips the exposure_space: prefix from each
 * item id and compares the list to the expected order, then builds the vanilla tools_and_utilities
 * tab and expects no entries from it.
 */
package com.ixsavan.registry;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.ixsavan.HostTest;

import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

import org.junit.jupiter.api.Test;

/** The mod fills Exposure's creative tab, in order, and no other tab. */
class CreativeTabTest extends HostTest {
    @Test
    void exposureTabGetsTheModItemsInOrder() {
        // Order matters: the lenses run from normal to sculk between the album and the two
        // analyzers.
        assertEquals(List.of("space_filter", "cosmic_album", "normal_telescopic_lens", "good_telescopic_lens",
                        "excellent_telescopic_lens", "sculk_telescopic_lens", "analyzer", "night_analyzer", "cosmic_leftover"),
                host.buildTab(ModItemGroups.EXPOSURE_TAB).stream()
                        .map(s -> BuiltInRegistries.ITEM.getKey(s.getItem()).toString().replace("exposure_space:", "")).toList());
        assertEquals(List.of(), host.buildTab(ResourceKey.create(Registries.CREATIVE_MODE_TAB,
                ResourceLocation.withDefaultNamespace("tools_and_utilities"))));
    }
}
