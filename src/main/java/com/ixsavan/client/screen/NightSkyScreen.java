/*
 * Client-side readout that draws a starry panel describing the cosmic event held by
 * ClientEventCache, or a calm message and hint when it holds none. Each frame renderBackground
 * paints the panel, stars and title, then hands off to renderEvent or renderCalm. renderEvent
 * records an IconSpot for every exclusive-object icon it manages to draw into the shared iconSpots
 * list. render then hit-tests those spots for tooltips, so it relies on renderBackground having
 * run earlier in the same frame.
 */
package com.ixsavan.client.screen;

import com.ixsavan.client.net.ClientCatalogCache;
import com.ixsavan.client.net.ClientEventCache;
import com.ixsavan.cosmic.event.CosmicEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

/** Night Analyzer readout: shows the cosmic event currently active and what it does, or a
 *  calm message when there is none. */
@OnlyIn(Dist.CLIENT)
public class NightSkyScreen extends Screen {

    /**
     * Fixed panel size, centred on screen by init and renderBackground alike; the close button
     * sits 26 px above the bottom edge.
     */
    private static final int PANEL_W = 236;
    private static final int PANEL_H = 168;
    /**
     * Icons are drawn at ICON px square from a 64x64 source region, so blit scales each catalog
     * texture down.
     */
    private static final int ICON = 26;
    private static final int ICON_SRC = 64;

    public NightSkyScreen() {
        super(Component.translatable("gui.exposure_space.night_analyzer.title"));
    }

    @Override
    protected void init() {
        int x = (this.width - PANEL_W) / 2;
        int y = (this.height - PANEL_H) / 2;
        // Centres an 80 px button on the panel's midline: for PANEL_W 236 it spans x+78 to x+158.
        addRenderableWidget(Button.builder(Component.translatable("gui.exposure_space.night_analyzer.close"),
            b -> onClose())
            .bounds(x + PANEL_W / 2 - 40, y + PANEL_H - 26, 80, 20).build());
    }

    /** Hover-tooltips for the exclusive-effect icons captured during the most recent render.
     *  Cleared at the start of each renderBackground so positions follow the panel if it moves. */
    private final List<IconSpot> iconSpots = new ArrayList<>();
    /**
     * Top-left corner of a drawn icon plus its tooltip name; the hover box is the ICON-sized
     * square from that corner.
     */
    private record IconSpot(int x, int y, Component name) {}

    @Override
    public void renderBackground(GuiGraphics ctx, int mouseX, int mouseY, float partial) {
        super.renderBackground(ctx, mouseX, mouseY, partial);
        int x = (this.width - PANEL_W) / 2;
        int y = (this.height - PANEL_H) / 2;

        // Dark gradient panel with a purple border.
        ctx.fillGradient(x, y, x + PANEL_W, y + PANEL_H, 0xF00B0B1E, 0xF01A1030);
        ctx.fill(x, y, x + PANEL_W, y + 1, 0xFF6A5ACD);
        ctx.fill(x, y + PANEL_H - 1, x + PANEL_W, y + PANEL_H, 0xFF2A2050);
        ctx.fill(x, y, x + 1, y + PANEL_H, 0xFF4A3A8D);
        ctx.fill(x + PANEL_W - 1, y, x + PANEL_W, y + PANEL_H, 0xFF4A3A8D);

        drawStars(ctx, x, y);
        ctx.drawCenteredString(font, this.title, x + PANEL_W / 2, y + 8, 0xFFE8E2D0);
        ctx.fill(x + 16, y + 20, x + PANEL_W - 16, y + 21, 0x556A5ACD);

        // Rebuilt every frame so spots from a previous frame or an event that has since ended
        // never produce tooltips.
        iconSpots.clear();
        var event = ClientEventCache.active();
        if (event != null) renderEvent(ctx, x, y, event);
        else renderCalm(ctx, x, y);
    }

    @Override
    public void render(GuiGraphics ctx, int mouseX, int mouseY, float partial) {
        super.render(ctx, mouseX, mouseY, partial);
        // Icon hover-tooltips render last so they're drawn over the panel.
        for (IconSpot s : iconSpots) {
            // Half-open test: with ICON 26 an icon at ix covers mouseX ix through ix+25.
            if (mouseX >= s.x() && mouseX < s.x() + ICON
                    && mouseY >= s.y() && mouseY < s.y() + ICON) {
                ctx.renderTooltip(font, s.name(), mouseX, mouseY);
            }
        }
    }

