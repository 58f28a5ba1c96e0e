package com.ixsavan.cosmic.event;

import com.ixsavan.ESRef;
import com.ixsavan.config.ESConfig;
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
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Stream;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.SimpleJsonResourceReloadListener;
import net.minecraft.util.datafix.DataFixTypes;
import net.minecraft.util.profiling.ProfilerFiller;
import net.minecraft.world.level.saveddata.SavedData;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Data-driven registry of cosmic events + schedule, loaded from the
 * cosmic_event data directory.
 *
 * The natural SCHEDULE is deterministic from the world seed and the game day:
 * each day rolls the configured event chance and, on success, picks an event
 * by weight. Same seed = same schedule. A manual override per day
 * (/cosmicevent) beats the natural schedule.
 *
 * Beside the datapack events, .json files can be dropped into
 * config/exposure_space/events/ — each file becomes an event whose id is
 * taken from the file name (see loadExternalEvents).
 */
public class CosmicEventManager extends SimpleJsonResourceReloadListener {

    private static final Logger LOGGER = LoggerFactory.getLogger("IxsaVan/Events");
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    public static final String DIRECTORY = "cosmic_event";

    private static CosmicEventManager instance;

    private Map<ResourceLocation, CosmicEvent> events = Map.of();

    /** Union of ALL exclusive_objects from ALL events. */
    private Set<ResourceLocation> allExclusive = Set.of();

    public CosmicEventManager() {
        super(GSON, DIRECTORY);
        // The most recently constructed instance is the one get() returns; get() throws until one
        // exists.
        instance = this;
    }

    public static CosmicEventManager get() {
        return Objects.requireNonNull(instance, "CosmicEventManager not initialized");
    }

    public static ResourceLocation listenerId() {
        return ESRef.id("cosmic_events");
    }

    @Override
    protected void apply(Map<ResourceLocation, JsonElement> prepared, ResourceManager resourceManager,
            ProfilerFiller profiler) {
        Map<ResourceLocation, CosmicEvent> parsed = new LinkedHashMap<>();
        // Entries that fail to parse are logged and dropped; the others still load.
        prepared.forEach((id, json) -> CosmicEvent.CODEC.parse(JsonOps.INSTANCE, json)
                .resultOrPartial(err -> LOGGER.error("Failed to parse cosmic event {}: {}", id, err))
                .ifPresent(ev -> parsed.put(id, ev)));

        int datapackCount = parsed.size();

        // External events OVERRIDE datapack events of the same id — the user
        // can change events without rebuilding the mod.
        int externalCount = loadExternalEvents(parsed);

        // Each reload installs new unmodifiable collections instead of mutating the old ones, so
        // readers holding the previous map or set never see it change.
        events = Collections.unmodifiableMap(parsed);

        Set<ResourceLocation> excl = new HashSet<>();
        parsed.values().forEach(ev -> excl.addAll(ev.exclusiveObjects()));
        allExclusive = Collections.unmodifiableSet(excl);

        LOGGER.info("Loaded cosmic events: {} (datapack: {}, external: {}); exclusive objects: {}",
                events.size(), datapackCount, externalCount, allExclusive.size());
    }

    /** Loads external events from config/exposure_space/events/*.json into {@code into}.
     *  A missing folder is created together with a README and an example file.
     *  Each file becomes an event whose id is built from the lowercase file name.
     *  Invalid JSON = a log ERROR and the file is skipped — all other
     *  events are loaded nonetheless. Returns the number of loaded external events. */
    private int loadExternalEvents(Map<ResourceLocation, CosmicEvent> into) {
        Path root = Platform.getConfigFolder().resolve("exposure_space");
        Path dir = root.resolve("events");
        try {
            // The README and example are written only when the folder itself is missing. The
            // example ends in .json.txt so the .json filter below does not load it.
            if (Files.notExists(dir)) {
                Files.createDirectories(dir);
                if (Files.notExists(dir.resolve("README.txt"))) {
                    Files.writeString(dir.resolve("README.txt"), EXTERNAL_README, StandardCharsets.UTF_8);
                }
                if (Files.notExists(dir.resolve("example_event.json.txt"))) {
                    Files.writeString(dir.resolve("example_event.json.txt"), EXTERNAL_EXAMPLE, StandardCharsets.UTF_8);
                }
                LOGGER.info("Created the external events folder: {}", dir);
            }
        } catch (IOException e) {
            LOGGER.warn("Failed to prepare the external events folder {}: {}", dir, e.toString());
            // If the folder cannot be prepared, no external events load, but datapack events are
            // already parsed and are kept.
            return 0;
        }

        // A one-element array lets the lambda increment the count.
        int[] count = {0};
        try (Stream<Path> stream = Files.list(dir)) {
            // The extension check ignores case. Sorting fixes the load order, so when two files
            // map to the same id, the later one in sort order replaces the earlier.
            stream.filter(p -> p.getFileName().toString().toLowerCase(Locale.ROOT).endsWith(".json"))
                    .sorted()
                    .forEach(p -> {
                        String fileName = p.getFileName().toString();
                        // Strips the five-character ".json" suffix and lowercases; for example,
                        // My_Event.JSON becomes the id exposure_space:my_event.
                        String name = fileName.substring(0, fileName.length() - 5).toLowerCase(Locale.ROOT);
                        // Names with characters outside this set are skipped without a log entry.
                        if (!name.matches("[a-z0-9._-]+")) {
                            return;
                        }
                        try (Reader r = Files.newBufferedReader(p, StandardCharsets.UTF_8)) {
                            JsonElement json = JsonParser.parseReader(r);
                            CosmicEvent.CODEC.parse(JsonOps.INSTANCE, json)
                                    .resultOrPartial(err -> LOGGER.error("External event {}: {}", fileName, err))
                                    .ifPresent(ev -> {
                                        // Replaces any datapack event with the same id.
                                        into.put(ESRef.id(name), ev);
                                        count[0]++;
                                    });
                        } catch (Exception ex) {
                            LOGGER.error("Failed to read external event {}: {}", fileName, ex.toString());
                        }
                    });
        } catch (IOException e) {
            LOGGER.warn("Failed to read the external events folder {}: {}", dir, e.toString());
        }
        return count[0];
    }

