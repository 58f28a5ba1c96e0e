// Stand-in for AE2's IManagedGridNode: a block entity's node, configured fluently, created in the world and saved with it.
package appeng.api.networking;

import appeng.api.util.AEColor;

import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

public interface IManagedGridNode {
    IManagedGridNode setInWorldNode(boolean inWorld);

    IManagedGridNode setTagName(String tagName);

    IManagedGridNode setIdlePowerUsage(double usagePerTick);

    IManagedGridNode setExposedOnSides(Set<Direction> directions);

    IManagedGridNode setVisualRepresentation(ItemLike visual);

    IManagedGridNode setGridColor(AEColor color);

    void create(Level level, @Nullable BlockPos pos);

    void destroy();

    @Nullable
    IGridNode getNode();

    void saveToNBT(CompoundTag tag);

    void loadFromNBT(CompoundTag tag);
}