    private void renderEvent(GuiGraphics ctx, int x, int y, CosmicEvent event) {
        long ms = System.currentTimeMillis();
        // Because 0.75 + 0.25·sin stays in 0.5..1.0, the name only swings between the midpoint of
        // the two colours and 0xC060D0, never reaching 0xFF80FF.
        float pulse = 0.75f + 0.25f * (float) Math.sin(ms / 400.0);
        // blend returns bare RGB, so an opaque alpha byte is ORed in.
        int nameColor = 0xFF000000 | blend(0xFF80FF, 0xC060D0, pulse);
        ctx.drawCenteredString(font,
            Component.translatable(event.nameKey()),
            x + PANEL_W / 2, y + 28, nameColor);

        // Wrapped description line(s).
        int textY = y + 42;
        // An empty description key draws nothing, leaving the stats row at y+46.
        if (!event.descriptionKey().isEmpty()) {
            // Wraps to 204 px, 16 px in from each panel edge.
            var lines = font.split(Component.translatable(event.descriptionKey()), PANEL_W - 32);
            for (var line : lines) {
                ctx.drawCenteredString(font, line, x + PANEL_W / 2, textY, 0xFFB8B0C8);
                textY += 10;
            }
        }

        // Multiplier row.
        textY += 4;
        // The multipliers pass through trim so whole values show without a decimal.
        Component stats = Component.translatable("gui.exposure_space.night_analyzer.stats",
            trim(event.luckMultiplier()), trim(event.analysisSpeedMultiplier()));
        ctx.drawCenteredString(font, stats, x + PANEL_W / 2, textY, 0xFF9FE8A0);
        textY += 14;

        // Exclusive-effects row (only when there's at least one).
        List<ResourceLocation> exclusive = event.exclusiveObjects();
        if (!exclusive.isEmpty()) {
            ctx.drawCenteredString(font,
                Component.translatable("gui.exposure_space.night_analyzer.exclusive",
                    exclusive.size()),
                x + PANEL_W / 2, textY, 0xFFD8C86A);
            textY += 12;

            // Horizontal icon strip, scaled to ICON size and centered in the panel. Caps at 7
            // visible icons.
            int total = Math.min(exclusive.size(), 7);
            // With the full 7 icons the row is 7·30−4 = 206 px wide, so ix starts at x+15 and the
            // row fits inside the panel.
            int rowW = total * (ICON + 4) - 4;
            int ix = x + (PANEL_W - rowW) / 2;
            for (int i = 0; i < total; i++) {
                ResourceLocation id = exclusive.get(i);
                var obj = ClientCatalogCache.object(id).orElse(null);
                // Dark backdrop tile so icons read similarly.
                ctx.fill(ix - 1, textY - 1, ix + ICON + 1, textY + ICON + 1, 0x88000000);
                // An id missing from the client catalog gets a "?" tile and no IconSpot, so it has
                // no tooltip.
                if (obj != null) {
                    ctx.blit(obj.catalogTexture(), ix, textY, ICON, ICON,
                        0, 0, ICON_SRC, ICON_SRC, ICON_SRC, ICON_SRC);
                    iconSpots.add(new IconSpot(ix, textY, Component.translatable(obj.nameKey())));
                } else {
                    ctx.drawCenteredString(font, "?", ix + ICON / 2, textY + ICON / 2 - 4, 0xFF777788);
                }
                ix += ICON + 4;
            }
        }
    }

    private void renderCalm(GuiGraphics ctx, int x, int y) {
        ctx.drawCenteredString(font,
            Component.translatable("gui.exposure_space.night_analyzer.calm"),
            x + PANEL_W / 2, y + 52, 0xFFB8B0C8);
        var hint = font.split(Component.translatable("gui.exposure_space.night_analyzer.calm_hint"), PANEL_W - 40);
        int textY = y + 72;
        for (var line : hint) {
            ctx.drawCenteredString(font, line, x + PANEL_W / 2, textY, 0xFF77708A);
            textY += 10;
        }
    }

    /** Twinkling star backdrop from a fixed seed so the star layout stays the same every frame. */
    private void drawStars(GuiGraphics ctx, int x, int y) {
        // Recreating the generator from a constant seed every call yields the same positions and
        // phases each frame; only the time term makes stars twinkle.
        RandomSource rand = RandomSource.create(9137);
        long ms = System.currentTimeMillis();
        for (int i = 0; i < 60; i++) {
            int sx = x + 4 + rand.nextInt(PANEL_W - 8);
            int sy = y + 4 + rand.nextInt(PANEL_H - 8);
            float phase = rand.nextFloat() * (float) Math.PI * 2f;
            float a = 0.4f + 0.6f * (float) Math.abs(Math.sin(ms / 700.0 + phase));
            // a spans 0.4..1.0, so alpha runs from 60 to 150 (0x96).
            int alpha = (int) (0x96 * a) << 24;
            ctx.fill(sx, sy, sx + 1, sy + 1, alpha | 0x00FFFFFF);
        }
    }

    /**
     * Linear per-channel interpolation with truncation; halfway between 0xFF and 0xC0 gives 255 +
     * (192−255)·0.5 = 223.5, stored as 223.
     */
    private static int blend(int a, int b, float t) {
        int ar = (a >> 16) & 0xFF, ag = (a >> 8) & 0xFF, ab = a & 0xFF;
        int br = (b >> 16) & 0xFF, bg = (b >> 8) & 0xFF, bb = b & 0xFF;
        int r = (int) (ar + (br - ar) * t);
        int g = (int) (ag + (bg - ag) * t);
        int bl = (int) (ab + (bb - ab) * t);
        return (r << 16) | (g << 8) | bl;
    }

    private static String trim(float f) {
        // Whole values print as integers (2.0 → "2"), others with one decimal (1.5 → "1.5");
        // Locale.ROOT keeps a dot separator in every locale.
        return f == Math.floor(f) ? String.valueOf((int) f) : String.format(Locale.ROOT, "%.1f", f);
    }

    /**
     * Keeps the game running while the readout is open.
     */
    @Override public boolean isPauseScreen() { return false; }
}
