// Stand-in for Minecraft's ResourceManager: finds files across the loaded packs.
package net.minecraft.server.packs.resources;

import java.util.Map;
import java.util.function.Predicate;
import net.minecraft.resources.ResourceLocation;

public interface ResourceManager {
    // Files under <ns>/<path>/ of every pack, keyed by ns:<path>/<rest>; later packs win.
    Map<ResourceLocation, Resource> listResources(String path, Predicate<ResourceLocation> filter);
}
