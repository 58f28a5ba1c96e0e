/*
 * Drives the analyzer's AE2 node through the appeng stubs: each test places an analyzer at POS at
 * night, and GridHelper keeps every managed node in creation order so lastNode() can reach the
 * newest one. One test injects AE into the node's grid and checks how much reaches the analyzer;
 * the other round-trips the node's NBT and checks that block removal and chunk unload, in either
 * order, destroy the node once.
 */
package com.ixsavan.neoforge.compat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

import appeng.api.AECapabilities;
import appeng.api.config.Actionable;
import appeng.api.networking.GridHelper;
import appeng.api.networking.IInWorldGridNodeHost;
import appeng.api.networking.energy.IEnergyService;
import appeng.me.ManagedGridNode;

import com.ixsavan.HostTest;
import com.ixsavan.block.AnalyzerBlockEntity;
import com.ixsavan.registry.ModBlocks;

import java.util.List;

import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The analyzer is an AE2 grid node: charges from grid power, saves its node, drops it on removal and unload. (Without ae2 loaded nothing is installed: that boot cannot run in this JVM.) */
class Ae2IntegrationTest extends HostTest {
    @BeforeEach
    void place() {
        start(NIGHT);
        host.place(ModBlocks.ANALYZER.get(), POS);
    }

    private static ManagedGridNode lastNode() {
        List<ManagedGridNode> nodes = GridHelper.managedNodes();
        return nodes.get(nodes.size() - 1);
    }

    @Test
    void chargesFromGridPower() {
        IInWorldGridNodeHost nodeHost = host.server.overworld().getCapability(AECapabilities.IN_WORLD_GRID_NODE_HOST, POS, Direction.UP);
        // The node is null before the first tick, so it is created on a tick, not on placement.
        assertNull(nodeHost.getGridNode(Direction.UP));
        host.tick(1);
        AnalyzerBlockEntity be = (AnalyzerBlockEntity) host.server.overworld().getBlockEntity(POS);
        assertEquals(0, be.getEnergy());
        IEnergyService grid = nodeHost.getGridNode(Direction.DOWN).getGrid().getEnergyService();
        // All 300.4 AE leave the grid but only 600 energy arrives: two energy per AE, with the 0.8
        // remainder dropped.
        grid.injectPower(300.4, Actionable.MODULATE);
        host.tick(1);
        assertEquals(600, be.getEnergy());
        assertEquals(0, grid.getStoredPower(), 1e-9);
        // Energy stops at 5000, so only the missing 4400 are drawn, which is 2200 AE, leaving 2800
        // of the 5000 injected.
        grid.injectPower(5000, Actionable.MODULATE);
        host.tick(6);
        assertEquals(5000, be.getEnergy());
        assertEquals(2800, grid.getStoredPower(), 1e-9);
    }

    @Test
    void nodeSavesLoadsAndIsDestroyedOnce() {
        host.tick(1);
        CompoundTag tag = host.saveBlockEntity(POS);
        // 63 has all six direction bits set, so the node is exposed on every side, with idle usage
        // 1.0.
        assertEquals(63, tag.getCompound("ae2_node").getInt("sides"));
        assertEquals(1.0, tag.getCompound("ae2_node").getDouble("idle"));
        // An edited sides value of 5 survives a load and a save, so loading replaces the sides the
        // node was configured with.
        tag.getCompound("ae2_node").putInt("sides", 5);
        host.loadBlockEntity(POS, tag);
        assertEquals(5, host.saveBlockEntity(POS).getCompound("ae2_node").getInt("sides"));

        host.tick(1);
        ManagedGridNode node = lastNode();
        assertNotNull(node.getNode());
        // Removing the block, then unloading its chunk, must destroy the node exactly once.
        host.server.overworld().setBlock(POS, Blocks.AIR.defaultBlockState(), 3);
        host.unloadChunk(POS);
        assertNull(node.getNode());
        assertEquals(1, node.getDestroyCount());

        host.place(ModBlocks.ANALYZER.get(), POS);
        host.tick(1);
        node = lastNode();
        // Reverse order: unloading first, then removing the block, still gives one destroy.
        host.unloadChunk(POS);
        assertNull(node.getNode());
        host.server.overworld().setBlock(POS, Blocks.AIR.defaultBlockState(), 3);
        assertEquals(1, node.getDestroyCount());
    }
}
