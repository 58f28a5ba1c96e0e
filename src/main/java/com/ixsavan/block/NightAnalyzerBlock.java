/*
 * Defines a plain block with no block entity. Using it runs a replaceable static Runnable on the
 * client only. The server side just reports success.
 */
package com.ixsavan.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

/** The night analyzer: using it shows the night-sky readout on the client. */
public class NightAnalyzerBlock extends Block {
    /** Opens the night-sky screen; IxsaVanClient.init() sets it, so a dedicated server does nothing. */
    public static Runnable openScreen = () -> {};

    public NightAnalyzerBlock(Properties properties) {
        super(properties);
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
        // The no-op default means that a side which never sets openScreen does nothing and raises
        // no error.
        if (level.isClientSide) openScreen.run();
        // Returned on both sides, including the server, which takes no action.
        return InteractionResult.SUCCESS;
    }
}