    private static final String EXTERNAL_README =
            "=== Exposure: Space \u2014 external cosmic events ===\n\n"
            + "Drop your own night-sky events here (config/exposure_space/events/) as .json files \u2014\n"
            + "WITHOUT rebuilding the mod. File name = event id (my_event.json -> exposure_space:my_event).\n"
            + "After editing run /reload in game.\n\n"
            + "See events/example_event.json.txt for a ready-made example \u2014 rename to .json to enable.\n"
            + "Force an event in game: /cosmicevent start exposure_space:my_event\n";

    private static final String EXTERNAL_EXAMPLE =
            "{\n"
            + "  \"name_key\": \"event.exposure_space.my_event\",\n"
            + "  \"weight\": 10,\n"
            + "  \"luck_multiplier\": 2.0,\n"
            + "  \"analysis_speed_multiplier\": 2.0,\n"
            + "  \"exclusive_objects\": [ \"exposure_space:my_comet\" ]\n"
            + "}\n";

    public Map<ResourceLocation, CosmicEvent> all() { return events; }

    public Optional<CosmicEvent> byId(ResourceLocation id) {
        return Optional.ofNullable(events.get(id));
    }

    public Set<ResourceLocation> allExclusiveObjects() { return allExclusive; }

    /** The effective event id for a day — a manual override (persistent per save)
     *  beats the natural schedule; no entry = natural decision. An empty id in the
     *  override = EXPLICITLY event-free (suppresses an otherwise rolled event). */
    public Optional<ResourceLocation> eventIdForDay(ServerLevel level, long day) {
        // With events disabled or none loaded, overrides are ignored too.
        if (!ESConfig.get().eventsEnabled || events.isEmpty()) {
            return Optional.empty();
        }
        Overrides ov = Overrides.get(level);
        String forced = ov.forDay(day);
        if (forced != null) {
            if (forced.isEmpty()) {
                return Optional.empty(); // manual "event-free" for this day
            }
            ResourceLocation id = ResourceLocation.tryParse(forced);
            // A forced id that does not parse or is not loaded yields no event; it does not fall
            // back to the natural schedule.
            return id != null && events.containsKey(id) ? Optional.of(id) : Optional.empty();
        }
        return naturalEventForDay(level.getSeed(), day);
    }

    public Optional<CosmicEvent> eventForDay(ServerLevel level, long day) {
        return eventIdForDay(level, day).flatMap(this::byId);
    }

    /** The event CURRENTLY active — from the effective schedule (override OR natural). */
    public Optional<ResourceLocation> activeEventId(ServerLevel level) {
        // The day index is dayTime / 24000; for example, dayTime 50000 is day 2. force() and
        // clearForce() must use the same formula or overrides land on the wrong day.
        return eventIdForDay(level, level.getDayTime() / 24000L);
    }

