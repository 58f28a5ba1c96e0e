// Stand-in for NeoForge's BlockCapability: a named block capability answered by the providers registered per block entity type.
package net.neoforged.neoforge.capabilities;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.Nullable;

public final class BlockCapability<T, C> {
    private static final Map<ResourceLocation, BlockCapability<?, ?>> BY_NAME = new HashMap<>();

    private final Class<T> typeClass;
    private final Map<BlockEntityType<?>, List<ICapabilityProvider<BlockEntity, C, T>>> providers = new HashMap<>();

    private BlockCapability(Class<T> typeClass) {
        this.typeClass = typeClass;
    }

    // One instance per name, like the real capability registry.
    @SuppressWarnings("unchecked")
    public static synchronized <T> BlockCapability<T, Direction> createSided(ResourceLocation name, Class<T> typeClass) {
        BlockCapability<?, ?> cap = BY_NAME.computeIfAbsent(name, n -> new BlockCapability<>(typeClass));
        if (cap.typeClass != typeClass) throw new IllegalArgumentException("Capability " + name + " already exists with another type");
        return (BlockCapability<T, Direction>) cap;
    }

    void register(BlockEntityType<?> type, ICapabilityProvider<BlockEntity, C, T> provider) {
        providers.computeIfAbsent(type, t -> new ArrayList<>()).add(provider);
    }

    public boolean isRegistered(BlockEntityType<?> type) {
        return providers.containsKey(type);
    }

    @Nullable
    public T getCapability(Level level, BlockPos pos, @Nullable BlockState state, @Nullable BlockEntity blockEntity, C context) {
        if (blockEntity == null) return null;
        for (ICapabilityProvider<BlockEntity, C, T> provider : providers.getOrDefault(blockEntity.getType(), List.of())) {
            T value = provider.getCapability(blockEntity, context);
            if (value != null) return value;
        }
        return null;
    }
}
