/*
 * Registers the filter, album, leftover and one telescopic lens per lens tier in a deferred
 * register under exposure_space, and init submits them. Lens suppliers are kept in a map keyed by
 * tier, so other code, such as the creative tab listing, can reach each lens by tier in
 * declaration order.
 */
package com.ixsavan.registry;

import com.ixsavan.item.CosmicAlbumItem;
import com.ixsavan.item.CosmicLeftoverItem;
import com.ixsavan.item.SpaceFilterItem;
import com.ixsavan.item.TelescopicLensItem;
import com.ixsavan.lens.LensTier;

import dev.architectury.registry.registries.DeferredRegister;
import dev.architectury.registry.registries.RegistrySupplier;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;

public final class ModItems {
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create("exposure_space", Registries.ITEM);

    /** The Space Filter. */
    public static final RegistrySupplier<Item> SPACE_FILTER = ITEMS.register("space_filter",
            () -> new SpaceFilterItem(new Item.Properties().stacksTo(16)));

    /** The Cosmic Album. */
    public static final RegistrySupplier<Item> COSMIC_ALBUM = ITEMS.register("cosmic_album",
            () -> new CosmicAlbumItem(new Item.Properties().stacksTo(1)));

    /** The Cosmic Leftover, an always-edible epic food item. */
    public static final RegistrySupplier<Item> COSMIC_LEFTOVER = ITEMS.register("cosmic_leftover",
            () -> new CosmicLeftoverItem(new Item.Properties()
                    .food(new FoodProperties.Builder()
                            .nutrition(20).saturationModifier(1.2f).alwaysEdible().build())
                    .stacksTo(16)
                    .rarity(Rarity.EPIC)));

    /** One Telescopic Lens per tier. */
    public static final Map<LensTier, RegistrySupplier<Item>> LENSES = new LinkedHashMap<>();
    static {
        // The static block runs at class initialization, after LENSES is created. So every lens is
        // queued before init can call ITEMS.register.
        for (LensTier tier : LensTier.values()) {
            if (tier == LensTier.BAD) continue; // the BAD tier has no lens item
            // Each lambda captures its own loop tier, so each lens item gets its own tier. The
            // path comes from lensPath: a tier whose serialized name is "x" yields
            // "x_telescopic_lens".
            LENSES.put(tier, ITEMS.register(lensPath(tier),
                    () -> new TelescopicLensItem(tier, new Item.Properties().stacksTo(16))));
        }
    }

    private ModItems() {}

    /** Registry path / model name for a lens tier. */
    public static String lensPath(LensTier tier) { return tier.getSerializedName() + "_telescopic_lens"; }

    public static void init() { ITEMS.register(); }
}
