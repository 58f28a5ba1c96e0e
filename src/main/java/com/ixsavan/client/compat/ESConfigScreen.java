/*
 * Builds a Cloth Config screen that edits the shared ESConfig instance in place. Each entry starts
 * from the current field value, and its save consumer writes the edited value back into that same
 * object. After the entries save, the saving runnable calls ESConfig::save to persist them.
 * Entries are grouped into three categories: analyzer rewards and speed, capture sky rules, and
 * beta features with the energy sizing.
 */
package com.ixsavan.client.compat;

import com.ixsavan.config.ESConfig;

import me.shedaniel.clothconfig2.api.ConfigBuilder;
import me.shedaniel.clothconfig2.api.ConfigCategory;
import me.shedaniel.clothconfig2.api.ConfigEntryBuilder;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

/**
 * Builds the config screen (Cloth Config).
 */
@OnlyIn(Dist.CLIENT)
public final class ESConfigScreen {

    /**
     * Prefix of every translation key on this screen; the title, categories, options and tooltips
     * all append their suffix to it.
     */
    private static final String K = "text.autoconfig.exposure_space.";

    private ESConfigScreen() {}

    public static Screen create(Screen parent) {
        // Every save-consumer lambda below captures this cfg, so saved values land on the object
        // read here.
        ESConfig cfg = ESConfig.get();
        // Closing the screen returns to parent; the saving runnable writes cfg to storage once the
        // entries have pushed their values into it.
        ConfigBuilder b = ConfigBuilder.create()
                .setParentScreen(parent)
                .setTitle(Component.translatable(K + "title"))
                // Persist when the screen saves.
                .setSavingRunnable(ESConfig::save);
        // One entry builder creates all entries; each must be built and added to a category to
        // appear.
        ConfigEntryBuilder e = b.entryBuilder();

        // ── Analyzer: rewards + the analysis time-cost, grouped together ──
        ConfigCategory analyzer = b.getOrCreateCategory(Component.translatable(K + "category.analyzer"));
        // The default value only backs the reset button and leaves cfg unchanged until the screen
        // is saved.
        analyzer.addEntry(e.startBooleanToggle(
                        Component.translatable(K + "option.analyzerRewardsEnabled"), cfg.analyzerRewardsEnabled)
                .setDefaultValue(true)
                .setSaveConsumer(v -> cfg.analyzerRewardsEnabled = v)
                .build());
        // The 0–100 slider bounds what can be stored as the repeat-reward percent; the default is
        // 30.
        analyzer.addEntry(e.startIntSlider(
                        Component.translatable(K + "option.repeatRewardPercent"),
                        cfg.repeatRewardPercent, 0, 100)
                .setDefaultValue(30)
                .setSaveConsumer(v -> cfg.repeatRewardPercent = v)
                .build());
        // Toggles repeat rewards separately from the percent and day settings, which stay editable
        // either way.
        analyzer.addEntry(e.startBooleanToggle(
                        Component.translatable(K + "option.repeatRewardEnabled"), cfg.repeatRewardEnabled)
                .setDefaultValue(true)
                .setSaveConsumer(v -> cfg.repeatRewardEnabled = v)
                .build());
        // The slider starts at 1, so this screen can never store a zero-day repeat interval.
        analyzer.addEntry(e.startIntSlider(
                        Component.translatable(K + "option.repeatRewardDays"),
                        cfg.repeatRewardDays, 1, 100)
                .setDefaultValue(5)
                .setSaveConsumer(v -> cfg.repeatRewardDays = v)
                .build());
        // Analysis speed in tenths — shown as 0.1x–2.0x.
        analyzer.addEntry(e.startIntSlider(
                        Component.translatable(K + "option.analysisSpeedPercentTenths"),
                        cfg.analysisSpeedPercentTenths, 1, 20)
                .setDefaultValue(10)
                .setTextGetter(v -> Component.literal(String.format("%.1fx", v / 10.0)))
                .setSaveConsumer(v -> cfg.analysisSpeedPercentTenths = v)
                .build());

        // ── Capture: what counts as a usable sky ──
        ConfigCategory capture = b.getOrCreateCategory(Component.translatable(K + "category.capture"));
        // Decides whether a capture needs a night sky; it defaults to on.
        capture.addEntry(e.startBooleanToggle(
                        Component.translatable(K + "option.requireNightSky"), cfg.requireNightSky)
                .setDefaultValue(true)
                .setSaveConsumer(v -> cfg.requireNightSky = v)
                .build());
        // Stellar View: default off, tooltip explains it.
        capture.addEntry(e.startBooleanToggle(
                        Component.translatable(K + "option.stellarView"), cfg.stellarView)
                .setDefaultValue(false)
                .setTooltip(Component.translatable(K + "option.stellarView.@Tooltip"))
                .setSaveConsumer(v -> cfg.stellarView = v)
                .build());

        // ── Beta: features that are new / experimental ──
        ConfigCategory beta = b.getOrCreateCategory(Component.translatable(K + "category.beta"));
        // Its tooltip key follows the same ".@Tooltip" suffix pattern as the Stellar View option.
        beta.addEntry(e.startBooleanToggle(
                        Component.translatable(K + "option.betaJadeIntegration"), cfg.betaJadeIntegration)
                .setDefaultValue(true)
                .setTooltip(Component.translatable(K + "option.betaJadeIntegration.@Tooltip"))
                .setSaveConsumer(v -> cfg.betaJadeIntegration = v)
                .build());
        // Camera energy requirement. The three sizing fields stay editable
        // even when the gate is off.
        beta.addEntry(e.startBooleanToggle(
                        Component.translatable(K + "option.betaEnergyRequired"), cfg.betaEnergyRequired)
                .setDefaultValue(false)
                .setTooltip(Component.translatable(K + "option.betaEnergyRequired.@Tooltip"))
                .setSaveConsumer(v -> cfg.betaEnergyRequired = v)
                .build());
        // Capacity is bounded from 1000 to 10,000,000; Cloth Config flags a typed value outside
        // this range as an error instead of saving it.
        beta.addEntry(e.startIntField(
                        Component.translatable(K + "option.energyCapacity"), cfg.energyCapacity)
                .setDefaultValue(5000).setMin(1000).setMax(10_000_000)
                .setSaveConsumer(v -> cfg.energyCapacity = v)
                .build());
        // Per-tick energy use is bounded from 1 to 10,000, defaulting to 20.
        beta.addEntry(e.startIntField(
                        Component.translatable(K + "option.energyPerTick"), cfg.energyPerTick)
                .setDefaultValue(20).setMin(1).setMax(10_000)
                .setSaveConsumer(v -> cfg.energyPerTick = v)
                .build());
        // Maximum receive rate is bounded from 1 to 1,000,000, defaulting to 1000.
        beta.addEntry(e.startIntField(
                        Component.translatable(K + "option.energyMaxReceive"), cfg.energyMaxReceive)
                .setDefaultValue(1000).setMin(1).setMax(1_000_000)
                .setSaveConsumer(v -> cfg.energyMaxReceive = v)
                .build());

        // Produces the finished screen; nothing is written until the user saves it.
        return b.build();
    }
}
