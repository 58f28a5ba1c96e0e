package com.ixsavan.client.screen;

import com.ixsavan.ESRef;
import com.ixsavan.block.AnalyzerBlockEntity;
import com.ixsavan.client.net.ClientCatalogCache;
import com.ixsavan.registry.ModComponents;
import com.ixsavan.screen.AnalyzerScreenHandler;

import io.github.mortuusars.exposure.ExposureClient;

import java.util.ArrayList;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

/** Analyzer GUI with result slots, smooth gradient crafting bar, energy gauge, and a
 *  live 3D preview of the photo in the input slot. */
@OnlyIn(Dist.CLIENT)
public class AnalyzerScreen extends AbstractContainerScreen<AnalyzerScreenHandler> {

    public static final ResourceLocation TEXTURE = ESRef.tex("gui/container/analyzer.png");

    /** Drawn progress value, smoothed across server updates so the bar does not step.
     *  Eased each frame toward the server target using exponential decay; snaps down to the
     *  target when the job resets. -1 until the first frame after open. */
    private float displayedProgress = -1f;
    /** Per-frame timing for the smoothing. */
    private long lastBarNanos = 0;

    public AnalyzerScreen(AnalyzerScreenHandler handler, Inventory inventory, Component title) {
        super(handler, inventory, title);
        this.imageWidth = 176;
        this.imageHeight = 166;
    }

    @Override
    protected void init() {
        super.init();
        this.titleLabelX = (this.imageWidth - this.font.width(this.title)) / 2;
    }

    @Override
    protected void renderBg(GuiGraphics ctx, float delta, int mouseX, int mouseY) {
        int x = (this.width - this.imageWidth) / 2;
        int y = (this.height - this.imageHeight) / 2;

        // Light-grey panel background drawn with solid fills so the GUI is always opaque.
        // Light top-left border and dark bottom-right shadow give a slight bevel.
        ctx.fill(x, y, x + imageWidth, y + imageHeight, 0xFFC6C6C6);                  // body
        ctx.fill(x, y, x + imageWidth, y + 1, 0xFFFFFFFF);                              // top highlight
        ctx.fill(x, y, x + 1, y + imageHeight, 0xFFFFFFFF);                              // left highlight
        ctx.fill(x,            y + imageHeight - 1, x + imageWidth, y + imageHeight, 0xFF555555); // bottom shadow
        ctx.fill(x + imageWidth - 1, y,             x + imageWidth, y + imageHeight, 0xFF555555); // right shadow

        // Input slot (slot index 0).
        drawSlot(ctx, x + 44, y + 35);

        // Output slots at the positions defined by the handler.
        for (int oy : AnalyzerScreenHandler.OUTPUT_Y) {
            for (int ox : AnalyzerScreenHandler.OUTPUT_X) {
                drawSlot(ctx, x + ox, y + oy);
            }
        }

        // Progress: smooth-filling bar (30 px wide) with subtle gradient + a faint shimmer
        // sweep + a center percentage label so the player can see numerically how close the
        // analysis is. Pulses + green tint at 100% so "result is ready" reads at a glance.
        drawProgressBar(ctx, x + 64, y + 36, 30, 14);

        // Energy gauge on the left edge (only rendered if energy is enabled).
        if (menu.isEnergyEnabled()) drawEnergyGauge(ctx, x + 18, y + 17, 8, 52);

        // Player inventory and hotbar (vanilla coords).
        for (int row = 0; row < 3; row++)
            for (int col = 0; col < 9; col++)
                drawSlot(ctx, x + 8 + col * 18, y + 84 + row * 18);
        for (int col = 0; col < 9; col++)
            drawSlot(ctx, x + 8 + col * 18, y + 142);
    }

