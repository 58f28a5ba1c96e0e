/*
 * Defines the key of a creative tab in the exposure namespace and lists this mod's items in a
 * fixed order for it.
 */
package com.ixsavan.registry;

import java.util.function.Consumer;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.level.ItemLike;

public final class ModItemGroups {
    /**
     * The tab is referenced by key only; nothing here creates or registers it.
     */
    public static final ResourceKey<CreativeModeTab> EXPOSURE_TAB =
            ResourceKey.create(Registries.CREATIVE_MODE_TAB, ResourceLocation.fromNamespaceAndPath("exposure", "exposure"));

    private ModItemGroups() {}

    /** Feeds every item of this mod, in tab order, to {@code out}. */
    public static void forEachItem(Consumer<ItemLike> out) {
        out.accept(ModItems.SPACE_FILTER.get());
        out.accept(ModItems.COSMIC_ALBUM.get());
        // Lenses come out in LENSES iteration order. That is the LinkedHashMap's insertion order,
        // which is LensTier declaration order without BAD.
        ModItems.LENSES.values().forEach(s -> out.accept(s.get()));
        out.accept(ModBlocks.ANALYZER_ITEM.get());
        out.accept(ModBlocks.NIGHT_ANALYZER_ITEM.get());
        out.accept(ModItems.COSMIC_LEFTOVER.get());
    }
}
