// Stand-in for NeoForge's RenderLevelStageEvent: posted on the game bus at each stage of a world-render pass.
package net.neoforged.neoforge.client.event;

import com.mojang.blaze3d.vertex.PoseStack;

import net.neoforged.bus.api.Event;

public class RenderLevelStageEvent extends Event {
    private final Stage stage;
    private final PoseStack poseStack;

    public RenderLevelStageEvent(Stage stage, PoseStack poseStack) {
        this.stage = stage;
        this.poseStack = poseStack;
    }

    public Stage getStage() {
        return stage;
    }

    public PoseStack getPoseStack() {
        return poseStack;
    }

    /**
     * This stub has only two stages; NeoForge defines more, such as AFTER_SOLID_BLOCKS.
     */
    public enum Stage {
        AFTER_SKY,
        AFTER_WEATHER
    }
}
