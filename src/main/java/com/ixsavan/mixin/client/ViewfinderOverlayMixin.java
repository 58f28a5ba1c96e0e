package com.ixsavan.mixin.client;

import com.ixsavan.client.hud.ViewfinderHud;

import io.github.mortuusars.exposure.client.camera.viewfinder.ViewfinderOverlay;
import io.github.mortuusars.exposure.world.camera.Camera;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Renders the cosmic-object overlay inside the Exposure viewfinder, after the
 * viewfinder itself has been drawn.
 *
 * <p>The overlay's {@code camera} field is shadowed to find the camera item;
 * {@code require = 0} keeps the injection non-fatal if Exposure changes
 * {@code render}.
 */
@Mixin(value = ViewfinderOverlay.class, remap = false)
public class ViewfinderOverlayMixin {
    @Shadow
    @Final
    protected Camera camera;

    @Inject(method = "render", at = @At("TAIL"), require = 0)
    private void ixsavan$renderCosmicObject(GuiGraphics context,
                                                  DeltaTracker tickCounter, CallbackInfo ci) {
        // Starts as EMPTY so the HUD always receives a non-null stack, even when there is no
        // camera or reading it throws.
        ItemStack cameraStack = ItemStack.EMPTY;
        // Catching Throwable also absorbs errors, not just exceptions, raised by Exposure's camera
        // code while rendering.
        try {
            if (camera != null && !camera.isEmpty()) {
                cameraStack = camera.getItemStack();
            }
        } catch (Throwable ignored) {
            // Camera state unavailable; render with an empty stack.
        }
        // Runs on every viewfinder render, including with an empty stack, so renderInViewfinder
        // must accept ItemStack.EMPTY.
        ViewfinderHud.renderInViewfinder(context, cameraStack);
    }
}
