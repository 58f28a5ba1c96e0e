package com.ixsavan.neoforge.compat;

import appeng.api.AECapabilities;
import appeng.api.config.Actionable;
import appeng.api.config.PowerMultiplier;
import appeng.api.networking.GridHelper;
import appeng.api.networking.IGridNode;
import appeng.api.networking.IGridNodeListener;
import appeng.api.networking.IInWorldGridNodeHost;
import appeng.api.networking.IManagedGridNode;
import appeng.api.util.AEColor;

import com.ixsavan.block.AnalyzerBlockEntity;
import com.ixsavan.config.ESConfig;
import com.ixsavan.registry.ModBlockEntities;
import com.ixsavan.registry.ModBlocks;

import java.util.EnumSet;

import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.chunk.LevelChunk;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.level.ChunkEvent;

/**
 * Applied Energistics 2 integration. Makes the analyzer a grid node — so it can
 * be ME-networked — and charges the machine's energy buffer from that grid.
 *
 * <p>Everything AE2 is isolated here: the class is only ever loaded after a
 * {@code Platform.isModLoaded("ae2")} check, so when AE2 is absent none of
 * these AE2 API references are touched. The core analyzer only holds the opaque
 * {@link AnalyzerBlockEntity#compatNode} slot and the hooks this installs.
 */
public final class Ae2Integration {
    private Ae2Integration() {}

    /**
     * AE2 calls this when the node's persistent state changes; marking the block entity dirty gets
     * that state saved with the chunk.
     */
    private static final IGridNodeListener<AnalyzerBlockEntity> LISTENER =
        new IGridNodeListener<AnalyzerBlockEntity>() {
            @Override public void onSaveChanges(AnalyzerBlockEntity be, IGridNode node) {
                be.setChanged();
            }
        };

    /** Per-block-entity bridge: the managed node plus the host exposed as a capability. */
    private static final class NodeHolder {
        final IManagedGridNode node;
        final IInWorldGridNodeHost host;
        /**
         * Whether node.create has run. destroy drops the whole holder, so a later holder() call
         * starts again with false.
         */
        boolean created;

        NodeHolder(AnalyzerBlockEntity be) {
            // Exposed on all six sides; the transparent grid colour lets cables of any colour
            // connect.
            this.node = GridHelper.createManagedNode(be, LISTENER)
                .setInWorldNode(true)
                .setTagName("ae2_node")
                .setIdlePowerUsage(1.0)
                .setExposedOnSides(EnumSet.allOf(Direction.class))
                // Item AE2 uses to represent this node.
                .setVisualRepresentation(ModBlocks.ANALYZER_ITEM.get())
                .setGridColor(AEColor.TRANSPARENT);
            // The side is ignored, and getNode is null until create has run in tickCharge.
            this.host = side -> node.getNode();
        }
    }

    public static void init(IEventBus modBus) {
        // Charge the analyzer from the grid.
        AnalyzerBlockEntity.chargeHook = Ae2Integration::tickCharge;
        // Destroy the node when the block entity is removed.
        AnalyzerBlockEntity.removeHook = Ae2Integration::destroy;
        // Persist the node's state into the block entity NBT.
        AnalyzerBlockEntity.saveExtraHook = (be, tag) -> holder(be).node.saveToNBT(tag);
        // Save and load can run before the first tick, so holder() builds the holder lazily here;
        // the node is only created later in tickCharge.
        AnalyzerBlockEntity.loadExtraHook = (be, tag) -> holder(be).node.loadFromNBT(tag);

        // Expose the node to AE2's capability-driven discovery.
        modBus.addListener((RegisterCapabilitiesEvent event) ->
            event.registerBlockEntity(AECapabilities.IN_WORLD_GRID_NODE_HOST,
                ModBlockEntities.ANALYZER.get(),
                (be, ctx) -> holder(be).host));

        // Destroy the analyzers' nodes when their chunk unloads on the server.
        NeoForge.EVENT_BUS.addListener((ChunkEvent.Unload event) -> {
            ChunkAccess chunkAccess = event.getChunk();
            // Only server-side LevelChunks are handled; client levels never get a node because
            // tickCharge returns early there.
            if (chunkAccess instanceof LevelChunk chunk && !chunk.getLevel().isClientSide) {
                for (BlockEntity entity : chunk.getBlockEntities().values()) {
                    if (entity instanceof AnalyzerBlockEntity be) destroy(be);
                }
            }
        });
    }

    private static NodeHolder holder(AnalyzerBlockEntity be) {
        // One holder per block entity, cached in compatNode on first use.
        if (be.compatNode instanceof NodeHolder h) return h;
        NodeHolder fresh = new NodeHolder(be);
        be.compatNode = fresh;
        return fresh;
    }

    private static void destroy(AnalyzerBlockEntity be) {
        // Safe to call twice: the second call sees a null compatNode and does nothing.
        if (be.compatNode instanceof NodeHolder h) {
            h.node.destroy();
            be.compatNode = null;
        }
    }

    /**
     * Pull AE2 grid power into the analyzer's internal energy buffer, creating
     * the node on first use.
     */
    private static void tickCharge(AnalyzerBlockEntity be) {
        Level level = be.getLevel();
        // Nodes are only created and charged on the server.
        if (!(level instanceof ServerLevel serverLevel)) return;

        NodeHolder h = holder(be);
        if (!h.created) {
            h.node.create(serverLevel, be.getBlockPos());
            h.created = true;
        }
        IGridNode node = h.node.getNode();
        // getNode can still be null just after create; the next tick retries.
        if (node == null) return; // node not ready yet

        // Free space capped by the per-tick receive limit, e.g. capacity 10000, energy 9500, limit
        // 1000 gives 500.
        int need = Math.min(AnalyzerBlockEntity.energyCapacity() - be.getEnergy(),
            ESConfig.get().energyMaxReceive);
        // A full buffer or a limit of zero or less skips the grid entirely.
        if (need <= 0) return;

        // 1 AE = 2 FE; the grid works in AE, so convert both ways.
        double gotAe = node.getGrid().getEnergyService()
            .extractAEPower(need / 2.0, Actionable.MODULATE, PowerMultiplier.ONE);
        // Floor drops fractions, e.g. 124.75 AE gives 249 FE; as long as the grid returns no more
        // than requested, this stays within need.
        int gained = (int) Math.floor(gotAe * 2.0);
        if (gained > 0) {
            // setEnergyRaw applies no limits itself, which is why need is capped above.
            be.setEnergyRaw(be.getEnergy() + gained);
            be.setChanged();
        }
    }
}
