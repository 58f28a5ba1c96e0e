/*
 * Defines the analyzer block. It carries a boolean ANALYZING state, creates an
 * AnalyzerBlockEntity, ticks it only on the server, opens its menu on use and records whoever
 * placed it as owner. Ticking goes through the ticker returned here into the entity's static tick
 * method. Opening the menu writes the position into the extra buffer, so the client can build
 * AnalyzerScreenHandler through its BlockPos constructor.
 */
package com.ixsavan.block;

import com.ixsavan.registry.ModBlockEntities;

import dev.architectury.registry.menu.MenuRegistry;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.phys.BlockHitResult;

import org.jetbrains.annotations.Nullable;

/** The analyzer block: holds an {@link AnalyzerBlockEntity} and glows while ANALYZING. */
public class AnalyzerBlock extends Block implements EntityBlock {
    /**
     * This is part of the block state, so light follows it. The tests read emission 8 while
     * analyzing and 0 when idle.
     */
    public static final BooleanProperty ANALYZING = BooleanProperty.create("analyzing");

    public AnalyzerBlock(Properties properties) {
        super(properties);
        // Newly placed analyzers start idle.
        registerDefaultState(stateDefinition.any().setValue(ANALYZING, false));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        // Without this, setValue(ANALYZING, ...) throws for a property the state does not have.
        builder.add(ANALYZING);
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new AnalyzerBlockEntity(pos, state);
    }

    /** The analyzer only ticks on the server. */
    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
        // The type check keeps the cast below valid, since another block entity type here gets no
        // ticker.
        if (level.isClientSide || type != ModBlockEntities.ANALYZER.get()) return null;
        // Adapts the generic ticker signature to the static tick method by casting be.
        return (lvl, pos, st, be) -> AnalyzerBlockEntity.tick(lvl, pos, st, (AnalyzerBlockEntity) be);
    }

    /** Opens the analyzer menu; the client menu finds the block through the BlockPos written here. */
    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
        // The client does nothing here. Only the server opens the menu, and only when the entity
        // at pos really is an analyzer.
        if (!level.isClientSide && player instanceof ServerPlayer serverPlayer
                && level.getBlockEntity(pos) instanceof AnalyzerBlockEntity be) {
            MenuRegistry.openExtendedMenu(serverPlayer, be, buf -> buf.writeBlockPos(pos));
        }
        // Returned on both sides, even when no menu was opened.
        return InteractionResult.SUCCESS;
    }

    /** Whoever places the analyzer owns it and receives its rewards. */
    @Override
    public void setPlacedBy(Level level, BlockPos pos, BlockState state, @Nullable LivingEntity placer, ItemStack stack) {
        super.setPlacedBy(level, pos, state, placer, stack);
        // A null placer, or a missing analyzer entity, leaves the owner unset.
        if (placer != null && level.getBlockEntity(pos) instanceof AnalyzerBlockEntity be) {
            be.setOwner(placer.getUUID());
        }
    }
}
