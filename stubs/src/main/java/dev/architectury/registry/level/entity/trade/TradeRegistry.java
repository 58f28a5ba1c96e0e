// Stand-in for Architectury's TradeRegistry: stores villager and wandering-trader listings for the host to offer.
package dev.architectury.registry.level.entity.trade;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.world.entity.npc.VillagerProfession;
import net.minecraft.world.entity.npc.VillagerTrades;

public final class TradeRegistry {
    private static final Map<Object, List<VillagerTrades.ItemListing>> TRADES = new HashMap<>();

    public static void registerVillagerTrade(VillagerProfession profession, int level, VillagerTrades.ItemListing... trades) {
        // Trades are only stored under a profession and level key for the host to read back; no
        // villager is given them here as Architectury does.
        Collections.addAll(TRADES.computeIfAbsent(List.of(profession, level), k -> new ArrayList<>()), trades);
    }

    public static void registerTradeForWanderingTrader(boolean rare, VillagerTrades.ItemListing... trades) {
        Collections.addAll(TRADES.computeIfAbsent(rare, k -> new ArrayList<>()), trades);
    }

    public static List<VillagerTrades.ItemListing> villagerTrades(VillagerProfession profession, int level) {
        return List.copyOf(TRADES.getOrDefault(List.of(profession, level), List.of()));
    }

    public static List<VillagerTrades.ItemListing> wanderingTrades(boolean rare) {
        return List.copyOf(TRADES.getOrDefault(rare, List.of()));
    }
}
