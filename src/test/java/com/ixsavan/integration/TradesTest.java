/*
 * Checks the cartographer and wandering trader listings registered through TradeRegistry. Each
 * offer must cost emeralds, have a set number of uses and XP, and sell a photograph whose
 * CAPTURED_OBJECT component names a cosmic object. sold draws sixty offers from a RandomSource
 * seeded with SEED, so the set of objects seen is the same on every run. The second test moves the
 * rare objects down to the good tier through config files and reloads, after which the rare
 * listings have nothing to sell.
 */
package com.ixsavan.integration;

import static org.junit.jupiter.api.Assertions.*;

import com.ixsavan.HostTest;
import com.ixsavan.registry.ModComponents;

import dev.architectury.registry.level.entity.trade.TradeRegistry;

import host.Host;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Set;
import java.util.TreeSet;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.npc.VillagerProfession;
import net.minecraft.world.entity.npc.VillagerTrades;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.trading.MerchantOffer;

import org.junit.jupiter.api.Test;

/** Cartographers and the wandering trader sell photographs tagged with a cosmic object. */
class TradesTest extends HostTest {
    private static final Set<String> COMMON = Set.of("andromeda", "orion_nebula", "pleiades", "red_giant");
    private static final Set<String> RARE = Set.of("crab_pulsar", "ring_nebula");

    private static VillagerTrades.ItemListing cartographer(int level) {
        // Takes the first listing registered for the given cartographer level.
        return TradeRegistry.villagerTrades(VillagerProfession.CARTOGRAPHER, level).get(0);
    }

    /** The objects the listing sold over many offers, checking price, uses and XP of each. */
    private static Set<String> sold(VillagerTrades.ItemListing listing, int emeralds, int uses, int xp) {
        Set<String> seen = new TreeSet<>();
        RandomSource random = RandomSource.create(SEED);
        for (int i = 0; i < 60; i++) {
            // The listing gets no entity, only the random source.
            MerchantOffer offer = listing.getOffer(null, random);
            assertEquals(Items.EMERALD, offer.getItemCostA().item());
            assertEquals(emeralds, offer.getItemCostA().count());
            assertEquals(uses, offer.getMaxUses());
            assertEquals(xp, offer.getXp());
            assertEquals(Host.exposure("photograph"), BuiltInRegistries.ITEM.getKey(offer.getResult().getItem()));
            // Only the path of the captured id is kept, so namespaces are not compared with the
            // pools.
            seen.add(offer.getResult().get(ModComponents.CAPTURED_OBJECT.get()).getPath());
        }
        return seen;
    }

    @Test
    void offersSellPhotographsFromTheRightPool() {
        start(NIGHT);
        // Level 4 cartographers charge 16 emeralds for common objects and level 5 charge 28 for
        // rare ones; the wandering trader's two lists charge 12 and 32.
        assertEquals(COMMON, sold(cartographer(4), 16, 4, 8));
        assertEquals(RARE, sold(cartographer(5), 28, 2, 20));
        assertEquals(COMMON, sold(TradeRegistry.wanderingTrades(false).get(0), 12, 4, 8));
        assertEquals(RARE, sold(TradeRegistry.wanderingTrades(true).get(0), 32, 2, 20));
    }

    @Test
    void anEmptyPoolGivesNoOffer() throws IOException {
        start(NIGHT);
        Path objects = Files.createDirectories(temp.resolve("config/exposure_space/objects"));
        for (String rare : RARE) {
            // Copies each rare object's bundled JSON into the config folder with its excellent or
            // sculk tier changed to good.
            String json = new String(getClass().getResourceAsStream("/data/exposure_space/cosmic_object/" + rare + ".json").readAllBytes());
            Files.writeString(objects.resolve(rare + ".json"), json.replaceAll("\"(excellent|sculk)\"", "\"good\""));
        }
        host.reload();
        // With no rare object left above good, both rare listings return null, and the moved
        // objects now turn up in the level 4 pool.
        assertNull(cartographer(5).getOffer(null, RandomSource.create(1)));
        assertNull(TradeRegistry.wanderingTrades(true).get(0).getOffer(null, RandomSource.create(1)));
        assertTrue(sold(cartographer(4), 16, 4, 8).containsAll(RARE));
    }
}
