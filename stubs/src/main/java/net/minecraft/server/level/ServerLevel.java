// Stand-in for Minecraft's ServerLevel: the overworld with its seed, saved data, players, ticking and dropped items.
package net.minecraft.server.level;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.DimensionDataStorage;

public class ServerLevel extends Level {
    private final MinecraftServer server;
    private final long seed;
    private final DimensionDataStorage dataStorage;
    private final List<DroppedItem> droppedItems = new ArrayList<>();

    public ServerLevel(MinecraftServer server, long seed, Path worldFolder) {
        super(server.registryAccess(), false);
        this.server = server;
        this.seed = seed;
        this.dataStorage = new DimensionDataStorage(worldFolder.resolve("data"), server.registryAccess());
    }

    @Override
    public MinecraftServer getServer() {
        return server;
    }

    public long getSeed() {
        return seed;
    }

    public DimensionDataStorage getDataStorage() {
        return dataStorage;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public void tick() {
        gameTime++;
        // Advances every tick here, unlike Minecraft, where the daylight-cycle game rule can stop
        // it.
        dayTime++;
        for (BlockEntity be : blockEntities()) {
            if (be.isRemoved() || getBlockEntity(be.getBlockPos()) != be) continue;
            BlockState state = getBlockState(be.getBlockPos());
            if (!(state.getBlock() instanceof EntityBlock entityBlock)) continue;
            BlockEntityTicker ticker = entityBlock.getTicker(this, state, (BlockEntityType) be.getType());
            if (ticker != null) ticker.tick(this, be.getBlockPos(), state, be);
        }
    }

    public void addDroppedItem(BlockPos pos, ItemStack stack) {
        // Drops only go into this list; Minecraft spawns an item entity in the world instead.
        droppedItems.add(new DroppedItem(pos.immutable(), stack));
    }

    public List<DroppedItem> getDroppedItems() {
        return droppedItems;
    }

    public record DroppedItem(BlockPos pos, ItemStack stack) {
    }
}
