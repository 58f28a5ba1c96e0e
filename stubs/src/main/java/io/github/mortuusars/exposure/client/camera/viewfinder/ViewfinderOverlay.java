// Stand-in for Exposure's ViewfinderOverlay: the viewfinder HUD the mod's mixin draws after (plain, draws nothing itself).
package io.github.mortuusars.exposure.client.camera.viewfinder;

import io.github.mortuusars.exposure.world.camera.Camera;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.gui.GuiGraphics;

public class ViewfinderOverlay {
    protected final Camera camera;

    public ViewfinderOverlay(Camera camera) {
        this.camera = camera;
    }

    public void render(GuiGraphics guiGraphics, DeltaTracker deltaTracker) {
    }
}
