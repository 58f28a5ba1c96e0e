package com.ixsavan.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import dev.architectury.platform.Platform;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * Конфиг мода (config/exposure_space.json).
 */
public class ESConfig {
    /** Выдавать ли награды анализатора. */
    public boolean analyzerRewardsEnabled = true;
    /** Доля повторной награды, % (0..100). */
    public int repeatRewardPercent = 30;
    public boolean repeatRewardEnabled = true;
    /** Период повторной награды, дни (1..100). */
    public int repeatRewardDays = 5;

    /** Модификатор скорости анализа объектов в единицах 0.1 (10 = ×1.0, 20 = ×2.0). */
    public int analysisSpeedPercentTenths = 10;

    /** Требовать ночное небо. */
    public boolean requireNightSky = true;
    /** Режим звёздного вида. */
    public boolean stellarView = false;

    /** Включены ли космические события. */
    public boolean eventsEnabled = true;
    /** Шанс события, % (0..100). */
    public int eventChancePercent = 20;

    /** Бета: интеграция с Jade. */
    public boolean betaJadeIntegration = true;
    /** Бета: нужна ли вышке энергия для работы. */
    public boolean betaEnergyRequired = false;
    public int energyCapacity = 5000;   // ёмкость буфера энергии вышки, FE
    public int energyPerTick = 20;      // потребление вышки, FE/тик
    public int energyMaxReceive = 1000; // максимальный приём энергии, FE/тик

    /** Коэффициент множителя скорости анализа (0.1..2.0). */
    public double analysisSpeedMultiplier() {
        // With the field clamped to 1..20 this gives 0.1..2.0, for example 15 gives 1.5. Math.max
        // still covers values set without clamp(), so 0 gives 0.1.
        return Math.max(0.1, analysisSpeedPercentTenths / 10.0);
    }

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    /**
     * Holds defaults until register() loads the file.
     */
    private static ESConfig instance = new ESConfig();

    private static Path file() {
        return Platform.getConfigFolder().resolve("exposure_space.json");
    }

    /**
     * Load order is read, migrate capacity, then clamp. A missing file is written with the
     * defaults.
     */
    public static void register() {
        Path path = file();
        // Any failure, including malformed JSON, falls back to defaults and leaves the file as it
        // is.
        try {
            if (Files.exists(path)) {
                try (Reader reader = Files.newBufferedReader(path)) {
                    ESConfig loaded = GSON.fromJson(reader, ESConfig.class);
                    // Gson returns null for an empty file, which keeps the current instance.
                    // Fields absent from the JSON keep their initial values.
                    if (loaded != null) {
                        instance = loaded;
                        // Миграция: старое значение ёмкости 40000 заменяется на 5000.
                        if (instance.energyCapacity == 40000) instance.energyCapacity = 5000;
                        // Clamped values stay in memory only. The file keeps what was written
                        // until save().
                        instance.clamp();
                    }
                }
            } else {
                save();
            }
        } catch (Exception e) {
            // Битый конфиг не роняет игру — пользуемся дефолтами.
            instance = new ESConfig();
        }
    }

    public static void save() {
        // Clamping before writing keeps every value written by save() inside its range.
        instance.clamp();
        try {
            Path path = file();
            if (path.getParent() != null) Files.createDirectories(path.getParent());
            try (Writer writer = Files.newBufferedWriter(path)) {
                GSON.toJson(instance, writer);
            }
        } catch (IOException ignored) {
            // нет прав на запись — работаем в рантайме
        }
    }

    /**
     * Ranges: percents 0..100, days 1..100, speed tenths 1..20, capacity 1000..10,000,000 FE, per
     * tick 1..10,000, receive 1..1,000,000.
     */
    private void clamp() {
        repeatRewardPercent = Math.max(0, Math.min(100, repeatRewardPercent));
        repeatRewardDays = Math.max(1, Math.min(100, repeatRewardDays));
        analysisSpeedPercentTenths = Math.max(1, Math.min(20, analysisSpeedPercentTenths));
        eventChancePercent = Math.max(0, Math.min(100, eventChancePercent));
        energyCapacity = Math.max(1000, Math.min(10_000_000, energyCapacity));
        energyPerTick = Math.max(1, Math.min(10_000, energyPerTick));
        energyMaxReceive = Math.max(1, Math.min(1_000_000, energyMaxReceive));
    }

    /**
     * This is the shared mutable instance. register() replaces it, so a reference kept earlier
     * goes stale after a reload.
     */
    public static ESConfig get() {
        return instance;
    }
}
