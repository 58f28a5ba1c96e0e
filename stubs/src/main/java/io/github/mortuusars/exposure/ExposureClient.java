// Stand-in for Exposure's client entry point: a photograph renderer that records what it is asked to draw.
package io.github.mortuusars.exposure;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

import org.joml.Matrix4f;

public final class ExposureClient {
    private static final PhotographRenderer PHOTOGRAPH_RENDERER = new PhotographRenderer();

    private ExposureClient() {
    }

    public static PhotographRenderer photographRenderer() {
        return PHOTOGRAPH_RENDERER;
    }

    public static class PhotographRenderer {
        private static final ResourceLocation FRAME = ResourceLocation.fromNamespaceAndPath("exposure", "photograph_frame");
        public final List<Call> calls = new ArrayList<>();

        // Draws (and reports true) only for a stack that carries a photograph frame.
        public boolean render(ItemStack stack, boolean renderPaper, boolean renderBackside, PoseStack poseStack,
                              MultiBufferSource bufferSource, int packedLight, int r, int g, int b, int a) {
            DataComponentType<?> frame = BuiltInRegistries.DATA_COMPONENT_TYPE.get(FRAME);
            boolean drawn = frame != null && stack.has(frame);
            calls.add(new Call(stack, renderPaper, renderBackside, new Matrix4f(poseStack.last().pose()),
                    packedLight, r, g, b, a, drawn));
            return drawn;
        }

        public record Call(ItemStack stack, boolean renderPaper, boolean renderBackside, Matrix4f pose,
                           int packedLight, int r, int g, int b, int a, boolean drawn) {
        }
    }
}
