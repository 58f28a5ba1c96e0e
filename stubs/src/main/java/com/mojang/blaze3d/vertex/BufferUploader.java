// Stand-in for Minecraft's BufferUploader: records each mesh drawn with the shader texture bound at that moment.
package com.mojang.blaze3d.vertex;

import com.mojang.blaze3d.systems.RenderSystem;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.renderer.ShaderInstance;
import net.minecraft.resources.ResourceLocation;

public final class BufferUploader {
    public static final List<Draw> DRAWN = new ArrayList<>();

    private BufferUploader() {
    }

    /**
     * Records instead of drawing; DRAWN grows until a caller clears it.
     */
    public static void drawWithShader(MeshData mesh) {
        DRAWN.add(new Draw(mesh, RenderSystem.getShaderTexture(0), RenderSystem.getShader(), RenderSystem.getShaderColor()));
    }

    public record Draw(MeshData mesh, ResourceLocation texture, ShaderInstance shader, float[] color) {
    }
}
