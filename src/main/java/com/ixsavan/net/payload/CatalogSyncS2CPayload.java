/*
 * Sends a player's per-id reward state from server to client. The data is a count, then for each
 * entry an id, a window-start long and a scan-count int. Decode mirrors encode field for field
 * into an insertion-ordered map, so entry order survives the trip.
 */
package com.ixsavan.net.payload;

import com.ixsavan.ESRef;
import com.ixsavan.catalog.PlayerCatalog;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;

public record CatalogSyncS2CPayload(Map<ResourceLocation, PlayerCatalog.RewardState> studied) {
    public static final ResourceLocation ID = ESRef.id("catalog_sync");

    public void encode(FriendlyByteBuf buf) {
        buf.writeVarInt(studied.size());
        studied.forEach((id, st) -> { buf.writeResourceLocation(id); buf.writeVarLong(st.windowStart()); buf.writeVarInt(st.scans()); });
    }

    public static CatalogSyncS2CPayload decode(FriendlyByteBuf buf) {
        int n = buf.readVarInt();
        Map<ResourceLocation, PlayerCatalog.RewardState> m = new LinkedHashMap<>();
        for (int i = 0; i < n; i++) {
            ResourceLocation id = buf.readResourceLocation();
            // Java evaluates constructor arguments left to right, so the long is read before the
            // int, matching the write order.
            m.put(id, new PlayerCatalog.RewardState(buf.readVarLong(), buf.readVarInt()));
        }
        return new CatalogSyncS2CPayload(m);
    }
}
