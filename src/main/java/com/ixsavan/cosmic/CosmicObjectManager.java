/*
 * Loads cosmic objects on every data reload and serves them by id. The reload listener base
 * collects JSON from the data directory, apply decodes each file with CosmicObject.CODEC, and
 * loadExternalObjects then merges files from a config folder over those results. The merged result
 * is published as one unmodifiable map. The constructor stores itself in a static field that get()
 * exposes, so a manager must exist before any caller uses get(), and lookups read whichever map
 * the last reload published.
 */
package com.ixsavan.cosmic;

import com.ixsavan.ESRef;
import com.ixsavan.lens.LensTier;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.mojang.serialization.JsonOps;

import dev.architectury.platform.Platform;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.SimpleJsonResourceReloadListener;
import net.minecraft.util.profiling.ProfilerFiller;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Реестр космических объектов из cosmic_object/*.json (datapack, data/<ns>/cosmic_object/).
 *
 * <p>Помимо datapack-слоя читает внешние объекты из config/exposure_space/objects/*.json —
 * без сборки мода: файл <id>.json в папку → /reload. При создании папки в неё кладётся
 * пример objects/example_comet.json.txt, а рядом — README.txt.
 *
 * <p>Параметры объекта целиком в JSON: name_key/description_key/type_key (lang), required_tier,
 * appearance_chance, size, base_analysis_ticks, catalog_texture,
 * rewards[], sky{yaw,pitch,spread,yaw_per_hour,pitch_per_hour}, wikipedia.
 */
public class CosmicObjectManager extends SimpleJsonResourceReloadListener {
    private static final Logger LOGGER = LoggerFactory.getLogger("IxsaVan/Cosmic");
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    public static final String DIRECTORY = "cosmic_object";

    // Тексты README и примера для внешней папки (config/exposure_space/objects/).
    private static final String EXTERNAL_README = """
            === Exposure: Space — external cosmic objects ===

            Drop your own objects here (config/exposure_space/objects/) as .json files —
            WITHOUT rebuilding the mod. File name = object id (my_comet.json -> exposure_space:my_comet).
            After editing run /reload in game — the registry re-reads and re-syncs to clients.

            See objects/example_comet.json.txt for a ready-made example — rename to .json and edit.
            """;
    private static final String EXTERNAL_EXAMPLE = """
            {
              "name_key": "cosmic.exposure_space.my_comet",
              "description_key": "cosmic.exposure_space.my_comet.desc",
              "type_key": "type.exposure_space.debris",
              "required_tier": "normal",
              "appearance_chance": 0.5,
              "size": 28,
              "base_analysis_ticks": 1800,
              "catalog_texture": "exposure_space:textures/gui/catalog/objects/red_giant.png",
              "rewards": [ { "id": "minecraft:diamond", "count": 1 } ],
              "sky": { "yaw": 120.0, "pitch": -45.0, "spread": 8.0 }
            }
            """;

    /**
     * Holds the last constructed manager; get() fails until one exists.
     */
    private static CosmicObjectManager instance;

    /**
     * Replaced as a whole on each reload and never mutated, so a map obtained from all() or ids()
     * stays the snapshot it was and does not change during iteration. It is empty until the first
     * apply.
     */
    private Map<ResourceLocation, CosmicObject> objects = Map.of();

    public CosmicObjectManager() {
        super(GSON, DIRECTORY);
        // A later construction replaces the instance that get() returns.
        instance = this;
    }

    public static CosmicObjectManager get() {
        // Throws a NullPointerException with this message, rather than returning null, when no
        // manager has been constructed.
        return Objects.requireNonNull(instance, "CosmicObjectManager not initialized (accessed before datapack load?)");
    }

    @Override
    protected void apply(Map<ResourceLocation, JsonElement> prepared, ResourceManager manager, ProfilerFiller profiler) {
        // LinkedHashMap keeps the datapack order and appends new external ids after it. An
        // external file that overrides an existing id keeps that id's original position.
        Map<ResourceLocation, CosmicObject> parsed = new LinkedHashMap<>();
        // resultOrPartial logs the error and still yields a partial result if the codec produced
        // one, so only entries with no usable result are dropped.
        prepared.forEach((id, json) -> CosmicObject.CODEC.parse(JsonOps.INSTANCE, json)
                .resultOrPartial(err -> LOGGER.error("Failed to parse cosmic object {}: {}", id, err))
                .ifPresent(obj -> parsed.put(id, obj)));
        // Taken before the external merge, so overridden ids count in both totals. With 10
        // datapack objects and 3 external files, one of which reuses a datapack id, the log shows
        // total 12, datapack 10, external 3.
        int datapackCount = parsed.size();
        // Внешние объекты (config); id из имени файла, переопределяет одноимённый datapack-объект.
        int externalCount = loadExternalObjects(parsed);
        // The wrapper keeps callers of all() from changing the registry.
        objects = Collections.unmodifiableMap(parsed);
        LOGGER.info("Loaded cosmic objects: {} (datapack: {}, external: {})",
                objects.size(), datapackCount, externalCount);
    }

