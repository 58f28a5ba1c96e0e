// Stand-in for Minecraft's PreparableReloadListener, simplified: the host calls reload with the data packs' manager.
package net.minecraft.server.packs.resources;

public interface PreparableReloadListener {
    /**
     * Synchronous here; Minecraft's reload is staged and asynchronous.
     */
    void reload(ResourceManager manager);
}
