/*
 * Drives the analyzer through its open menu. Each test starts at night with random events off,
 * clears the client catalog cache, places an analyzer at POS and opens it. Tests then put stacks
 * into menu slots and advance ticks. The helpers treat slot 0 as input and slot 1 as the first
 * output. insert imitates a player placement by checking mayPlace first. Covered: timing and
 * light, repeat-reward scaling and its reset, refusal, event speed-up, overflow drops, energy
 * gating, and save and load.
 */
package com.ixsavan.block;

import static org.junit.jupiter.api.Assertions.*;

import com.ixsavan.ESRef;
import com.ixsavan.HostTest;
import com.ixsavan.catalog.PlayerCatalog.RewardState;
import com.ixsavan.client.net.ClientCatalogCache;
import com.ixsavan.config.ESConfig;
import com.ixsavan.cosmic.event.CosmicEventManager;
import com.ixsavan.registry.ModAttachments;
import com.ixsavan.registry.ModBlocks;
import com.ixsavan.registry.ModComponents;

import host.Host;

import java.util.Map;

import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.energy.IEnergyStorage;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The analyzer studies photographs, pays rewards and runs on Forge Energy. */
class AnalyzerTest extends HostTest {
    private static final ResourceLocation ANDROMEDA = ESRef.id("andromeda");

    @BeforeEach
    void placeAndOpen() {
        // With events at 0 percent, no random event can change the 400-tick study time.
        ESConfig.get().eventChancePercent = 0;
        start(NIGHT);
        // Emptied after join, so a later isStudied result can only come from the analyzer's own
        // sync.
        ClientCatalogCache.setStudied(Map.of());
        host.place(ModBlocks.ANALYZER.get(), POS);
        // Opening the menu makes host.player.containerMenu the AnalyzerScreenHandler that the
        // helpers read.
        host.use(POS);
    }

    private ServerLevel level() { return host.server.overworld(); }
    private AnalyzerBlockEntity be() { return (AnalyzerBlockEntity) level().getBlockEntity(POS); }
    private Slot slot(int i) { return host.player.containerMenu.getSlot(i); }
    private int light() { return level().getBlockState(POS).getLightEmission(); }
    private boolean analyzed() { return slot(0).getItem().getOrDefault(ModComponents.ANALYZED.get(), false); }

    /**
     * Goes through mayPlace as a player would, then sets the slot directly. It returns whether the
     * photo was accepted.
     */
    private boolean insert(ItemStack photo) {
        boolean ok = slot(0).mayPlace(photo);
        if (ok) slot(0).set(photo);
        return ok;
    }

    private boolean done(String adv) {
        return host.player.getAdvancements().getOrStartProgress(host.server.getAdvancements().get(ESRef.id(adv))).isDone();
    }

    /**
     * A bare photograph item whose only data is CAPTURED_OBJECT.
     */
    private static ItemStack traded(String object) {
        ItemStack photo = new ItemStack(BuiltInRegistries.ITEM.get(Host.exposure("photograph")));
        photo.set(ModComponents.CAPTURED_OBJECT.get(), ESRef.id(object));
        return photo;
    }

    private void assertOutput(Item item, int count) {
        assertEquals(item, slot(1).getItem().getItem());
        assertEquals(count, slot(1).getItem().getCount());
    }

    @Test
    void studiesANightPhotographAndPaysLessForRepeats() {
        assertTrue(insert(andromedaPhoto()));
        // One tick in, progress is 1 of 400 and the block is lit.
        host.tick(1);
        assertEquals(1, be().getProgress());
        assertEquals(400, be().getMaxProgressTicks());
        assertEquals(8, light());
        // 399 more ticks reach 400, which completes the study.
        host.tick(399);
        assertTrue(analyzed());
        assertTrue(ModAttachments.getCatalog(host.player).hasStudied(ANDROMEDA));
        assertTrue(ClientCatalogCache.isStudied(ANDROMEDA));
        assertTrue(done("root") && done("first_object"));
        // A first study pays 3 amethyst shards into the first output.
        assertOutput(Items.AMETHYST_SHARD, 3);
        // The tick after completion turns the light off.
        host.tick(1);
        assertEquals(0, light());
        // A finished photo is refused, so it cannot be studied twice.
        assertFalse(insert(slot(0).getItem().copy()), "an analyzed photo is refused");

        // At 50 percent the repeat pays 2, taking the output stack from 3 to 5.
        ESConfig.get().repeatRewardPercent = 50;
        assertTrue(insert(andromedaPhoto()));
        host.tick(400);
        assertOutput(Items.AMETHYST_SHARD, 5);
        // At 0 percent a third study pays nothing but still counts, so scans reaches 3.
        ESConfig.get().repeatRewardPercent = 0;
        assertTrue(insert(andromedaPhoto()));
        host.tick(400);
        assertOutput(Items.AMETHYST_SHARD, 5);
        assertEquals(3, ModAttachments.getCatalog(host.player).state(ANDROMEDA).scans());

        // Five days of 24000 ticks later the repeat window has passed. The full 3 is paid again (5
        // to 8), and the state restarts at the current time with one scan.
        level().setGameTime(level().getGameTime() + 5 * 24000);
        assertTrue(insert(andromedaPhoto()));
        host.tick(400);
        assertOutput(Items.AMETHYST_SHARD, 8);
        assertEquals(new RewardState(level().getGameTime(), 1), ModAttachments.getCatalog(host.player).state(ANDROMEDA));
        // None of these advancements is earned by ordinary studies of one object.
        for (String a : new String[] {"halfway_catalog", "sculk_lens", "traded_photo", "event_photographer"}) assertFalse(done(a), a);
    }

