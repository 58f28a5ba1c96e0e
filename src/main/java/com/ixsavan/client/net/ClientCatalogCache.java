package com.ixsavan.client.net;

import com.ixsavan.catalog.PlayerCatalog;
import com.ixsavan.cosmic.CosmicObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.minecraft.resources.ResourceLocation;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

/**
 * Client-side cache of the catalog payloads: the synced object registry, the studied-object map,
 * and a pre-sorted entry list so HUD browsing doesn't re-sort every frame. Populated by the
 * networking receivers.
 */
@OnlyIn(Dist.CLIENT)
public final class ClientCatalogCache {

    /**
     * Fields start as empty immutable collections, so reads before the first sync return empty
     * results or null instead of throwing. Each field is only ever replaced whole and never
     * mutated, so a reference a caller holds stays consistent.
     */
    private static Map<ResourceLocation, CosmicObject> registry = Map.of();
    private static Map<ResourceLocation, PlayerCatalog.RewardState> studied = Map.of();
    private static List<Map.Entry<ResourceLocation, CosmicObject>> sortedEntries = List.of();

    private ClientCatalogCache() {
    }

    /** Receiver: replace the synced registry and rebuild the sorted entry list. */
    public static void setRegistry(Map<ResourceLocation, CosmicObject> objects) {
        // The copy means later changes to the payload's map cannot reach the cache. Map.copyOf
        // throws on null keys or values.
        registry = Map.copyOf(objects);
        List<Map.Entry<ResourceLocation, CosmicObject>> list = new ArrayList<>(registry.entrySet());
        // Entries sort by ascending tier level, and ties sort by id string. This keeps the order
        // the same across syncs, even though the iteration order of Map.copyOf is unspecified.
        list.sort(Comparator
                .comparingInt((Map.Entry<ResourceLocation, CosmicObject> e) -> e.getValue().requiredTier().level())
                .thenComparing(e -> e.getKey().toString()));
        // The list is immutable, so HUD callers can read it every frame but cannot reorder the
        // shared list.
        sortedEntries = List.copyOf(list);
    }

    /** Receiver: replace the per-object reward state. */
    public static void setStudied(Map<ResourceLocation, PlayerCatalog.RewardState> ids) {
        // The whole map is replaced, so an id missing from the new payload counts as not studied
        // afterwards.
        studied = Map.copyOf(ids);
    }

    /** This client's reward state for an object, or {@code null} if never cataloged. */
    public static PlayerCatalog.RewardState rewardState(ResourceLocation id) {
        return studied.get(id);
    }

    public static Map<ResourceLocation, CosmicObject> registry() {
        return registry;
    }

    public static Optional<CosmicObject> object(ResourceLocation id) {
        return Optional.ofNullable(registry.get(id));
    }

    public static boolean isStudied(ResourceLocation id) {
        // Only key presence counts. Any RewardState value, whatever it is, makes the object
        // studied.
        return studied.containsKey(id);
    }

    public static int studiedCount() {
        return studied.size();
    }

    public static int totalCount() {
        return registry.size();
    }

    /** Pre-sorted (tier, then id) entries; cheap to read every frame. */
    public static List<Map.Entry<ResourceLocation, CosmicObject>> sortedEntries() {
        return sortedEntries;
    }
}
