package com.ixsavan.mixin;

import com.ixsavan.integration.exposure.ExposureCompat;

import io.github.mortuusars.exposure.world.block.entity.LightroomBlockEntity;

import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Lets the Lightroom print without sufficient light when the selected frame of the film
 * holds a cosmic object, by returning {@code true} from {@code hasSufficientLightLevel()}.
 */
@Mixin(value = LightroomBlockEntity.class, remap = false)
public abstract class LightroomBlockEntityMixin {

    /** Lightroom's film slot. */
    private static final int IXSAVAN$FILM_SLOT = 0;

    @Shadow
    public abstract int getSelectedFrameIndex();

    /**
     * With require = 0, a missing target method is skipped rather than failing at load. Injecting
     * at HEAD lets setReturnValue skip the original check.
     */
    @Inject(method = "hasSufficientLightLevel", at = @At("HEAD"), cancellable = true, require = 0)
    private void ixsavan$allowCosmicPrintsInTheDark(CallbackInfoReturnable<Boolean> cir) {
        // The casts go through Object because the mixin class does not itself extend the target
        // type; at runtime this is the Lightroom.
        if (!((Object) this instanceof BlockEntity be) || !(this instanceof Container inv)) return;
        Level world = be.getLevel();
        // With no level there is no registry access, so the original light check decides.
        if (world == null) return;
        ItemStack film = inv.getItem(IXSAVAN$FILM_SLOT);
        if (film.isEmpty()) return;

        // Only a cosmic selected frame skips the light check; other frames still need light.
        if (ExposureCompat.filmFrameHasCosmicObject(
                film, this.getSelectedFrameIndex(), world.registryAccess(), world)) {
            // Setting the return value cancels the original method. Otherwise the normal light
            // check runs.
            cir.setReturnValue(true);
        }
    }
}
