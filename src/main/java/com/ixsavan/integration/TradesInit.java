/*
 * Registers four photograph trades: two for cartographers at levels 4 and 5, and a common and a
 * rare slot for the Wandering Trader. Each listing's getOffer runs pickObject, which builds a pool
 * from the cosmic object registry and the event manager. It then draws one id and stamps it, with
 * a matching display name, onto a fresh Exposure photograph. The pool is rebuilt on every offer,
 * so it follows whatever the managers hold at that moment. A null result at any step means the
 * listing yields no offer.
 */
package com.ixsavan.integration;

import com.ixsavan.cosmic.CosmicObject;
import com.ixsavan.cosmic.CosmicObjectManager;
import com.ixsavan.cosmic.event.CosmicEventManager;
import com.ixsavan.lens.LensTier;
import com.ixsavan.registry.ModComponents;

import dev.architectury.registry.level.entity.trade.TradeRegistry;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.npc.VillagerProfession;
import net.minecraft.world.entity.npc.VillagerTrades;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.trading.ItemCost;
import net.minecraft.world.item.trading.MerchantOffer;

import org.jetbrains.annotations.Nullable;

/**
 * Adds photograph trades to cartographers and to the Wandering Trader. Each trade sells an
 * Exposure photograph that already carries a random cosmic object in
 * {@link ModComponents#CAPTURED_OBJECT}.
 *
 * <p>Event-exclusive objects are left out of the trade pools. Objects needing an EXCELLENT or
 * SCULK lens form the rare pool, all others the common pool.
 */
public final class TradesInit {

    private TradesInit() {
    }

    public static void register() {
        // Cartographer: common photograph at level 4, rare photograph at level 5.
        TradeRegistry.registerVillagerTrade(VillagerProfession.CARTOGRAPHER, 4,
                photoTrade(16, false));
        TradeRegistry.registerVillagerTrade(VillagerProfession.CARTOGRAPHER, 5,
                photoTrade(28, true));

        // Wandering Trader: false = common slot, true = rare slot.
        TradeRegistry.registerTradeForWanderingTrader(false, photoTrade(12, false));
        TradeRegistry.registerTradeForWanderingTrader(true, photoTrade(32, true));
    }

    /**
     * The emeralds value is the fixed price; the rare flag also picks the pool, max uses and
     * villager xp.
     */
    private static VillagerTrades.ItemListing photoTrade(int emeralds, boolean rare) {
        return new VillagerTrades.ItemListing() {
            @Nullable
            @Override
            public MerchantOffer getOffer(Entity trader, RandomSource random) {
                // A null pick covers both an empty pool and a failure while reading the managers.
                ResourceLocation pick = pickObject(random, rare);
                if (pick == null) {
                    return null;
                }
                // Looked up by id, so there is no compile-time tie to Exposure; a missing
                // registration resolves to AIR and the offer is skipped.
                Item photoItem = BuiltInRegistries.ITEM.get(ResourceLocation.parse("exposure:photograph"));
                if (photoItem == Items.AIR) {
                    return null;
                }
                ItemStack photo = new ItemStack(photoItem);
                photo.set(ModComponents.CAPTURED_OBJECT.get(), pick);
                // The key keeps only the id's path, so an object whose path is nebula gets
                // cosmic.exposure_space.nebula.
                photo.set(DataComponents.ITEM_NAME,
                        Component.translatable("cosmic.exposure_space." + pick.getPath()));
                // Rare offers allow 2 trades and give 20 xp, common ones 4 trades and 8 xp, both
                // with a 0.05 price multiplier.
                return new MerchantOffer(new ItemCost(Items.EMERALD, emeralds), photo, rare ? 2 : 4,
                        rare ? 20 : 8, 0.05F);
            }
        };
    }

    @Nullable
    private static ResourceLocation pickObject(RandomSource random, boolean rare) {
        // Any exception while building the pool falls through to the null at the end.
        try {
            Map<ResourceLocation, CosmicObject> all = CosmicObjectManager.get().all();
            Set<ResourceLocation> exclusive = CosmicEventManager.get().allExclusiveObjects();
            List<ResourceLocation> pool = new ArrayList<>();
            for (Map.Entry<ResourceLocation, CosmicObject> e : all.entrySet()) {
                if (exclusive.contains(e.getKey())) {
                    continue;
                }
                LensTier tier = e.getValue().requiredTier();
                boolean isRare = tier == LensTier.EXCELLENT || tier == LensTier.SCULK;
                if (isRare == rare) {
                    pool.add(e.getKey());
                }
            }
            // The draw is uniform over the pool, e.g. size 5 gives nextInt(5) in 0..4.
            return pool.isEmpty() ? null : pool.get(random.nextInt(pool.size()));
        } catch (Exception ignored) {
        }
        return null;
    }
}
