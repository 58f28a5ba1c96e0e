// Stand-in for AE2's ManagedGridNode: node settings, creation and destruction, and their NBT round trip.
package appeng.me;

import appeng.api.networking.IGridNode;
import appeng.api.networking.IGridNodeListener;
import appeng.api.networking.IManagedGridNode;
import appeng.api.util.AEColor;

import java.util.EnumSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

public final class ManagedGridNode implements IManagedGridNode {
    private static final AtomicLong NEXT_ID = new AtomicLong(1);

    private final Object owner;
    private final IGridNodeListener<Object> listener;
    private String tagName = "gn";
    private double idlePowerUsage;
    private EnumSet<Direction> exposedSides = EnumSet.noneOf(Direction.class);
    // 0 until the node is first created or an id is loaded; kept across save and load.
    private long nodeId;
    @Nullable
    private GridNode node;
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
        this.exposedSides = directions.isEmpty() ? EnumSet.noneOf(Direction.class) : EnumSet.copyOf(directions);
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
    public void create(Level level, @Nullable BlockPos pos) {
        if (node != null) throw new IllegalStateException("Grid node already created");
        if (nodeId == 0) nodeId = NEXT_ID.getAndIncrement();
        node = new GridNode();
        listener.onGridChanged(owner, node);
        // A new node is persistent state the owner has to save.
        listener.onSaveChanges(owner, node);
    }

    @Override
    public void destroy() {
        destroyCount++;
        node = null;
    }

    @Override
    @Nullable
    public IGridNode getNode() {
        return node;
    }

    @Override
    public void saveToNBT(CompoundTag tag) {
        CompoundTag data = new CompoundTag();
        if (nodeId != 0) data.putLong("id", nodeId);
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
        if (data.contains("id")) {
            nodeId = data.getLong("id");
            NEXT_ID.accumulateAndGet(nodeId + 1, Math::max);
        }
        EnumSet<Direction> sides = EnumSet.noneOf(Direction.class);
        for (Direction d : Direction.values()) {
            if ((data.getInt("sides") & (1 << d.ordinal())) != 0) sides.add(d);
        }
        exposedSides = sides;
        idlePowerUsage = data.getDouble("idle");
    }

    public long getNodeId() {
        return nodeId;
    }

    public double getIdlePowerUsage() {
        return idlePowerUsage;
    }

    public Set<Direction> getExposedSides() {
        return EnumSet.copyOf(exposedSides);
    }

    public int getDestroyCount() {
        return destroyCount;
    }
}