    /** NATURAL event for the world/day, deterministic from the seed and day index:
     *  rolls the configured chance, then picks an event by weight in sorted id order. */
    private Optional<ResourceLocation> naturalEventForDay(long worldSeed, long day) {
        // The seed depends only on the world seed and the day, so the same seed always gives the
        // same schedule. The day is multiplied by an odd constant so that adjacent days differ in
        // many bits before mixing.
        long seed = mix(worldSeed ^ (day * 0x9E3779B97F4A7C15L));
        // The top 24 bits divided by 2^24 give a roll in [0, 1). For example, 0x800000 gives 0.5.
        // A float holds 24 bits exactly, so the roll never rounds up to 1.0.
        float roll = (seed >>> 40) / (float) (1 << 24); // 0..1
        // The config value is clamped to 0..100. At 0 no day ever rolls an event; at 100 every day
        // does, because the roll is always below 1.
        int chance = Math.max(0, Math.min(100, ESConfig.get().eventChancePercent));
        if (roll >= chance / 100f) {
            return Optional.empty(); // no event on this day
        }
        // Negative weights count as 0 both here and in the loop below, so such events are never
        // picked. If every weight is 0 or less, no event occurs.
        int totalWeight = events.values().stream().mapToInt(e -> Math.max(0, e.weight())).sum();
        if (totalWeight <= 0) {
            return Optional.empty();
        }
        // A second mix with a different constant decorrelates the pick from the chance roll.
        long pickSeed = mix(seed ^ 0xC2B2AE3D27D4EB4FL);
        // floorMod keeps pick in 0..totalWeight-1 even when pickSeed is negative. Example: sorted
        // weights a=10 and b=30 give a total of 40. For pick 12, subtracting 10 leaves 2 and
        // subtracting 30 leaves -28, so b is chosen.
        int pick = Math.floorMod(pickSeed, totalWeight);
        // Iterating in sorted id order makes the pick independent of datapack and external file
        // load order. Without it, the same seed could give different events.
        for (Map.Entry<ResourceLocation, CosmicEvent> e : sortedEvents().entrySet()) {
            pick -= Math.max(0, e.getValue().weight());
            if (pick < 0) {
                return Optional.of(e.getKey());
            }
        }
        return Optional.empty();
    }

    private Map<ResourceLocation, CosmicEvent> sortedEvents() {
        Map<ResourceLocation, CosmicEvent> sorted = new LinkedHashMap<>();
        events.keySet().stream().sorted().forEach(k -> sorted.put(k, events.get(k)));
        return sorted;
    }

    private static long mix(long z) {
        z = (z ^ (z >>> 33)) * 0xFF51AFD7ED558CCDL;
        z = (z ^ (z >>> 33)) * 0xC4CEB9FE1A85EC53L;
        return z ^ (z >>> 33);
    }

    // -----------------------------------------------------------------
    // Manual override (persistent per save, stored as SavedData)
    // -----------------------------------------------------------------

    /** Forces an event (empty id = "event-free") on the next {@code days} game days (at least one)
     *  from the current day. No id check here: an unknown id simply yields no event. */
    public void force(ServerLevel level, String eventIdOrEmpty, int days) {
        long today = level.getDayTime() / 24000L;
        Overrides ov = Overrides.get(level);
        // A days value of zero or less still forces today.
        for (int i = 0; i < Math.max(1, days); i++) {
            ov.set(today + i, eventIdOrEmpty);
        }
    }

    /** Removes the override for today — the natural schedule takes effect again. */
    public void clearForce(ServerLevel level) {
        long today = level.getDayTime() / 24000L;
        // Only today's entry is removed; later days set by force() keep their override.
        Overrides.get(level).clear(today);
    }

    /** Schedule overrides, map day→string id, persistent per save. */
    public static class Overrides extends SavedData {
        private static final String KEY = "exposure_space_event_overrides";
        private final Map<Long, String> byDay = new HashMap<>();

        public static Overrides get(ServerLevel level) {
            return level.getDataStorage().computeIfAbsent(
                    new SavedData.Factory<>(Overrides::new, Overrides::load, DataFixTypes.SAVED_DATA_COMMAND_STORAGE),
                    KEY);
        }

        /** The override for the day — null = none exists, "" = EXPLICIT event-free, else a string id. */
        public String forDay(long day) {
            // Returns null when there is no override and an empty string for an explicit
            // event-free day.
            return byDay.get(day);
        }

        public void set(long day, String eventId) {
            byDay.put(day, eventId);
            setDirty();
        }

        public void clear(long day) {
            byDay.remove(day);
            setDirty();
        }

        public static Overrides load(CompoundTag tag, HolderLookup.Provider registries) {
            Overrides ov = new Overrides();
            // Days are stored as string keys; keys that are not numbers are skipped on load.
            CompoundTag map = tag.getCompound("days");
            for (String k : map.getAllKeys()) {
                try {
                    ov.byDay.put(Long.parseLong(k), map.getString(k));
                } catch (NumberFormatException ignored) {
                }
            }
            return ov;
        }

        @Override
        public CompoundTag save(CompoundTag tag, HolderLookup.Provider registries) {
            CompoundTag map = new CompoundTag();
            // The keys written here are read back with Long.parseLong in load().
            byDay.forEach((day, id) -> map.putString(Long.toString(day), id));
            tag.put("days", map);
            return tag;
        }
    }
}