    @Test
    void refusesOrIgnoresWhatItCannotStudy() {
        // Stacked photographs fail isAnalyzable and are refused outright.
        assertFalse(insert(new ItemStack(BuiltInRegistries.ITEM.get(Host.exposure("stacked_photographs")))));
        // Both are accepted into the slot but never start: a photo taken at time 6000 rather than
        // NIGHT, and a traded photo naming an object that is not loaded.
        for (ItemStack photo : new ItemStack[] {Host.photograph(120f, -60f, 6000), traded("no_longer_loaded")}) {
            assertTrue(insert(photo));
            host.tick(5);
            assertEquals(0, be().getProgress());
            assertEquals(0, light());
            assertFalse(analyzed());
        }
    }

    @Test
    void eventSpeedTradedPhotoAndOverflow() {
        // With comet_night forced, the study time below halves to 200.
        CosmicEventManager.get().force(level(), ESRef.id("comet_night").toString(), 1);
        // Filling all eight outputs leaves the reward nowhere to go.
        for (int i = 1; i <= 8; i++) slot(i).set(new ItemStack(Items.DIAMOND));
        assertTrue(insert(traded("halley_comet")));
        host.tick(1);
        assertEquals(200, be().getMaxProgressTicks());
        host.tick(199);
        assertTrue(analyzed());
        assertTrue(done("traded_photo") && done("event_photographer") && done("event_exclusive"));
        // The overflow drops as one item at POS.above(): 2 ender pearls.
        assertEquals(1, level().getDroppedItems().size());
        ServerLevel.DroppedItem drop = level().getDroppedItems().get(0);
        assertEquals(POS.above(), drop.pos());
        assertEquals(Items.ENDER_PEARL, drop.stack().getItem());
        assertEquals(2, drop.stack().getCount());
    }

    @Test
    void energyGatesProgressAndTheStateRoundTrips() {
        ESConfig cfg = ESConfig.get();
        // Energy becomes required, with a capacity of 400 and at most 300 accepted per call.
        cfg.betaEnergyRequired = true;
        cfg.energyCapacity = 400;
        cfg.energyMaxReceive = 300;
        assertTrue(insert(andromedaPhoto()));
        // Without energy the photo stays at 0 progress, stalled and dark.
        host.tick(3);
        assertEquals(0, be().getProgress());
        assertTrue(be().isStalled());
        assertEquals(0, light());

        IEnergyStorage fe = level().getCapability(Capabilities.EnergyStorage.BLOCK, POS, Direction.UP);
        // A simulated receive is capped at 300 and stores nothing.
        assertEquals(300, fe.receiveEnergy(1000, true));
        assertEquals(0, fe.getEnergyStored());
        // 100 is really stored. Extraction returns 0, so outside callers cannot drain the
        // analyzer.
        assertEquals(100, fe.receiveEnergy(100, false));
        assertEquals(0, fe.extractEnergy(100, false));
        // Eight ticks on 100 FE reach progress 5 and empty the store, so the analyzer stays
        // stalled and dark.
        host.tick(8);
        assertEquals(5, be().getProgress());
        assertEquals(0, be().getEnergy());
        assertTrue(be().isStalled());
        assertEquals(0, light());
        // The empty store takes a full 300.
        assertEquals(300, fe.receiveEnergy(1000, false));
        host.tick(1);
        // One more tick resumes work: progress 6 and the light back on.
        assertEquals(6, be().getProgress());
        assertEquals(8, light());
        // Only 120 more fits, so that tick spent 20 of the 300 (300 - 20 + 120 = 400).
        assertEquals(120, fe.receiveEnergy(1000, false));
        assertEquals(400, fe.getEnergyStored());

        // Saving and then loading into a fresh entity keeps progress, energy and the input photo.
        // The owner recorded by setPlacedBy is written back out as well.
        CompoundTag tag = new CompoundTag();
        be().saveAdditional(tag, host.server.registryAccess());
        AnalyzerBlockEntity loaded = new AnalyzerBlockEntity(POS, be().getBlockState());
        loaded.loadAdditional(tag, host.server.registryAccess());
        assertEquals(6, loaded.getProgress());
        assertEquals(400, loaded.getEnergy());
        assertEquals(ANDROMEDA, loaded.getItem(0).get(ModComponents.CAPTURED_OBJECT.get()));
        CompoundTag again = new CompoundTag();
        loaded.saveAdditional(again, host.server.registryAccess());
        assertEquals(Host.PLAYER_UUID, again.getUUID("owner"));
    }
}
