/*
 * NeoForge side of the loader-specific client hooks: one method adds a game-bus listener that
 * passes each level-render event's pose stack to a renderer, and the other registers the analyzer
 * screen factory on the mod event bus, which must be assigned to the static field before that
 * call.
 */
package com.ixsavan.client.platform.neoforge;

import com.ixsavan.client.screen.AnalyzerScreen;
import com.ixsavan.registry.ModScreenHandlers;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.function.Consumer;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.neoforged.neoforge.client.event.RenderLevelStageEvent;
import net.neoforged.neoforge.common.NeoForge;

public final class ClientRenderHooksImpl {

    /** Mod event bus used for the screen registration; must be set before {@link #registerAnalyzerScreen()}. */
    public static IEventBus modEventBus;

    private ClientRenderHooksImpl() {
    }

    public static void registerWorldLast(Consumer<PoseStack> renderer) {
        NeoForge.EVENT_BUS.addListener((RenderLevelStageEvent event) -> {
            // The event fires for several render stages, so this check limits the renderer to the
            // after-weather stage.
            if (event.getStage() == RenderLevelStageEvent.Stage.AFTER_WEATHER) {
                renderer.accept(event.getPoseStack());
            }
        });
    }

    public static void registerAnalyzerScreen() {
        // Reading the field once means the null check and the registration use the same bus.
        IEventBus bus = modEventBus;
        if (bus == null) {
            // No mod bus available: skip the registration instead of crashing.
            return;
        }
        bus.addListener((RegisterMenuScreensEvent event) ->
                event.register(ModScreenHandlers.ANALYZER.get(),
                        (handler, playerInventory, title) -> new AnalyzerScreen(handler, playerInventory, title)));
    }
}
