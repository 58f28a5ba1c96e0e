// Stand-in for Minecraft's SimpleJsonResourceReloadListener: every data/<ns>/<directory>/**.json as id -> JSON.
package net.minecraft.server.packs.resources;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import java.io.Reader;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.profiling.ProfilerFiller;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class SimpleJsonResourceReloadListener extends SimplePreparableReloadListener<Map<ResourceLocation, JsonElement>> {
    private static final Logger LOGGER = LoggerFactory.getLogger("SimpleJsonResourceReloadListener");
    private final Gson gson;
    private final String directory;

    public SimpleJsonResourceReloadListener(Gson gson, String directory) {
        this.gson = gson;
        this.directory = directory;
    }

    @Override
    protected Map<ResourceLocation, JsonElement> prepare(ResourceManager manager, ProfilerFiller profiler) {
        // The id drops the directory prefix and the .json suffix; unreadable files are logged and skipped.
        Map<ResourceLocation, JsonElement> out = new LinkedHashMap<>();
        String prefix = directory + "/";
        manager.listResources(directory, id -> id.getPath().endsWith(".json")).forEach((fileId, resource) -> {
            String path = fileId.getPath();
            ResourceLocation id = ResourceLocation.fromNamespaceAndPath(fileId.getNamespace(),
                    path.substring(prefix.length(), path.length() - ".json".length()));
            // Every exception is caught and logged here, whereas Minecraft catches only IO,
            // argument and JSON parse errors.
            try (Reader reader = resource.openAsReader()) {
                JsonElement json = gson.fromJson(reader, JsonElement.class);
                if (json != null) out.put(id, json);
            } catch (Exception e) {
                LOGGER.error("Couldn't parse data file {} from {}", id, fileId, e);
            }
        });
        return out;
    }
}
