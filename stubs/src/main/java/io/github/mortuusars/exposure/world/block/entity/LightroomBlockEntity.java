// Stand-in for Exposure's LightroomBlockEntity: the print station whose light check the mod's mixin overrides.
package io.github.mortuusars.exposure.world.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

public class LightroomBlockEntity extends BlockEntity {
    private int selectedFrameIndex;
    private int lightLevel;

    public LightroomBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
    }

    public int getSelectedFrameIndex() {
        return selectedFrameIndex;
    }

    public void setSelectedFrameIndex(int index) {
        this.selectedFrameIndex = index;
    }

    public void setLightLevel(int lightLevel) {
        this.lightLevel = lightLevel;
    }

    // Printing needs some light on the lightroom.
    public boolean hasSufficientLightLevel() {
        return lightLevel > 0;
    }
}