    /** Renders the analysis progress bar with smooth fill, shimmer sweep, and percentage label.
     *  The bar interpolates between server updates every frame so progression appears steady. */
    private void drawProgressBar(GuiGraphics ctx, int x, int y, int w, int h) {
        int innerL = x + 1, innerT = y + 1;
        int innerR = x + w - 1, innerB = y + h - 1;
        int innerW = innerR - innerL;

        // Frame and dark inner well.
        ctx.fill(x, y, x + w, y + h, 0xFF555555);
        ctx.fill(innerL, innerT, innerR, innerB, 0xFF2B1B3B);

        // Ease displayedProgress toward the server-reported target each frame so the bar
        // glides instead of jumping (exponential, time constant 0.07 s, frame step capped at 0.1 s).
        float target = menu.getProgressNormalized();
        boolean hasInput = menu.getSlot(AnalyzerBlockEntity.SLOT_INPUT).hasItem();
        long now = System.nanoTime();
        // A negative value marks the first frame after opening: the bar starts at the server value
        // and the clock is reset, so dt is 0 and nothing animates in from empty.
        if (displayedProgress < 0) { displayedProgress = target; lastBarNanos = now; }
        // Capped at 0.1 s so a long gap between frames closes at most about 76% of the gap (1 -
        // e^(-0.1/0.07)) instead of jumping straight to the target.
        float dt = Math.min(0.1f, (now - lastBarNanos) / 1_000_000_000f);
        lastBarNanos = now;
        // Only a drop snaps. An equal target goes through the easing branch and leaves the value
        // unchanged.
        if (target < displayedProgress) {
            // Job reset (input swap or finish) — jump immediately, no backwards animation.
            displayedProgress = target;
        } else {
            // At 60 fps, dt ≈ 0.0167 s, so alpha ≈ 0.21: each frame closes about a fifth of the
            // remaining gap.
            float alpha = 1f - (float) Math.exp(-dt / 0.07f);
            displayedProgress += (target - displayedProgress) * alpha;
        }
        // Clamped so a target outside 0..1 can never draw past the inner well.
        float shown = Math.max(0f, Math.min(1f, displayedProgress));
        // innerW is w - 2, so 28 px for the 30-px bar; 50% fills 14 px.
        int filled = Math.round(innerW * shown);
        // Done = 100% reached AND input still present.
        boolean complete = target >= 1f && hasInput;
        // Working = a job is running right now (input present, not done, but progress started).
        boolean working = hasInput && !complete && target > 0f;
        long ms = System.currentTimeMillis();

        if (filled > 0) {
            int barL = innerL, barT = innerT;
            int barR = innerL + filled, barB = innerB;
            int top    = complete ? 0xFF8BE08A : 0xFFA45CF0;
            int bottom = complete ? 0xFF3FA03E : 0xFF6A23C0;

            ctx.fillGradient(barL, barT, barR, barB, top, bottom);

            // Shimmer sweep — only during active work. Vertical stripes drift left-to-right
            // continuously, giving visible motion even if the server target is holding.
            if (working) {
                int stripeW = 3;
                int span = 10;
                // scroll runs 0..9 and advances one pixel every 18 ms, so the stripe pattern
                // repeats every 180 ms.
                int scroll = (int) ((ms / 18L) % span);
                // Starting one span left of the bar lets a stripe slide in from the left edge;
                // sL/sR clip every stripe to the filled area.
                for (int sx = barL - span + scroll; sx < barR; sx += span) {
                    int sL = Math.max(barL, sx);
                    int sR = Math.min(barR, sx + stripeW);
                    if (sR > sL) ctx.fill(sL, barT, sR, barB, 0x40FFFFFF);
                }
                // Leading-edge highlight pulse — soft white tip rides the bar's right border so
                // the eye tracks where the animation is "writing" the bar.
                float pulse = 0.5f + 0.5f * (float) Math.sin(ms / 120.0);
                // pulse is 0..1, so the tip alpha swings between 90 and 220.
                int alpha = (int) (90 + 130 * pulse);
                // Clamped to barL so the 2-px tip stays inside the bar when only 1 px is filled.
                ctx.fill(Math.max(barL, barR - 2), barT, barR, barB, (alpha << 24) | 0x00FFFFFF);
            }

            // 1-px bright top-edge line gives the bar a glassy "lit" look.
            ctx.fill(barL, barT, barR, barT + 1, 0x33FFFFFF);
        }

        // Center label — shown while an input is present: percentage while working, a ✓ when done.
        if (hasInput) {
            // The percentage follows the server target, not the eased fill, so the number never
            // lags.
            int pct = Math.round(target * 100f);
            Component label = Component.literal(complete ? "✓" : pct + "%");
            int tw = font.width(label);
            // Centers 8-px-tall text vertically: (14 - 8) / 2 = 3 px down.
            ctx.drawString(font, label,
                x + (w - tw) / 2, y + (h - 8) / 2,
                0xFFFFFFFF, true);
        }

        // Outer green glow at 100% — subtle pulsing border so the "ready" state catches the
        // eye even at peripheral vision while the input is sitting in the slot.
        if (complete) {
            // Math.abs(sin) repeats every π * 350 ≈ 1.1 s. The glow alpha ranges from about 68 to
            // 170.
            float g = 0.4f + 0.6f * (float) Math.abs(Math.sin(ms / 350.0));
            int col = ((int) (g * 170) << 24) | 0x00A6FF9E;
            // 1-px border around the entire bar
            ctx.fill(x - 1, y - 1, x + w + 1, y,             col);
            ctx.fill(x - 1, y + h, x + w + 1, y + h + 1,     col);
            ctx.fill(x - 1, y,     x,         y + h,         col);
            ctx.fill(x + w, y,     x + w + 1, y + h,         col);
        }
    }

