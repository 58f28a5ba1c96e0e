// Stand-in for Architectury's Platform: loaded mods, config folder and environment, set by the host.
package dev.architectury.platform;

import dev.architectury.utils.Env;

import java.nio.file.Path;
import java.util.Set;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.loading.FMLEnvironment;

public final class Platform {
    /**
     * The loaded set starts empty, so every id reads as not loaded until setLoadedMods runs;
     * Architectury asks the mod loader.
     */
    private static Set<String> loadedMods = Set.of();
    private static Path configFolder = Path.of("config");

    public static boolean isModLoaded(String id) {
        return loadedMods.contains(id);
    }

    public static Path getConfigFolder() {
        return configFolder;
    }

    public static Env getEnvironment() {
        return FMLEnvironment.dist == Dist.CLIENT ? Env.CLIENT : Env.SERVER;
    }

    public static void setLoadedMods(Set<String> ids) {
        loadedMods = Set.copyOf(ids);
    }

    public static void setConfigFolder(Path folder) {
        configFolder = folder;
    }
}
