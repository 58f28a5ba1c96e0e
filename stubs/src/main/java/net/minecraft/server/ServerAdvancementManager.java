// Stand-in for Minecraft's ServerAdvancementManager: advancements loaded from data/<ns>/advancement/**.json.
package net.minecraft.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.advancements.Advancement;
import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.SimpleJsonResourceReloadListener;
import net.minecraft.util.profiling.ProfilerFiller;
import org.jetbrains.annotations.Nullable;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ServerAdvancementManager extends SimpleJsonResourceReloadListener {
    private static final Logger LOGGER = LoggerFactory.getLogger("ServerAdvancementManager");
    private static final Gson GSON = new GsonBuilder().create();
    private Map<ResourceLocation, AdvancementHolder> advancements = Map.of();

    public ServerAdvancementManager() {
        super(GSON, "advancement");
    }

    // Only the criteria names are read; an advancement needs at least one criterion.
    @Override
    protected void apply(Map<ResourceLocation, JsonElement> prepared, ResourceManager manager, ProfilerFiller profiler) {
        Map<ResourceLocation, AdvancementHolder> loaded = new LinkedHashMap<>();
        prepared.forEach((id, json) -> {
            try {
                JsonObject object = json.getAsJsonObject();
                List<String> criteria = new ArrayList<>(object.getAsJsonObject("criteria").keySet());
                if (criteria.isEmpty()) throw new IllegalStateException("Advancement criteria cannot be empty");
                loaded.put(id, new AdvancementHolder(id, new Advancement(List.copyOf(criteria))));
            } catch (Exception e) {
                LOGGER.error("Parsing error loading custom advancement {}: {}", id, e.toString());
            }
        });
        // No advancement tree is built here, unlike Minecraft, which links parents and validates
        // after loading.
        advancements = loaded;
        LOGGER.info("Loaded {} advancements", advancements.size());
    }

    @Nullable
    public AdvancementHolder get(ResourceLocation id) {
        return advancements.get(id);
    }
}
