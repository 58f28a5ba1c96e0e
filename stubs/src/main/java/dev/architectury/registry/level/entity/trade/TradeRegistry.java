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
    private static final Map<VillagerProfession, Map<Integer, List<VillagerTrades.ItemListing>>> VILLAGER = new HashMap<>();
    private static final Map<Boolean, List<VillagerTrades.ItemListing>> WANDERING = new HashMap<>();

    private TradeRegistry() {
    }

    public static synchronized void registerVillagerTrade(VillagerProfession profession, int level, VillagerTrades.ItemListing... trades) {
        if (level < 1 || level > 5) throw new IllegalArgumentException("Villager trade level must be 1..5, got " + level);
        Collections.addAll(VILLAGER.computeIfAbsent(profession, p -> new HashMap<>())
                .computeIfAbsent(level, l -> new ArrayList<>()), trades);
    }

    public static synchronized void registerTradeForWanderingTrader(boolean rare, VillagerTrades.ItemListing... trades) {
        Collections.addAll(WANDERING.computeIfAbsent(rare, r -> new ArrayList<>()), trades);
    }

    public static synchronized List<VillagerTrades.ItemListing> villagerTrades(VillagerProfession profession, int level) {
        return List.copyOf(VILLAGER.getOrDefault(profession, Map.of()).getOrDefault(level, List.of()));
    }

    public static synchronized List<VillagerTrades.ItemListing> wanderingTrades(boolean rare) {
        return List.copyOf(WANDERING.getOrDefault(rare, List.of()));
    }
}
