/*
 * Turns the tag written by the analyzer's server data provider into Jade tooltip lines. Nothing is
 * drawn unless the tag reports a photo. An analyzed photo gets a single green line. Otherwise a
 * purple progress bar shows the object name and a whole percent, and a red no-energy line follows
 * when the stall flag is set. The tooltip reuses the provider's UID rather than defining its own.
 */
package com.ixsavan.integration.jade;

import com.ixsavan.config.ESConfig;

import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

import snownee.jade.api.BlockAccessor;
import snownee.jade.api.IBlockComponentProvider;
import snownee.jade.api.ITooltip;
import snownee.jade.api.config.IPluginConfig;
import snownee.jade.api.ui.BoxStyle;
import snownee.jade.api.ui.IElementHelper;

/**
 * Renders the analyzer's analysis progress under Jade's crosshair as a labeled progress
 * bar (object name + percent), driven by the server data of the block entity.
 */
public enum AnalyzerJadeTooltip implements IBlockComponentProvider {
    INSTANCE;

    // Purple gradient of the progress bar.
    private static final int BAR_TOP = 0xFFA45CF0;
    private static final int BAR_BOTTOM = 0xFF6A23C0;

    @Override
    public ResourceLocation getUid() {
        return AnalyzerJadeProvider.UID;
    }

    @Override
    public void appendTooltip(ITooltip tooltip, BlockAccessor accessor, IPluginConfig config) {
        if (!ESConfig.get().betaJadeIntegration) return;
        CompoundTag data = accessor.getServerData();
        // The provider writes HasPhoto only when the config flag is on and the input slot holds an
        // item, so an absent key reads as false and nothing is shown.
        if (!data.getBoolean("HasPhoto")) return;

        if (data.getBoolean("Analyzed")) {
            tooltip.add(Component.translatable("jade.exposure_space.analyzed")
                    .withStyle(ChatFormatting.GREEN));
            return;
        }

        int progress = data.getInt("Progress");
        // A missing MaxProgress reads as 0, and the clamp to 1 keeps the division below from
        // dividing by zero.
        int max = Math.max(1, data.getInt("MaxProgress"));
        // The fraction is capped at 1, so progress past the maximum still shows 100%. For example,
        // progress 150 of 200 gives 0.75, which the label rounds to 75.
        float fraction = Math.min(1f, (float) progress / max);

        // The provider omits ObjName when the photo has no captured id or the id matches no known
        // object, so the generic unknown-object key is used instead.
        Component name = data.contains("ObjName")
                ? Component.translatable(data.getString("ObjName"))
                : Component.translatable("jade.exposure_space.unknown_object");
        Component label = Component.translatable("jade.exposure_space.analyzing",
                name, Math.round(fraction * 100));

        IElementHelper helper = IElementHelper.get();
        tooltip.add(helper.progress(fraction, label,
                helper.progressStyle().color(BAR_TOP, BAR_BOTTOM).textColor(0xFFFFFFFF),
                BoxStyle.getNestedBox(), true));

        // Explains why the progress is not moving.
        if (data.getBoolean("Stalled")) {
            tooltip.add(Component.translatable("jade.exposure_space.no_energy")
                    .withStyle(ChatFormatting.RED));
        }
    }
}
