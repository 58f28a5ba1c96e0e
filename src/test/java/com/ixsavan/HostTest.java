/*
 * Base class for host-backed tests. Before each test it boots a client-side host with every
 * integration in a fresh temp folder, writes an empty JSON config and registers the config, so
 * each test starts from default settings. After each test it stops any running server. Subclasses
 * call start() to bring up a world and join the player.
 */
package com.ixsavan;

import com.ixsavan.config.ESConfig;

import host.Host;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.neoforged.api.distmarker.Dist;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

/** Boots the mod once (client host, every integration present); each test gets default settings and its own folders. */
public abstract class HostTest {
    protected static final long SEED = 20240601L;
    protected static final int NIGHT = 18000;
    protected static final BlockPos POS = new BlockPos(0, 64, 0);

    @TempDir
    protected Path temp;
    protected Host host;

    @BeforeEach
    void bootHost() throws IOException {
        host = Host.boot(Dist.CLIENT, Set.of("exposure", "jade", "ae2", "cloth_config"), temp.resolve("config"));
        Files.createDirectories(temp.resolve("config"));
        // Written before ESConfig.register(), so the empty object loads as all-default settings.
        Files.writeString(temp.resolve("config/exposure_space.json"), "{}");
        ESConfig.register();
    }

    @AfterEach
    void stopHost() {
        // Tests that never call start() leave server null, so there is nothing to stop.
        if (host.server != null) host.stopServer();
    }

    /** Starts a server at the given day time with the player joined. */
    protected void start(long dayTime) {
        host.startServer(SEED, dayTime, temp.resolve("world"));
        host.join();
    }

    /** A night photograph aimed at the shipped Andromeda Galaxy (yaw 120, pitch -60). */
    protected static ItemStack andromedaPhoto() {
        return Host.photograph(120f, -60f, NIGHT);
    }
}
