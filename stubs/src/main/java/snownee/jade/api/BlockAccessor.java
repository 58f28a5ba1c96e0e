// Stand-in for Jade's BlockAccessor: the looked-at block, its block entity and the server data synced for it.
package snownee.jade.api;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.Nullable;

public interface BlockAccessor {
    BlockState getBlockState();

    Block getBlock();

    @Nullable
    BlockEntity getBlockEntity();

    CompoundTag getServerData();
}
