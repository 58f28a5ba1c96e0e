package com.ixsavan.client.net;

import com.ixsavan.net.ModNetworking;
import com.ixsavan.net.payload.RequestSyncC2SPayload;

import dev.architectury.networking.NetworkManager;

import io.netty.buffer.Unpooled;

import net.minecraft.client.Minecraft;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

/**
 * Client side of the network layer. Hooks the receivers (which populate
 * {@link ClientCatalogCache} and {@link ClientEventCache}) and sends the sync request via
 * Architectury's {@link NetworkManager}.
 */
@OnlyIn(Dist.CLIENT)
public final class ClientNetworking {

    private ClientNetworking() {
    }

    /**
     * This assigns the static handler fields, so calling it again replaces the earlier handlers
     * rather than adding new ones.
     */
    public static void register() {
        ModNetworking.onRegistry = payload -> ClientCatalogCache.setRegistry(payload.objects());
        ModNetworking.onCatalog = payload -> ClientCatalogCache.setStudied(payload.studied());
        ModNetworking.onEventState = payload ->
                ClientEventCache.set(payload.activeId(), payload.active(), payload.allExclusive());
    }

    /** Ask the server to (re)send the registry and this player's catalog status. */
    public static void requestSync() {
        Minecraft mc = Minecraft.getInstance();
        // Without a level there is no connection, and there is no registry access to build the
        // buffer from.
        if (mc.level == null) return;
        // If the server cannot receive this payload, nothing is sent and the caches keep their
        // current contents.
        if (NetworkManager.canServerReceive(RequestSyncC2SPayload.ID)) {
            // The buffer stays empty because the payload ID alone is the request.
            RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf(
                    Unpooled.buffer(), mc.level.registryAccess());
            NetworkManager.sendToServer(RequestSyncC2SPayload.ID, buf);
        }
    }

}
