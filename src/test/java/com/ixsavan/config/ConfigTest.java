/*
 * Writes config/exposure_space.json under the temp folder and reloads ESConfig through register.
 * The tests check the defaults written for a missing file, clamping of out-of-range values and the
 * fallback on unreadable JSON.
 */
package com.ixsavan.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ixsavan.HostTest;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;

/** The config file, config/exposure_space.json. */
class ConfigTest extends HostTest {
    private Path file() {
        return temp.resolve("config/exposure_space.json");
    }

    private ESConfig load(String json) throws IOException {
        Files.writeString(file(), json);
        // register rereads the file, so each load replaces what ESConfig.get returns.
        ESConfig.register();
        return ESConfig.get();
    }

    @Test
    void missingFileIsWrittenWithDefaults() throws IOException {
        Files.delete(file());
        ESConfig.register();
        assertTrue(Files.readString(file()).contains("\"repeatRewardPercent\": 30"));
        assertEquals(5000, ESConfig.get().energyCapacity);
    }

    @Test
    void oldCapacityMigratesAndOutOfRangeValuesClampInMemoryOnly() throws IOException {
        // 40000 capacity becomes 5000, 250 percent clamps to 100 and 0 tenths rises to 1, yet the
        // file keeps its original text.
        String json = "{\"energyCapacity\": 40000, \"repeatRewardPercent\": 250, \"analysisSpeedPercentTenths\": 0}";
        ESConfig cfg = load(json);
        assertEquals(5000, cfg.energyCapacity);
        assertEquals(100, cfg.repeatRewardPercent);
        assertEquals(1, cfg.analysisSpeedPercentTenths);
        assertEquals(json, Files.readString(file()));
    }

    @Test
    void malformedJsonFallsBackToDefaults() throws IOException {
        load("{\"repeatRewardPercent\": 70}");
        assertEquals(70, ESConfig.get().repeatRewardPercent);
        // Truncated JSON is dropped as a whole, so the value returns to the default 30 rather than
        // keeping the earlier 70.
        assertEquals(30, load("{\"repeatRewardPercent\": ").repeatRewardPercent);
    }
}
