// Stand-in for Minecraft's RenderSystem: keeps the bound shader, shader textures and colour.
package com.mojang.blaze3d.systems;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.client.renderer.ShaderInstance;
import net.minecraft.resources.ResourceLocation;

public final class RenderSystem {
    private static final Map<Integer, ResourceLocation> TEXTURES = new HashMap<>();
    private static ShaderInstance shader;
    private static final float[] COLOR = {1f, 1f, 1f, 1f};

    private RenderSystem() {
    }

    public static void setShader(Supplier<ShaderInstance> supplier) {
        shader = supplier.get();
    }

    public static ShaderInstance getShader() {
        return shader;
    }

    /**
     * Blend, depth-mask and cull calls do nothing here, unlike Minecraft, which changes GL state;
     * only shader, texture and colour are kept.
     */
    public static void enableBlend() {
    }

    public static void disableBlend() {
    }

    public static void defaultBlendFunc() {
    }

    public static void depthMask(boolean flag) {
    }

    public static void enableCull() {
    }

    public static void disableCull() {
    }

    public static void setShaderTexture(int unit, ResourceLocation texture) {
        TEXTURES.put(unit, texture);
    }

    public static ResourceLocation getShaderTexture(int unit) {
        return TEXTURES.get(unit);
    }

    public static void setShaderColor(float r, float g, float b, float a) {
        COLOR[0] = r; COLOR[1] = g; COLOR[2] = b; COLOR[3] = a;
    }

    public static float[] getShaderColor() {
        return COLOR.clone();
    }
}
