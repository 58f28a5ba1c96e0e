// Stand-in for Exposure's client entry point: a photograph renderer that draws only stacks carrying a photograph frame.
package io.github.mortuusars.exposure;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public final class ExposureClient {
    private static final PhotographRenderer PHOTOGRAPH_RENDERER = new PhotographRenderer();

    private ExposureClient() {
    }

    public static PhotographRenderer photographRenderer() {
        return PHOTOGRAPH_RENDERER;
    }

    public static class PhotographRenderer {
        private static final ResourceLocation FRAME = ResourceLocation.fromNamespaceAndPath("exposure", "photograph_frame");

        // Draws (and reports true) only for a stack that carries a photograph frame.
        public boolean render(ItemStack stack, boolean renderPaper, boolean renderBackside, PoseStack poseStack,
                              MultiBufferSource bufferSource, int packedLight, int r, int g, int b, int a) {
            DataComponentType<?> frame = BuiltInRegistries.DATA_COMPONENT_TYPE.get(FRAME);
            // No pose, buffer, light or colour argument is used, so nothing reaches the buffers;
            // Exposure's renderer draws the photograph with them.
            return frame != null && stack.has(frame);
        }
    }
}
