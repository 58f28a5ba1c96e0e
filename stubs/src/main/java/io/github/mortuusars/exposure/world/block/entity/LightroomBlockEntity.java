// Stand-in for Exposure's LightroomBlockEntity: the print station whose light check the mod's mixin overrides.
package io.github.mortuusars.exposure.world.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

public class LightroomBlockEntity extends BlockEntity {
    public LightroomBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
    }

    public int getSelectedFrameIndex() {
        // Always frame 0 here; Exposure returns the frame selected in the lightroom.
        return 0;
    }

    // The stand-in lightroom stands in the dark: printing there needs the mixin's override.
    public boolean hasSufficientLightLevel() {
        return false;
    }
}