    /**
     * Подгружает внешние космические объекты из config/exposure_space/objects/*.json (имя
     * файла = id в пространстве exposure_space). Битый файл → ошибка в лог и пропуск,
     * не роняющий загрузку остальных. Возвращает число ПРИНЯТЫХ внешних объектов.
     */
    private int loadExternalObjects(Map<ResourceLocation, CosmicObject> into) {
        Path root = Platform.getConfigFolder().resolve("exposure_space");
        Path dir = root.resolve("objects");
        try {
            // The folder and its two helper files are created only when the folder is missing, so
            // a deleted README is not restored while the folder remains.
            if (Files.notExists(dir)) {
                Files.createDirectories(dir);
                writeIfAbsent(root.resolve("README.txt"), EXTERNAL_README);
                // The example ends in .json.txt, which the .json filter below does not match, so
                // it is never loaded until renamed.
                writeIfAbsent(dir.resolve("example_comet.json.txt"), EXTERNAL_EXAMPLE);
                LOGGER.info("Created the external objects folder: {} (see README.txt)", dir);
            }
        } catch (IOException e) {
            LOGGER.warn("Failed to prepare the external objects folder {}: {}", dir, e.toString());
            // If the folder cannot be prepared, the datapack objects are still published and only
            // the external layer is skipped.
            return 0;
        }
        // Single-element arrays let the forEach lambda update counters, since captured locals must
        // be effectively final.
        int[] count = {0};
        try (var stream = Files.list(dir)) {
            // The suffix test ignores case and the paths are sorted, so the load order is stable.
            // Comet.json and comet.json both become the id comet, and whichever sorts later wins.
            stream.filter(p -> p.getFileName().toString().toLowerCase(Locale.ROOT).endsWith(".json"))
                    .sorted()
                    .forEach(p -> {
                        String fileName = p.getFileName().toString();
                        // Removes the five-character .json suffix and lowercases the rest:
                        // MyComet.JSON becomes mycomet.
                        String name = fileName.substring(0, fileName.length() - 5).toLowerCase(Locale.ROOT);
                        // Keeps only characters that are valid in a resource path. A file named
                        // just .json leaves an empty name, which the + in the pattern rejects.
                        if (!name.matches("[a-z0-9._-]+")) {
                            LOGGER.warn("Skipping external object with an invalid file name: {}", fileName);
                            return;
                        }
                        ResourceLocation id = ESRef.id(name);
                        try (Reader r = Files.newBufferedReader(p, StandardCharsets.UTF_8)) {
                            // Malformed JSON throws here and is caught below along with other read
                            // errors, which skips only this file.
                            JsonElement json = JsonParser.parseReader(r);
                            // Set only when the codec yields an object, so the count reflects
                            // accepted files, and duplicate names each count once.
                            boolean[] ok = {false};
                            CosmicObject.CODEC.parse(JsonOps.INSTANCE, json)
                                    .resultOrPartial(err -> LOGGER.error("External object {}: {}", fileName, err))
                                    .ifPresent(obj -> {
                                        into.put(id, obj);
                                        ok[0] = true;
                                    });
                            if (ok[0]) count[0]++;
                        } catch (Exception ex) {
                            LOGGER.error("Failed to read external object {}: {}", fileName, ex.toString());
                        }
                    });
        } catch (IOException e) {
            LOGGER.warn("Failed to read the external objects folder {}: {}", dir, e.toString());
        }
        // The count is of accepted files, not of distinct ids. If listing fails, whatever was
        // counted so far is returned, and the datapack entries stay in the map.
        return count[0];
    }

    private static void writeIfAbsent(Path file, String content) throws IOException {
        // Existing files are never overwritten, so user edits to them survive later startups.
        if (Files.notExists(file)) Files.writeString(file, content, StandardCharsets.UTF_8);
    }

    public Optional<CosmicObject> byId(ResourceLocation id) {
        return Optional.ofNullable(objects.get(id));
    }

    public Map<ResourceLocation, CosmicObject> all() {
        return objects;
    }

    public Set<ResourceLocation> ids() {
        return objects.keySet();
    }

    /** Объекты, которые данная линза способна обнаружить. */
    public List<ResourceLocation> detectableBy(LensTier lens) {
        List<ResourceLocation> out = new ArrayList<>();
        objects.forEach((id, obj) -> {
            if (lens.canDetect(obj.requiredTier())) {
                out.add(id);
            }
        });
        return out;
    }

    /** Идентификатор слушателя (для registerReloadListener). */
    public static ResourceLocation listenerId() {
        // The fixed id under which this listener is registered, the same across reloads.
        return ESRef.id("cosmic_objects");
    }
}
