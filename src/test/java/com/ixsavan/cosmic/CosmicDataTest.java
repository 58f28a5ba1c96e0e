/*
 * Loads cosmic objects and events from a generated data pack and from the objects and events
 * folders under config/exposure_space. The tests check counts, tier lookups, defaults and which
 * files are rejected. OBJECT and EVENT are JSON templates filled with formatted, and pack writes
 * one object and one event in the other namespace. Starting the server writes README and example
 * files into the config folders. Files written there later take effect on reload and can replace
 * built-in ids.
 */
package com.ixsavan.cosmic;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ixsavan.ESRef;
import com.ixsavan.HostTest;
import com.ixsavan.cosmic.event.CosmicEventManager;
import com.ixsavan.lens.LensTier;
import com.google.gson.JsonParser;
import com.mojang.serialization.JsonOps;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;

import org.junit.jupiter.api.Test;

/** Cosmic objects and events from data packs and the config folder. */
class CosmicDataTest extends HostTest {
    /**
     * The two placeholders take the name key suffix and the required tier; the catalog texture is
     * always the same.
     */
    private static final String OBJECT = "{\"name_key\": \"cosmic.x.%s\", \"required_tier\": \"%s\", "
            + "\"catalog_texture\": \"x:textures/a.png\"}";
    private static final String EVENT = "{\"name_key\": \"event.x.%s\", \"exclusive_objects\": [\"%s\"]}";

    private void write(Path file, String text) throws IOException {
        Files.createDirectories(file.getParent());
        Files.writeString(file, text);
    }

    /**
     * other:moon needs the good tier, and the eclipse event lists it as its only exclusive object.
     */
    private Path pack() throws IOException {
        Path pack = temp.resolve("pack");
        write(pack.resolve("data/other/cosmic_object/moon.json"), OBJECT.formatted("moon", "good"));
        write(pack.resolve("data/other/cosmic_event/eclipse.json"), EVENT.formatted("eclipse", "other:moon"));
        return pack;
    }

    @Test
    void objectsLoadFromDataPacksAndTheConfigFolder() throws IOException {
        Path objects = temp.resolve("config/exposure_space/objects");
        host.startServer(SEED, NIGHT, temp.resolve("world"), pack());
        assertTrue(Files.exists(temp.resolve("config/exposure_space/README.txt")));
        assertTrue(Files.exists(objects.resolve("example_comet.json.txt")));
        CosmicObjectManager mgr = CosmicObjectManager.get();
        // Eight objects: the seven built in plus other:moon.
        assertEquals(8, mgr.all().size());
        assertEquals(LensTier.GOOD, mgr.byId(ResourceLocation.parse("other:moon")).orElseThrow().requiredTier());
        assertEquals(LensTier.NORMAL, mgr.byId(ESRef.id("andromeda")).orElseThrow().requiredTier());

        // My_Comet.JSON loads as my_comet, and andromeda.json overrides the built-in tier. bad
        // name.json, broken.json and no_tier.json add nothing, which leaves nine objects.
        write(objects.resolve("My_Comet.JSON"), OBJECT.formatted("my_comet", "sculk"));
        write(objects.resolve("andromeda.json"), OBJECT.formatted("andromeda", "excellent"));
        write(objects.resolve("bad name.json"), OBJECT.formatted("bad", "good"));
        write(objects.resolve("broken.json"), "{\"name_key\": ");
        write(objects.resolve("no_tier.json"), "{\"name_key\": \"a\", \"catalog_texture\": \"x:a\"}");
        Map<ResourceLocation, CosmicObject> before = mgr.all();
        host.reload();
        // Reload builds a new map instead of changing the old one, so a map taken before reload
        // stays as it was.
        assertNotSame(before, mgr.all());
        assertEquals(9, mgr.all().size());
        assertEquals(LensTier.SCULK, mgr.byId(ESRef.id("my_comet")).orElseThrow().requiredTier());
        assertEquals(LensTier.EXCELLENT, mgr.byId(ESRef.id("andromeda")).orElseThrow().requiredTier());
        assertFalse(mgr.byId(ESRef.id("broken")).isPresent());
        assertEquals(LensTier.SCULK, mgr.byId(ESRef.id("crab_pulsar")).orElseThrow().requiredTier());
        // Only exposure_space ids are counted, so other:moon is left out of the four detectable
        // with GOOD.
        assertEquals(4, mgr.detectableBy(LensTier.GOOD).stream().filter(id -> id.getNamespace().equals("exposure_space")).count());
    }

    @Test
    void objectDefaultsApplyAndABadRewardIsDropped() {
        // resultOrPartial ignores the errors and keeps what parsed, so an unknown tier string and
        // an unknown reward item do not reject the object.
        CosmicObject obj = CosmicObject.CODEC.parse(JsonOps.INSTANCE, JsonParser.parseString(
                "{\"name_key\": \"n\", \"required_tier\": \"bad\", \"catalog_texture\": \"x:a\", "
                        + "\"rewards\": [{\"id\": \"minecraft:diamond\", \"count\": 2}, {\"id\": \"nosuch:item\"}]}"))
                .resultOrPartial(e -> { }).orElseThrow();
        // Unset fields take defaults: 1200 analysis ticks, size 24 and the unknown type key. Of
        // the two rewards only the diamond with count 2 survives.
        assertEquals(1200, obj.baseAnalysisTicks());
        assertEquals(24f, obj.size());
        assertEquals("type.exposure_space.unknown", obj.typeKey());
        assertEquals(1, obj.rewards().size());
        assertEquals(2, obj.rewards().get(0).getCount());
    }

    @Test
    void eventsLoadFromDataPacksAndTheConfigFolder() throws IOException {
        Path events = temp.resolve("config/exposure_space/events");
        host.startServer(SEED, NIGHT, temp.resolve("world"), pack());
        assertTrue(Files.exists(events.resolve("README.txt")));
        assertTrue(Files.exists(events.resolve("example_event.json.txt")));
        CosmicEventManager mgr = CosmicEventManager.get();
        // Three events: the two built in plus eclipse, whose moon joins halley_comet as an
        // exclusive object.
        assertEquals(3, mgr.all().size());
        assertEquals(Set.of(ESRef.id("halley_comet"), ResourceLocation.parse("other:moon")), mgr.allExclusiveObjects());

        // Aurora.json adds aurora, and comet_night.json replaces the built-in event entirely,
        // dropping halley_comet from the exclusive set. broken.json and no name.json are skipped,
        // which gives four events.
        write(events.resolve("Aurora.json"), EVENT.formatted("aurora", "exposure_space:aurora"));
        write(events.resolve("comet_night.json"), "{\"name_key\": \"event.x.replaced\", \"weight\": 3}");
        write(events.resolve("broken.json"), "[");
        write(events.resolve("no name.json"), EVENT.formatted("x", "x:x"));
        host.reload();
        assertEquals(4, mgr.all().size());
        assertEquals(3, mgr.byId(ESRef.id("comet_night")).orElseThrow().weight());
        // Aurora sets no luck multiplier, so it takes the default 1.0.
        assertEquals(1.0f, mgr.byId(ESRef.id("aurora")).orElseThrow().luckMultiplier());
        assertEquals(Set.of(ESRef.id("aurora"), ResourceLocation.parse("other:moon")), mgr.allExclusiveObjects());
    }
}
