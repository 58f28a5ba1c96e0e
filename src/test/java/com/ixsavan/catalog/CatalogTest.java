/*
 * Checks the player catalog in three ways. An attached catalog must survive respawn and a server
 * restart. Its codec must read the current map-of-states shape and two older shapes (id to time,
 * and a list of ids) while writing only the current one. Eating a Cosmic Leftover must mark every
 * loaded object studied without resetting existing states, sync the client count and grant the
 * catalog advancements.
 */
package com.ixsavan.catalog;

import static org.junit.jupiter.api.Assertions.*;

import com.ixsavan.ESRef;
import com.ixsavan.HostTest;
import com.ixsavan.catalog.PlayerCatalog.RewardState;
import com.ixsavan.client.net.ClientCatalogCache;
import com.ixsavan.cosmic.CosmicObjectManager;
import com.ixsavan.registry.ModAttachments;
import com.ixsavan.registry.ModItems;

import java.util.List;
import java.util.Map;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtOps;
import net.minecraft.nbt.StringTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.Test;

/** The player catalog persists, and the Cosmic Leftover fills it. */
class CatalogTest extends HostTest {
    private static final ResourceLocation A = ESRef.id("andromeda"), P = ESRef.id("pleiades");
    /**
     * Andromeda with window start 7 and 2 scans, used as the known state throughout.
     */
    private static final PlayerCatalog STUDIED = PlayerCatalog.EMPTY.withState(A, new RewardState(7, 2));

    private static PlayerCatalog parse(Tag tag) {
        return PlayerCatalog.CODEC.parse(NbtOps.INSTANCE, tag).getOrThrow();
    }

    @Test
    void catalogSurvivesDeathAndRestart() {
        start(NIGHT);
        ModAttachments.setCatalog(host.player, STUDIED);
        // respawn returns the new player, whose attachment must carry over across death.
        assertEquals(STUDIED, ModAttachments.getCatalog(host.respawn()));
        host.stopServer();
        // Restarting on the same temp world folder must reload the saved attachment.
        start(NIGHT);
        assertEquals(STUDIED, ModAttachments.getCatalog(host.player));
    }

    @Test
    void codecReadsOldSaveShapesAndWritesTheCurrentOne() {
        // The current shape maps each object id to {window_start, scans}.
        CompoundTag state = new CompoundTag();
        state.putLong("window_start", 7);
        state.putInt("scans", 2);
        CompoundTag current = new CompoundTag();
        current.put(A.toString(), state);
        assertEquals(STUDIED, parse(current));
        // Encoding yields exactly the current shape, so a round trip loses nothing.
        assertEquals(current, PlayerCatalog.CODEC.encodeStart(NbtOps.INSTANCE, STUDIED).getOrThrow());

        // In the older shape, id to a single long is read as that window start with one scan.
        CompoundTag times = new CompoundTag();
        times.putLong(A.toString(), 9);
        assertEquals(Map.of(A, new RewardState(9, 1)), parse(times).studied());

        // In the oldest shape, a list of ids, duplicates collapse, first-appearance order is kept
        // and each entry gets FRESH.
        ListTag ids = new ListTag();
        for (ResourceLocation id : List.of(A, P, A)) ids.add(StringTag.valueOf(id.toString()));
        PlayerCatalog old = parse(ids);
        assertEquals(List.of(A, P), List.copyOf(old.studied().keySet()));
        assertEquals(RewardState.FRESH, old.state(P));
    }

    @Test
    void cosmicLeftoverCatalogsEveryObject() {
        start(NIGHT);
        ClientCatalogCache.setStudied(Map.of());
        ModAttachments.setCatalog(host.player, STUDIED);
        host.eat(new ItemStack(ModItems.COSMIC_LEFTOVER.get()));
        PlayerCatalog catalog = ModAttachments.getCatalog(host.player);
        // Every id the object manager knows ends up in the catalog: 7 in all.
        assertEquals(CosmicObjectManager.get().ids(), catalog.studied().keySet());
        assertEquals(7, catalog.count());
        // Andromeda keeps its earlier state, while objects added by the leftover, such as P, get
        // FRESH.
        assertEquals(new RewardState(7, 2), catalog.state(A));
        assertEquals(RewardState.FRESH, catalog.state(P));
        // The client cache was emptied above, so a count of 7 here shows the leftover triggered a
        // sync.
        assertEquals(7, ClientCatalogCache.studiedCount());
        for (String adv : List.of("root", "first_object", "halfway_catalog", "all_objects")) {
            assertTrue(host.player.getAdvancements().getOrStartProgress(
                    host.server.getAdvancements().get(ESRef.id(adv))).isDone(), adv);
        }
        assertEquals("The whole sky unfolds before you: every cosmic object is in your catalog!",
                host.player.getLastActionBarMessage().getString());
    }
}
