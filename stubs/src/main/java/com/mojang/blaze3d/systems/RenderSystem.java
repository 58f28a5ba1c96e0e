// Stand-in for Minecraft's RenderSystem: records render-state calls and keeps the bound shader textures.
package com.mojang.blaze3d.systems;

import com.mojang.blaze3d.vertex.BufferUploader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.client.renderer.ShaderInstance;
import net.minecraft.resources.ResourceLocation;

public final class RenderSystem {
    public static final List<String> CALLS = new ArrayList<>();
    private static final Map<Integer, ResourceLocation> TEXTURES = new HashMap<>();
    private static ShaderInstance shader;
    private static final float[] COLOR = {1f, 1f, 1f, 1f};

    private RenderSystem() {
    }

    public static void setShader(Supplier<ShaderInstance> supplier) {
        shader = supplier.get();
        CALLS.add("setShader(" + (shader == null ? null : shader.getName()) + ")");
    }

    public static ShaderInstance getShader() {
        return shader;
    }

    public static void enableBlend() {
        CALLS.add("enableBlend");
    }

    public static void disableBlend() {
        CALLS.add("disableBlend");
    }

    public static void defaultBlendFunc() {
        CALLS.add("defaultBlendFunc");
    }

    public static void depthMask(boolean flag) {
        CALLS.add("depthMask(" + flag + ")");
    }

    public static void enableCull() {
        CALLS.add("enableCull");
    }

    public static void disableCull() {
        CALLS.add("disableCull");
    }

    public static void setShaderTexture(int unit, ResourceLocation texture) {
        TEXTURES.put(unit, texture);
        CALLS.add("setShaderTexture(" + unit + ", " + texture + ")");
    }

    public static ResourceLocation getShaderTexture(int unit) {
        return TEXTURES.get(unit);
    }

    public static void setShaderColor(float r, float g, float b, float a) {
        COLOR[0] = r; COLOR[1] = g; COLOR[2] = b; COLOR[3] = a;
        CALLS.add("setShaderColor(" + r + ", " + g + ", " + b + ", " + a + ")");
    }

    public static float[] getShaderColor() {
        return COLOR.clone();
    }

    public static void reset() {
        CALLS.clear();
        TEXTURES.clear();
        shader = null;
        COLOR[0] = COLOR[1] = COLOR[2] = COLOR[3] = 1f;
        BufferUploader.DRAWN.clear();
    }
}
