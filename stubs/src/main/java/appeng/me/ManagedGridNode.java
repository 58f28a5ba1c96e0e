// Stand-in for AE2's ManagedGridNode: node settings, creation and destruction, and their NBT round trip.
package appeng.me;

import appeng.api.networking.IGridNode;
import appeng.api.networking.IGridNodeListener;
import appeng.api.networking.IManagedGridNode;
import appeng.api.util.AEColor;

import java.util.EnumSet;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;

public final class ManagedGridNode implements IManagedGridNode {
    private final Object owner;
    private final IGridNodeListener<Object> listener;
    private String tagName = "gn";
    private double idlePowerUsage;
    private Set<Direction> exposedSides = Set.of();
    private IGridNode node;
    private int destroyCount;

    @SuppressWarnings("unchecked")
    public <T> ManagedGridNode(T owner, IGridNodeListener<T> listener) {
        this.owner = owner;
        this.listener = (IGridNodeListener<Object>) listener;
    }

    // In-world flag, visual item and colour only matter to AE2's cables and rendering, which are not modelled.
    @Override
    public IManagedGridNode setInWorldNode(boolean inWorld) {
        return this;
    }

    @Override
    public IManagedGridNode setTagName(String tagName) {
        this.tagName = tagName;
        return this;
    }

    @Override
    public IManagedGridNode setIdlePowerUsage(double usagePerTick) {
        this.idlePowerUsage = usagePerTick;
        return this;
    }

    @Override
    public IManagedGridNode setExposedOnSides(Set<Direction> directions) {
        this.exposedSides = Set.copyOf(directions);
        return this;
    }

    @Override
    public IManagedGridNode setVisualRepresentation(ItemLike visual) {
        return this;
    }

    @Override
    public IManagedGridNode setGridColor(AEColor color) {
        return this;
    }

    @Override
    public void create(Level level, BlockPos pos) {
        if (node != null) throw new IllegalStateException("Grid node already created");
        // Every create makes a fresh one-node Grid, so nodes never share power here, whereas
        // connected AE2 nodes share one grid.
        Grid grid = new Grid();
        node = () -> grid;
        listener.onSaveChanges(owner, node);
    }

    @Override
    public void destroy() {
        // Counts every call, even with no node, which AE2 does not track; the tests read it to
        // catch a second destroy.
        destroyCount++;
        node = null;
    }

    @Override
    public IGridNode getNode() {
        return node;
    }

    @Override
    public void saveToNBT(CompoundTag tag) {
        CompoundTag data = new CompoundTag();
        int sides = 0;
        for (Direction d : exposedSides) sides |= 1 << d.ordinal();
        data.putInt("sides", sides);
        data.putDouble("idle", idlePowerUsage);
        tag.put(tagName, data);
    }

    @Override
    public void loadFromNBT(CompoundTag tag) {
        if (!tag.contains(tagName)) return;
        CompoundTag data = tag.getCompound(tagName);
        EnumSet<Direction> sides = EnumSet.noneOf(Direction.class);
        for (Direction d : Direction.values()) {
            if ((data.getInt("sides") & (1 << d.ordinal())) != 0) sides.add(d);
        }
        exposedSides = sides;
        idlePowerUsage = data.getDouble("idle");
    }

    public int getDestroyCount() {
        return destroyCount;
    }
}