    /** Vertical energy gauge. The empty part renders dark; the filled part rises with the
     *  energy fraction and shades from yellow at its top to red at its bottom. The caller is
     *  responsible for only invoking this when {@link AnalyzerScreenHandler#isEnergyEnabled()} is true. */
    private void drawEnergyGauge(GuiGraphics ctx, int x, int y, int w, int h) {
        // 1-px frame for the tube, matching analyzer GUI metal palette.
        ctx.fill(x - 1, y - 1, x + w + 1, y + h + 1, 0xFF555555);
        ctx.fill(x,      y,      x + w,      y + h,      0xFF1A1A24);
        // The float cast avoids integer division. max(1, ...) keeps a zero maximum from dividing
        // by zero, which would give an empty gauge.
        float frac = Math.max(0, Math.min(1f, (float) menu.getEnergy() / Math.max(1, menu.getEnergyMax())));
        // The fill stays 1 px inside the tube at top and bottom: with h = 52, a half-full store
        // fills 25 of 50 px.
        int fh = Math.round((h - 2) * frac);
        if (fh > 0) {
            // Vertical gradient: yellow at the top of the fill, bright red at the bottom when
            // the fraction is above 0.5, dark red otherwise.
            int top    = frac > 0.5f ? 0xFFDF4444 : 0xFF7A1F1F;
            // Anchored to the bottom inset, so the fill rises upward as energy grows.
            ctx.fillGradient(x + 1, y + h - 1 - fh, x + w - 1, y + h - 1, 0xFFFFD75E, top);
        }
        // Stalled marker — flashing "!" beside the gauge so missing power is obvious at a
        // glance without needing a tooltip.
        if (menu.isStalled()) {
            // Flash on/off every 400 ms.
            long ms = System.currentTimeMillis();
            // Shown for 400 ms, then hidden for 400 ms.
            if ((ms / 400) % 2 == 0) {
                ctx.drawString(font, Component.literal("!"), x + w + 3, y + h / 2 - 4, 0xFFFF5555, true);
            }
        }
    }

