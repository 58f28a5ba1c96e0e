package com.ixsavan.client.hud;

import com.ixsavan.integration.exposure.ExposureCompat;
import com.ixsavan.lens.LensTier;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.RegistryAccess;
import net.minecraft.world.item.ItemStack;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

import org.jetbrains.annotations.Nullable;

/** Snapshot of what the viewfinder is currently showing. */
@OnlyIn(Dist.CLIENT)
public final class ViewfinderState {

    /** Minimum interval between re-resolving filter and lens from the camera. */
    private static final long SLOW_REFRESH_MS = 150L;

    public boolean holdingCamera;
    public boolean cameraActive;      // informational only — does NOT gate detection
    public boolean hasFilter;
    @Nullable public LensTier lens;
    public boolean night;

    // Filter presence and installed-lens tier are memoized on the camera stack
    // and refreshed on stack change or after a short interval. Night is
    // recomputed every update.
    private ItemStack lastCamStack = ItemStack.EMPTY;
    /**
     * Paired with the stack-identity check, so the slow lookups run on the first update with any
     * camera.
     */
    private long lastSlowRefreshMs = Long.MIN_VALUE;

    /**
     * cameraActive is deliberately not part of this check.
     */
    public boolean detecting() {
        return holdingCamera && hasFilter && lens != null && night;
    }

    /**
     * Passing no override scans the main hand, then the offhand.
     */
    public void update(Minecraft client) {
        update(client, ItemStack.EMPTY);
    }

    /**
     * @param overrideCamera an Exposure camera to prefer over the hands.
     *                       Empty means "scan the hands".
     */
    public void update(Minecraft client, ItemStack overrideCamera) {
        LocalPlayer p = client.player;
        // Clears every field so that no stale lens or filter survives the loss of player or level.
        if (p == null || client.level == null) { reset(); return; }

        // Priority: the override, then the main hand, then the offhand.
        ItemStack cam = ExposureCompat.isExposureCamera(overrideCamera) ? overrideCamera
                : ExposureCompat.isExposureCamera(p.getMainHandItem()) ? p.getMainHandItem()
                : ExposureCompat.isExposureCamera(p.getOffhandItem()) ? p.getOffhandItem()
                : ItemStack.EMPTY;
        holdingCamera = !cam.isEmpty();
        if (!holdingCamera) { reset(); return; }

        cameraActive = ExposureCompat.isCameraActive(cam);

        // Night is ticks 13000–23000 of the day, both ends inclusive. For example, dayTime 37000
        // gives 13000, which is night.
        long t = client.level.getDayTime() % 24000L;
        night = (t >= 13000L && t <= 23000L);

        // Expensive resolves: only on a new camera stack or every 150ms.
        long now = System.currentTimeMillis();
        // Reference comparison, so a new stack object forces a refresh. Changes made inside the
        // same stack are caught only by the 150 ms timer.
        if (cam != lastCamStack || now - lastSlowRefreshMs >= SLOW_REFRESH_MS) {
            lastCamStack = cam;
            lastSlowRefreshMs = now;
            RegistryAccess reg = client.level.registryAccess();
            hasFilter = ExposureCompat.hasSpaceFilterInstalled(cam, reg);
            lens = ExposureCompat.installedLensTier(cam, reg);
        }
    }

    private void reset() {
        holdingCamera = false;
        cameraActive = false;
        hasFilter = false;
        lens = null;
        night = false;
        lastCamStack = ItemStack.EMPTY;
        lastSlowRefreshMs = Long.MIN_VALUE; // recompute slow pieces on next camera
    }
}
