// Stand-in for Architectury's ReloadListenerRegistry: keeps the mod's reload listeners for the host to run on (re)load.
package dev.architectury.registry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.resources.PreparableReloadListener;

public final class ReloadListenerRegistry {
    private static final Map<PackType, List<PreparableReloadListener>> LISTENERS = new HashMap<>();

    public static void register(PackType type, PreparableReloadListener listener, ResourceLocation id) {
        // The id is ignored here, and listeners run only when the host calls them, not on a game
        // resource reload.
        LISTENERS.computeIfAbsent(type, t -> new ArrayList<>()).add(listener);
    }

    public static List<PreparableReloadListener> listeners(PackType type) {
        return List.copyOf(LISTENERS.getOrDefault(type, List.of()));
    }
}
