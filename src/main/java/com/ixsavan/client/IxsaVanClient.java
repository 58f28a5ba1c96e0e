package com.ixsavan.client;

import com.ixsavan.block.NightAnalyzerBlock;
import com.ixsavan.client.net.ClientCatalogCache;
import com.ixsavan.client.net.ClientEventCache;
import com.ixsavan.client.net.ClientNetworking;
import com.ixsavan.client.platform.ClientRenderHooks;
import com.ixsavan.client.render.CosmicSkyRenderer;
import com.ixsavan.client.screen.AlbumScreen;
import com.ixsavan.client.screen.NightSkyScreen;
import com.ixsavan.integration.exposure.ExposureCompat;
import com.ixsavan.item.CosmicAlbumItem;

import net.minecraft.client.Minecraft;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

/**
 * Client-only init. Registers the client packet handlers, the analyzer
 * screen and the sky renderer.
 */
@OnlyIn(Dist.CLIENT)
public final class IxsaVanClient {

    private IxsaVanClient() {}

    public static void init() {
        // Registered first, so the client handlers exist before the other client pieces are hooked
        // up.
        ClientNetworking.register();
        // Give the integrations their client-side views: the catalog
        // registry and the currently hidden objects.
        ExposureCompat.clientRegistrySupplier = ClientCatalogCache::registry;
        // These are method references, so integrations read the cache contents at call time, not a
        // snapshot taken here.
        ExposureCompat.clientHiddenObjects = ClientEventCache::hiddenNow;
        ClientRenderHooks.registerAnalyzerScreen();
        CosmicSkyRenderer.register();
        // Common code opens the client screens through these hooks.
        NightAnalyzerBlock.openScreen = () -> Minecraft.getInstance().setScreen(new NightSkyScreen());
        CosmicAlbumItem.openScreen = () -> {
            ClientNetworking.requestSync();
            Minecraft.getInstance().setScreen(new AlbumScreen());
        };
    }
}
