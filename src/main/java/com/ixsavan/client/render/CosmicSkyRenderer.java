package com.ixsavan.client.render;

import com.ixsavan.client.hud.ViewfinderState;
import com.ixsavan.client.net.ClientCatalogCache;
import com.ixsavan.client.net.ClientEventCache;
import com.ixsavan.client.platform.ClientRenderHooks;
import com.ixsavan.config.ESConfig;
import com.ixsavan.cosmic.CosmicObject;
import com.ixsavan.integration.exposure.ExposureCompat;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.BufferUploader;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.VertexFormat;

import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

import org.joml.Matrix4f;

/**
 * Sky rendering of cosmic objects. Every object with a {@code sky} placement is drawn as a
 * textured billboard ({@link CosmicObject#catalogTexture()}) in its sky direction, either while
 * the camera viewfinder is open with a filter and a lens that can detect it, or, with stellar view
 * enabled, at night for objects the player has already studied. Objects must also be visible
 * tonight ({@link #visibleTonight}).
 */
@OnlyIn(Dist.CLIENT)
public final class CosmicSkyRenderer {

    /** Angular radius: object size × this (degrees), floored to stay resolvable. */
    private static final double SIZE_DEG_PER_UNIT = 0.04;
    /**
     * Sizes below 8.75 (0.35 / 0.04) hit this floor. For example, size 5 gives 0.2°, which becomes
     * 0.35°, while size 20 gives 0.8°.
     */
    private static final double MIN_RADIUS_DEG = 0.35;

    /** Reused viewfinder scan result, refreshed by {@link ViewfinderState#update}. */
    private static final ViewfinderState STATE = new ViewfinderState();

    /**
     * Wall-clock ms time the viewfinder overlay was last marked open by
     * {@link #markViewfinderOpen}. {@link Long#MIN_VALUE} = never.
     */
    private static volatile long lastViewfinderRenderMs = Long.MIN_VALUE;

    /** Becomes true once {@link ViewfinderState#cameraActive} has been seen; from then on the
     *  viewfinder additionally requires {@code cameraActive}. While false, the scan alone decides. */
    private static volatile boolean cameraActiveSignalWorks = false;

    /** The camera passed with the last {@link #markViewfinderOpen} call, or {@link ItemStack#EMPTY}. */
    private static volatile ItemStack lastViewfinderCamera = ItemStack.EMPTY;

    private CosmicSkyRenderer() {
    }

    public static void register() {
        ClientRenderHooks.registerWorldLast(CosmicSkyRenderer::render);
    }

    /** Records that the viewfinder overlay is being drawn, with the camera that draws it. */
    public static void markViewfinderOpen(ItemStack viewfinderCamera) {
        lastViewfinderRenderMs = System.currentTimeMillis();
        lastViewfinderCamera = viewfinderCamera;
    }

    /**
     * Whether the camera overlay counts as open right now: it was marked within the last 120 ms,
     * so a dropped frame doesn't close it, yet it closes promptly once the overlay stops.
     */
    private static boolean overlayRecentlyDrawn() {
        // This check is required because currentTimeMillis() - Long.MIN_VALUE overflows to a
        // negative value, which would pass the <= 120 test.
        if (lastViewfinderRenderMs == Long.MIN_VALUE) return false;
        return System.currentTimeMillis() - lastViewfinderRenderMs <= 120;
    }

    /**
     * Whether {@code id} is present on night {@code day} with probability {@code chance}. A hash of
     * {@code (day, id)} with a Murmur3-style finalizer is mapped to a uniform [0,1): constant
     * across frames and decorrelated across objects/days.
     */
    public static boolean presentTonight(ResourceLocation id, long day, float chance) {
        // A chance of 1 or more is always present and 0 or less never is. A NaN chance falls
        // through and ends absent, because v < NaN is false.
        if (chance >= 1f) return true;
        if (chance <= 0f) return false;
        // Multiplication binds tighter than ^, so this is (day * A) ^ (hash * B).
        long h = day * 0x100000001B3L ^ id.hashCode() * 2654435761L;
        h ^= h >>> 33;
        h *= 0xFF51AFD7ED558CCDL;
        h ^= h >>> 33;
        h *= 0xC4CEB9FE1A85EC53L;
        h ^= h >>> 33;
        // The top 24 bits give at most 16777215, and 16777215 / 16777216 is below 1. A float holds
        // 24-bit integers exactly.
        float v = (h >>> 40) / 16777216f;   // uniform [0,1)
        return v < chance;
    }

    /**
     * Whether {@code obj} is in the sky on night {@code day}: not hidden by an active cosmic
     * event's exclusive-object rule, and present by its {@code appearance_chance} × the event luck.
     */
    public static boolean visibleTonight(ResourceLocation id, CosmicObject obj, long day) {
        if (!ClientEventCache.objectAllowed(id)) return false;
        // Luck can push the product above 1, in which case the object is always present. Luck 0
        // gives never.
        return presentTonight(id, day, obj.appearanceChance()
                * ClientEventCache.luck());
    }

