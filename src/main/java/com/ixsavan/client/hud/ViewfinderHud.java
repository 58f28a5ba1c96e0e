package com.ixsavan.client.hud;

import com.ixsavan.client.net.ClientCatalogCache;
import com.ixsavan.client.render.CosmicSkyRenderer;
import com.ixsavan.cosmic.CosmicObject;
import com.ixsavan.integration.exposure.ExposureCompat;

import java.util.Map;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

/**
 * The camera viewfinder: draws the lock-on brackets and, when the player is
 * actually aimed at a valid object, its name. "Is the player pointing at it" is
 * decided with the sky-coordinate model
 * ({@link CosmicObject.SkyPlacement#at(long)}, looked up against
 * {@link com.ixsavan.client.net.ClientCatalogCache}).
 *
 * <p>Render-only: no networking, no block access.
 */
@OnlyIn(Dist.CLIENT)
public final class ViewfinderHud {

    /**
     * One shared instance, so the memoized filter and lens lookups survive between frames.
     */
    private static final ViewfinderState STATE = new ViewfinderState();
    /**
     * Name and type lines sit LOCK_HALF + 6 and LOCK_HALF + 16 px below the center.
     */
    private static final int LOCK_HALF = 16; // bracket half-size in GUI px

    private ViewfinderHud() {}

    public static void renderInViewfinder(GuiGraphics ctx, ItemStack viewfinderCamera) {
        Minecraft mc = Minecraft.getInstance();
        // There is no player or level while on menus or while the world is loading.
        if (mc.player == null || mc.level == null) return;
        // Tell the sky renderer the viewfinder is up for this camera.
        CosmicSkyRenderer.markViewfinderOpen(viewfinderCamera);
        STATE.update(mc, viewfinderCamera);
        // The sky renderer has already been notified at this point, even when nothing is drawn.
        if (!STATE.holdingCamera || !STATE.hasFilter) return;

        int sw = ctx.guiWidth(), sh = ctx.guiHeight();
        int cx = sw / 2, cy = sh / 2;

        // The lens check comes before the night check, so "no lens" wins when both fail.
        if (STATE.lens == null) {
            center(ctx, mc, Component.translatable("hud.exposure_space.no_lens"), cx, cy - 50, 0xFFFF6666);
            return;
        }
        if (!STATE.night) {
            center(ctx, mc, Component.translatable("hud.exposure_space.not_night"), cx, cy - 50, 0xFFFFCC66);
            return;
        }

        // Nearest detectable object visible tonight whose footprint contains
        // the look direction.
        long day = mc.level.getDayTime() / 24000L;
        Camera cam = mc.gameRenderer.getMainCamera();
        Vec3 look = ExposureCompat.directionFrom(cam.getYRot(), cam.getXRot());
        CosmicObject best = null;
        ResourceLocation bestId = null;
        double bestAngle = Double.MAX_VALUE;
        for (Map.Entry<ResourceLocation, CosmicObject> e : ClientCatalogCache.registry().entrySet()) {
            CosmicObject obj = e.getValue();
            if (obj.sky().isEmpty()) continue;
            if (!STATE.lens.canDetect(obj.requiredTier())) continue;
            // Day index is dayTime / 24000. For example, 50000 is day 2.
            if (!CosmicSkyRenderer.visibleTonight(e.getKey(), obj, day)) continue;
            // Placement uses the exact tick, not the day, so objects move through the night.
            CosmicObject.SkyPlacement sky = obj.sky().get().at(mc.level.getDayTime());
            Vec3 dir = ExposureCompat.directionFrom(sky.yaw(), sky.pitch());
            // Rounding can push the dot product of unit vectors just past ±1, where acos returns
            // NaN.
            double dot = Math.max(-1.0, Math.min(1.0, look.dot(dir)));
            double angle = Math.toDegrees(Math.acos(dot));
            // Spread is the full angular width, so half is the allowed radius. For example, a
            // spread of 10 accepts up to 5°. On a tie, the earlier entry in iteration order is
            // kept.
            if (angle <= sky.spread() * 0.5 && angle < bestAngle) {
                bestAngle = angle; best = obj; bestId = e.getKey();
            }
        }

        if (best == null) {
            center(ctx, mc, Component.translatable("hud.exposure_space.scan_sky"),
                    cx, cy + (int) (sh * 0.32), 0xFFBBBBBB);
            return;
        }
        boolean studied = ClientCatalogCache.isStudied(bestId);
        // Gold means already studied; green means ready to capture.
        int col = studied ? 0xFFFFD24D : 0xFF55FF99;
        drawBrackets(ctx, cx, cy, LOCK_HALF, col);
        center(ctx, mc, Component.translatable(best.nameKey()), cx, cy + LOCK_HALF + 6, col);
        center(ctx, mc, Component.translatable(best.typeKey()), cx, cy + LOCK_HALF + 16, 0xFFBBBBBB);
        center(ctx, mc,
                Component.translatable(studied ? "hud.exposure_space.already_studied"
                        : "hud.exposure_space.ready_capture"),
                cx, cy + (int) (sh * 0.32), col);
    }

    /** Four corner brackets forming a lock box centered at (cx, cy). */
    private static void drawBrackets(GuiGraphics c, int cx, int cy, int half, int color) {
        // Each arm is 5 px long and 1 px thick, drawn inward from the box corners.
        int l = cx - half, r = cx + half, t = cy - half, b = cy + half;
        int len = 5, th = 1;
        // top-left, top-right, bottom-left, bottom-right: horizontal then vertical
        c.fill(l, t, l + len, t + th, color);        c.fill(l, t, l + th, t + len, color);
        c.fill(r - len, t, r, t + th, color);        c.fill(r - th, t, r, t + len, color);
        c.fill(l, b - th, l + len, b, color);        c.fill(l, b - len, l + th, b, color);
        c.fill(r - len, b - th, r, b, color);        c.fill(r - th, b - len, r, b, color);
    }

    /** Dark-backed, centered text at (centerX, y) so it's readable on a bright skybox. */
    private static void center(GuiGraphics c, Minecraft mc, Component text, int centerX, int y, int color) {
        int w = mc.font.width(text);
        // The backing box spans y-1 to y+9 for a single text line, padded 2 px on each side.
        c.fill(centerX - w / 2 - 2, y - 1, centerX + w / 2 + 2, y + 9, 0x66000000);
        c.drawString(mc.font, text, centerX - w / 2, y, color);
    }
}
