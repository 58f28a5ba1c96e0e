package com.ixsavan.client.platform;

import com.ixsavan.client.platform.neoforge.ClientRenderHooksImpl;
import com.mojang.blaze3d.vertex.PoseStack;

import dev.architectury.injectables.annotations.ExpectPlatform;

import java.util.function.Consumer;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

/**
 * Client-rendering hooks that differ per loader. Everything else on the client stays in common
 * code.
 */
@OnlyIn(Dist.CLIENT)
public final class ClientRenderHooks {

    private ClientRenderHooks() {
    }

    /**
     * Run {@code renderer} during each world-render pass, with that pass's {@link PoseStack}.
     */
    @ExpectPlatform
    public static void registerWorldLast(Consumer<PoseStack> renderer) {
        // The renderer is invoked only at the AFTER_WEATHER stage, once for each world-render
        // pass.
        ClientRenderHooksImpl.registerWorldLast(renderer);
    }

    /**
     * Bind the analyzer GUI screen to the analyzer menu type. On NeoForge this listener is
     * registered on the <b>mod event bus</b>.
     */
    @ExpectPlatform
    public static void registerAnalyzerScreen() {
        // This requires ClientRenderHooksImpl.modEventBus to be set first. If it is not set, no
        // screen is bound and nothing reports it.
        ClientRenderHooksImpl.registerAnalyzerScreen();
    }
}