    /** Energy-gauge tooltip showing current and maximum energy. Only shown when energy is enabled
     *  AND the mouse is hovering the gauge bounds, so we paint it manually instead of registering
     *  a widget tooltip. */
    @Override
    protected void renderTooltip(GuiGraphics ctx, int mouseX, int mouseY) {
        super.renderTooltip(ctx, mouseX, mouseY);
        if (!menu.isEnergyEnabled()) return;
        // These offsets and the 8x52 size below must match the drawEnergyGauge call in renderBg.
        // The hit box includes the 1-px frame, so x + 9 is x + w + 1.
        int x = (this.width - this.imageWidth) / 2 + 18;
        int y = (this.height - this.imageHeight) / 2 + 17;
        if (mouseX >= x - 1 && mouseX < x + 9 && mouseY >= y - 1 && mouseY < y + 52 + 1) {
            var lines = new ArrayList<Component>();
            // "%,d" adds digit grouping in the default locale.
            lines.add(Component.translatable("gui.exposure_space.analyzer.energy",
                String.format("%,d", menu.getEnergy()),
                String.format("%,d", menu.getEnergyMax())));
            if (menu.isStalled())
                lines.add(Component.translatable("gui.exposure_space.analyzer.no_energy")
                    .withStyle(ChatFormatting.RED));
            ctx.renderComponentTooltip(font, lines, mouseX, mouseY);
        }
    }

    private void drawSlot(GuiGraphics ctx, int sx, int sy) {
        // White bottom-right edge, dark top-left edge, grey face — vanilla slot look.
        // Drawn back to front so the corners render correctly.
        ctx.fill(sx,     sy,     sx + 17, sy + 17, 0xFFFFFFFF);
        ctx.fill(sx - 1, sy - 1, sx + 16, sy + 16, 0xFF373737);
        ctx.fill(sx,     sy,     sx + 16, sy + 16, 0xFF8B8B8B);
    }

    /** Draws the input photo using Exposure's photograph renderer so the player can see the
     *  POV that was captured. Shown beside the GUI as a preview panel. */
    @Override
    public void render(GuiGraphics ctx, int mouseX, int mouseY, float delta) {
        // The preview is drawn after the container, and the tooltip is drawn after the preview, so
        // tooltips stay on top.
        super.render(ctx, mouseX, mouseY, delta);
        ItemStack input = menu.getSlot(AnalyzerBlockEntity.SLOT_INPUT).getItem();
        if (!input.isEmpty()) {
            int x = (this.width - this.imageWidth) / 2;
            int y = (this.height - this.imageHeight) / 2;
            // Right of GUI panel with a margin so nothing overlaps the slots.
            int px = x + imageWidth + 8;
            int py = y + 10;
            int size = 72;

            // Drop a dark shadow behind the photo so it reads on any background.
            ctx.fill(px + 3, py + 3, px + size + 3, py + size + 3, 0x66000000);

            // Try the photograph render first; fall back to a flat item render.
            boolean rendered = false;
            var m = ctx.pose();
            m.pushPose();
            // The z of 50 lifts the photo above the panel. The scale makes one unit of the
            // photograph render span size (72) px.
            m.translate(px, py, 50f);
            m.scale(size, size, 1f);
            var src = Minecraft.getInstance()
                .renderBuffers().bufferSource();
            // Any failure leaves rendered false and falls through to the item icon.
            try {
                rendered = ExposureClient.photographRenderer()
                    .render(input, true, false, m, src, 0xF000F0, 0xFF, 255, 255, 255);
                // Flushes the buffered photo now, so it is drawn before the fallback check and the
                // label.
                src.endBatch();
            } catch (Throwable ignored) {}
            m.popPose();
            if (!rendered) {
                m.pushPose();
                // A 16-px item at 4x is 64 px. The 4-px offset centers it in the 72-px box (4 + 64
                // + 4).
                m.translate(px + 4, py + 4, 0);
                m.scale(4f, 4f, 1f);
                ctx.renderItem(input, 0, 0);
                m.popPose();
            }

            // Object label under the photo so the player sees what they captured at a glance.
            ResourceLocation objId =
                input.get(ModComponents.CAPTURED_OBJECT.get());
            // Inputs without a captured-object component get no label.
            if (objId != null) {
                var obj = ClientCatalogCache.object(objId).orElse(null);
                Component name = obj != null ? Component.translatable(obj.nameKey())
                    : Component.literal(objId.getPath());
                int nameX = px + size / 2 - font.width(name) / 2;
                ctx.drawString(font, name, nameX, py + size + 4, 0xFFE8E2D0);
            }
        }
        renderTooltip(ctx, mouseX, mouseY);
    }
}