    private static void render(PoseStack matrices) {
        Minecraft mc = Minecraft.getInstance();
        if (mc.player == null || mc.level == null || matrices == null) return;
        // The viewfinder is only considered while its overlay has been drawn recently.
        boolean viewfinder = false;
        if (overlayRecentlyDrawn()) {
            // STATE is refreshed only while the overlay is recent. Otherwise it keeps stale
            // values, and the viewfinder check ignores them.
            STATE.update(mc, lastViewfinderCamera);
            if (STATE.cameraActive) {
            	// This is sticky, since nothing here resets it. Once it has been seen, every later
            	// frame also needs cameraActive.
            	cameraActiveSignalWorks = true;
            }
            final boolean overlayOk = !cameraActiveSignalWorks || STATE.cameraActive;
            // The lens must be non-null here, because the loop dereferences STATE.lens whenever
            // viewfinder is true.
            viewfinder = overlayOk && STATE.holdingCamera && STATE.hasFilter
                         && STATE.lens != null && STATE.night;
        }

        // Without the viewfinder, the configurable stellar view shows objects at night.
        boolean stellar = false;
        if (!viewfinder) {
            // The range 13000 to 23000 within the day cycle is the night window. The modulo makes
            // it work on any day.
            long t = mc.level.getDayTime() % 24000L;
            stellar = ESConfig.get().stellarView && t >= 13000L && t <= 23000L;
        }
        if (!viewfinder && !stellar) return;

        Map<ResourceLocation, CosmicObject> registry = ClientCatalogCache.registry();
        if (registry.isEmpty()) return;

        // A night's window lies inside one day index, so tonight's object set does not change
        // partway through the night.
        long day = mc.level.getDayTime() / 24000L;
        double viewBlocks = mc.options.getEffectiveRenderDistance() * 16.0;
        // For example, 12 chunks gives 192 blocks and a distance of 172.8, while 2 chunks gives
        // 28.8, which becomes the 48-block floor.
        double dist = Math.max(48.0, viewBlocks * 0.9); // keep the quad just inside the view distance

        RenderSystem.setShader(GameRenderer::getPositionTexShader);
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        // Billboards blend without writing depth so they never occlude later geometry. Culling is
        // off so winding does not matter.
        RenderSystem.depthMask(false);
        RenderSystem.disableCull();
        Matrix4f m = matrices.last().pose();
        Tesselator tess = Tesselator.getInstance();
        for (Map.Entry<ResourceLocation, CosmicObject> e : registry.entrySet()) {
            CosmicObject obj = e.getValue();
            if (obj.sky().isEmpty()) continue;
            // Viewfinder: only objects the lens can detect. Stellar view: only studied objects.
            if (viewfinder) {
                if (!STATE.lens.canDetect(obj.requiredTier())) continue;
            } else if (!ClientCatalogCache.isStudied(e.getKey())) {
                continue;
            }
            if (!visibleTonight(e.getKey(), obj, day)) continue;
            // The full day time is passed, not just the day index, so the placement can move
            // during the night.
            CosmicObject.SkyPlacement sky = obj.sky().get().at(mc.level.getDayTime());
            Vec3 dir = ExposureCompat.directionFrom(sky.yaw(), sky.pitch());
            // Orthonormal basis with `dir` as the view axis.
            Vec3 worldUp = Math.abs(dir.y) > 0.999 ? new Vec3(0, 0, 1) : new Vec3(0, 1, 0);
            Vec3 up = worldUp.subtract(dir.scale(dir.dot(worldUp))).normalize();
            Vec3 right = up.cross(dir).normalize();
            // Half-width of a quad subtending the angular radius at distance dist.
            double angularRadiusDeg = Math.max(MIN_RADIUS_DEG, obj.size() * SIZE_DEG_PER_UNIT);
            // For example, a distance of 172.8 and a 0.35° radius give tan ≈ 0.00611, so half ≈
            // 1.06 blocks.
            double half = dist * Math.tan(Math.toRadians(angularRadiusDeg));
            Vec3 c = dir.scale(dist);
            Vec3 rx = right.scale(half);
            Vec3 uy = up.scale(half);
            Vec3 bl = c.subtract(rx).subtract(uy);
            Vec3 br = c.add(rx).subtract(uy);
            Vec3 tr = c.add(rx).add(uy);
            Vec3 tl = c.subtract(rx).add(uy);

            // There is one draw per object because each object binds its own texture.
            RenderSystem.setShaderTexture(0, obj.catalogTexture());
            RenderSystem.setShaderColor(1f, 1f, 1f, 1f);
            BufferBuilder bb = tess.begin(VertexFormat.Mode.QUADS, DefaultVertexFormat.POSITION_TEX);
            // V = 1 sits at the bottom edge so the texture appears upright.
            bb.addVertex(m, (float) bl.x, (float) bl.y, (float) bl.z).setUv(0f, 1f);
            bb.addVertex(m, (float) br.x, (float) br.y, (float) br.z).setUv(1f, 1f);
            bb.addVertex(m, (float) tr.x, (float) tr.y, (float) tr.z).setUv(1f, 0f);
            bb.addVertex(m, (float) tl.x, (float) tl.y, (float) tl.z).setUv(0f, 0f);
            BufferUploader.drawWithShader(bb.buildOrThrow());
        }

        // This restores the shared render state that was changed above, for the rendering that
        // follows.
        RenderSystem.setShaderColor(1f, 1f, 1f, 1f);
        RenderSystem.depthMask(true);
        RenderSystem.enableCull();
        RenderSystem.disableBlend();
    }
}
