package com.ixsavan.client.screen;

import com.ixsavan.catalog.PlayerCatalog;
import com.ixsavan.client.net.ClientCatalogCache;
import com.ixsavan.config.ESConfig;
import com.ixsavan.cosmic.CosmicObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.Util;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.ConfirmLinkScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.FormattedCharSequence;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

/**
 * An open album of cosmic objects: the left page holds a scrollable grid of icons, the right
 * page the selected entry's picture card, type, minimum scan tier, repeat-reward state,
 * description and an optional Wikipedia link. Unstudied entries stay hidden behind a "?"
 * until the player has scanned them.
 *
 * <p>Everything here reads from the {@link ClientCatalogCache}.
 */
@OnlyIn(Dist.CLIENT)
public class AlbumScreen extends Screen {

    /** Source size of the catalogue icon textures. */
    private static final int ICON_SRC = 64;

    private static final int GUI_W = 340;
    private static final int GUI_H = 214;
    private static final int COLS = 4;
    private static final int CELL = 36;
    /** Drawn icon size; also used, with the 3px frames, to place the selection halo. */
    private static final int ICON = 26;

    // Palette: a warm paper family with dark ink text.
    private static final int COVER = 0xFF5B4030;        // dark leather cover
    private static final int COVER_EDGE = 0xFF3A2A1E;
    private static final int PAGE = 0xFFF3EAD3;        //  paper
    private static final int PAGE_EDGE = 0xFFD8CCAA;
    private static final int SPINE = 0xFFC9BB96;        //  spine crease
    private static final int SLOT = 0xFFE4D9BB;        //  empty slot
    private static final int INK = 0xFF3F3224;        // dark ink
    private static final int INK_FADED = 0xFF7A6A52;        // medium warm grey
    private static final int INK_ACCENT = 0xFF8A5A28;        // accent ink
    // The photo-card palette.
    private static final int PHOTO_BG = 0xFF10131C;        // the dark backing the art sits on
    private static final int FRAME = 0xFFFDFBF4;        // the card face around the picture
    private static final int FRAME_EDGE = 0xFFCFC6B0;
    private static final int LINK = 0xFF2E5FA3;        // blue read as a hyperlink
    private static final int LINK_HOVER = 0xFF4A7BC8;

    // Reward note colours: green for "full reward ready", amber for a reduced repeat reward,
    // red when the repeat reward has dropped to nothing.
    private static final int GREEN_INK = 0xFF3E6B34;
    private static final int AMBER_INK = 0xFF8A6A1E;
    private static final int RED_INK = 0xFF8A4032;

    private int left, top;
    private int scrollRow = 0;
    private ResourceLocation selected;
    // Scrolls the whole detail card (picture + facts) as one page.
    private int detailScroll = 0;
    private int maxDetailScroll = 0;
    // Fractional wheel deltas (trackpads) carried over until they add up to a whole row or pixel.
    private double gridScrollRest = 0, detailScrollRest = 0;
    // Layout of the clickable Wikipedia link from the last detail render (for hit-testing).
    private int linkX = -1, linkY = -1, linkW = 0;
    private String linkUrl = null;

    public AlbumScreen() {
        super(Component.translatable("screen.exposure_space.album"));
    }

    @Override
    protected void init() {
        // Centres the album. init runs again on resize, so it stays centred.
        left = (width - GUI_W) / 2;
        top = (height - GUI_H) / 2;
    }

    @Override
    public boolean isPauseScreen() {
        return false; // keep the world running while the album is open
    }

    // The album dims the world with a translucent wash instead of the default background.
    @Override
    public void renderBackground(GuiGraphics ctx, int mouseX, int mouseY, float delta) {
        ctx.fill(0, 0, this.width, this.height, 0x7A06070C); // dark translucent wash, ~48% alpha
    }

    @Override
    public void render(GuiGraphics ctx, int mouseX, int mouseY, float delta) {
        // Runs first so the translucent wash from renderBackground sits under the album.
        super.render(ctx, mouseX, mouseY, delta);

        // Cover (drawn slightly larger, peeking out) then a single open page of paper.
        ctx.fill(left - 6, top - 6, left + GUI_W + 6, top + GUI_H + 6, COVER_EDGE);
        ctx.fill(left - 4, top - 4, left + GUI_W + 4, top + GUI_H + 4, COVER);
        int mid = left + GUI_W / 2;
        ctx.fill(left, top, mid - 2, top + GUI_H, PAGE);          // grid page
        ctx.fill(mid + 2, top, left + GUI_W, top + GUI_H, PAGE);  // detail page
        ctx.fill(mid - 2, top, mid + 2, top + GUI_H, SPINE);      // spine crease
        ctx.renderOutline(left, top, GUI_W, GUI_H, PAGE_EDGE);    // page border

        // header ABOVE the content on the left page; the study counter right-aligned below
        // the title so the two never overlap.
        ctx.drawString(font, title, left + 12, top + 8, INK, false);
        Component counter = Component.translatable("screen.exposure_space.album.progress",
                ClientCatalogCache.studiedCount(), ClientCatalogCache.totalCount());
        // Right-aligned 10px in from the spine by subtracting the counter's own width.
        ctx.drawString(font, counter, mid - 10 - font.width(counter), top + 19, INK_FADED, false);

        renderGrid(ctx, mouseX, mouseY);
        renderDetail(ctx, mouseX, mouseY);
    }

    private int gridX() { return left + 14; }
    private int gridY() { return top + 32; }
    private int visibleRows() { return 5; } // 4-wide grid occupies the left page, 5 rows tall

    /**
     * Draws one window of visibleRows x COLS entries starting at scrollRow. Studied entries show
     * their icon and unstudied ones a "?" slot. The selection gets an accent halo 3px outside the
     * cell.
     */
    private void renderGrid(GuiGraphics ctx, int mouseX, int mouseY) {
        List<Map.Entry<ResourceLocation, CosmicObject>> entries = ClientCatalogCache.sortedEntries();
        int gx = gridX(), gy = gridY();
        // scrollRow counts whole rows, so the first drawn entry is always at a column-0 index.
        int start = scrollRow * COLS;
        int shown = visibleRows() * COLS;

        for (int i = 0; i < shown; i++) {
            int idx = start + i;
            if (idx >= entries.size()) break;
            int col = i % COLS, row = i / COLS;
            int x = gx + col * CELL, y = gy + row * CELL;
            Map.Entry<ResourceLocation, CosmicObject> e = entries.get(idx);
            boolean studied = ClientCatalogCache.isStudied(e.getKey());
            boolean hover = mouseX >= x && mouseX < x + ICON + 2 && mouseY >= y && mouseY < y + ICON + 2;
            boolean isSel = e.getKey().equals(selected);

            if (studied) {
                // A light frame around a dark backing and the icon — brighter when hovered
                // or selected.
                ctx.fill(x - 2, y - 2, x + ICON + 4, y + ICON + 4,
                        (hover || isSel) ? FRAME : FRAME_EDGE);
                ctx.fill(x, y, x + ICON + 2, y + ICON + 2, PHOTO_BG);
                ctx.blit(e.getValue().catalogTexture(), x + 1, y + 1, ICON, ICON,
                        0, 0, ICON_SRC, ICON_SRC, ICON_SRC, ICON_SRC);
            } else {
                // an empty paper slot with a thin edge and a "?"
                ctx.fill(x - 2, y - 2, x + ICON + 4, y + ICON + 4,
                        hover ? PAGE_EDGE : SLOT);
                ctx.renderOutline(x - 2, y - 2, ICON + 6, ICON + 6, PAGE_EDGE);
                Component q = Component.literal("?");
                ctx.drawString(font, q, x + 1 + ICON / 2 - font.width(q) / 2, y + 1 + ICON / 2 - 4,
                        INK_FADED, false);
            }
            if (isSel) {
                ctx.renderOutline(x - 3, y - 3, ICON + 8, ICON + 8, INK_ACCENT);
            }
        }

        // scroll indicator on the inner edge of the grid
        int totalRows = (entries.size() + COLS - 1) / COLS;
        if (totalRows > visibleRows()) {
            int trackX = gx + COLS * CELL + 2, trackY = gy, trackH = visibleRows() * CELL - 10;
            ctx.fill(trackX, trackY, trackX + 3, trackY + trackH, PAGE_EDGE);
            int maxRow = totalRows - visibleRows();
            // The thumb takes the visible share of the track, never under 10px. With 5 of 10 rows
            // shown and a 170px track it is 85px.
            int thumbH = Math.max(10, trackH * visibleRows() / totalRows);
            // maxRow is at least 1 here because totalRows > visibleRows. Row 0 puts the thumb at
            // the top and maxRow puts it at the bottom.
            int thumbY = trackY + (trackH - thumbH) * scrollRow / Math.max(1, maxRow);
            ctx.fill(trackX, thumbY, trackX + 3, thumbY + thumbH, INK_ACCENT);
        }
    }

    /**
     * Draws the selected entry's card and facts, then records the link position and the scroll
     * limit that mouseClicked and mouseScrolled read.
     */
    private void renderDetail(GuiGraphics ctx, int mouseX, int mouseY) {
        // The right page. Everything scrolls as ONE unit (the photo-paper frame + the facts)
        // inside a scissored region; the layout is drawn in "content space" and the viewport
        // just windows onto it.
        int dx = left + GUI_W / 2 + 8, dy = top + 8;
        int dw = GUI_W / 2 - 20, dh = GUI_H - 16;
        // Cleared on every render so a click never hits a link left over from another entry, a
        // scrolled-away link or the "select" hint page.
        linkX = -1;
        linkUrl = null;

        if (selected == null) {
            ctx.drawString(font, Component.translatable("screen.exposure_space.album.select_hint"),
                    dx + 4, dy + 8, INK_FADED, false);
            return;
        }
        CosmicObject obj = ClientCatalogCache.object(selected).orElse(null);
        // An id missing from the cache leaves the detail page blank.
        if (obj == null) return;
        boolean studied = ClientCatalogCache.isStudied(selected);

        // Both early returns above come before this call, so every enableScissor pairs with the
        // disableScissor below.
        ctx.enableScissor(dx, dy, dx + dw, dy + dh);

        // ── the photo-paper frame around the picture ──
        int photo = 72; // the picture size
        // Size the frame to the caption: one line or two wrapped lines. Beyond two we clamp
        // so an over-long name doesn't push the facts off the page.
        Component caption = studied ? Component.translatable(obj.nameKey())
                : Component.translatable("screen.exposure_space.album.unknown");
        // Wraps to the frame width (84) less 4px padding per side, so 76px.
        List<FormattedCharSequence> capLines = font.split(caption, photo + 12 - 8);
        int capCount = Math.min(2, capLines.size());
        int frameW = photo + 12;
        // 6px top border, the picture, an 8px gap and bottom border, plus 10px per caption line.
        // One line gives 72 + 14 + 10 = 96.
        int frameH = photo + 14 + capCount * 10; // 6px border, the caption, bottom border
        int frameX = dx + (dw - frameW) / 2;
        // The card is placed in content space. Subtracting detailScroll moves everything below it,
        // because later rows flow from frameY.
        int frameY = dy + 2 - detailScroll;
        ctx.fill(frameX + 2, frameY + 3, frameX + frameW + 2, frameY + frameH + 3, 0x33000000); // drop shadow
        ctx.fill(frameX, frameY, frameX + frameW, frameY + frameH, FRAME);
        ctx.renderOutline(frameX, frameY, frameW, frameH, FRAME_EDGE);
        int px = frameX + 6, py = frameY + 6;                       // the picture, inside a border
        ctx.fill(px, py, px + photo, py + photo, PHOTO_BG);
        if (studied) {
            ctx.blit(obj.catalogTexture(), px, py, photo, photo,
                    0, 0, ICON_SRC, ICON_SRC, ICON_SRC, ICON_SRC);
        } else {
            Component q = Component.literal("???");
            ctx.drawString(font, q, px + photo / 2 - font.width(q) / 2, py + photo / 2 - 4,
                    0xFF6C7690, false);
        }
        // The photo's caption, centered: the object's name (or the unknown label), wrapped to
        // the card so long names never run off the page.
        for (int i = 0; i < capCount; i++) {
            FormattedCharSequence line = capLines.get(i);
            ctx.drawString(font, line, frameX + frameW / 2 - font.width(line) / 2,
                    py + photo + 5 + i * 10, INK, false);
        }
        // ── the facts, flowing below the card ──
        int ty = frameY + frameH + 8;

        if (studied) {
            ctx.drawString(font, Component.translatable(obj.typeKey()), dx + 4, ty, INK_ACCENT, false);
            ty += 12;
        }
        ctx.drawString(font, Component.translatable("screen.exposure_space.album.tier", obj.requiredTier().level()),
                dx + 4, ty, INK_FADED, false);
        ty += 12;
        if (studied) {
            // The repeat-scan reward state: while inside the repeat-reward window after earlier
            // scans, show the reduced percentage the next scan would pay and the days until the
            // window resets; otherwise the full reward is ready.
            Minecraft mc = Minecraft.getInstance();
            ESConfig cfg = ESConfig.get();
            PlayerCatalog.RewardState st = ClientCatalogCache.rewardState(selected);
            List<Component> lines = new ArrayList<>();
            List<Integer> colors = new ArrayList<>();
            // With the feature off, no loaded level or no reward state, the "received" line shows
            // instead of a reward figure.
            if (cfg.repeatRewardEnabled && mc.level != null && st != null) {
                // Converts days to ticks at 24000 per day. The long constant keeps large day counts
                // from overflowing int.
                long cooldown = cfg.repeatRewardDays * 24000L;
                long elapsed = mc.level.getGameTime() - st.windowStart();
                // The full reward shows when nothing was scanned yet or the window has passed.
                if (st.scans() == 0 || elapsed >= cooldown) {
                    lines.add(Component.translatable("screen.exposure_space.album.reward_ready"));
                    colors.add(GREEN_INK);
                } else {
                    // The reward shrinks by the configured percent for each scan in the window. At
                    // 50% with 2 scans this is 100 * 0.5^2 = 25. Negative percents count as 0.
                    int pct = (int) Math.round(100.0
                            * Math.pow(Math.max(0, cfg.repeatRewardPercent) / 100.0, st.scans()));
                    lines.add(Component.translatable("screen.exposure_space.album.reward_current", pct));
                    colors.add(pct > 0 ? AMBER_INK : RED_INK);
                    // 24000 ticks = 1 Minecraft day; rounding up so "1 day" never reads as "0".
                    long daysLeft = (cooldown - elapsed + 23999L) / 24000L;
                    lines.add(Component.translatable("screen.exposure_space.album.reward_reset", daysLeft));
                    colors.add(INK_FADED);
                }
            } else {
                lines.add(Component.translatable("screen.exposure_space.album.reward_received"));
                colors.add(INK_FADED);
            }
            for (int li = 0; li < lines.size(); li++) {
                for (FormattedCharSequence l :
                        font.split(lines.get(li), dw - 8)) {
                    ctx.drawString(font, l, dx + 4, ty, colors.get(li), false);
                    ty += 10;
                }
            }
            ty += 4;
            if (!obj.descriptionKey().isEmpty()) {
                for (FormattedCharSequence line :
                        font.split(Component.translatable(obj.descriptionKey()), dw - 8)) {
                    ctx.drawString(font, line, dx + 4, ty, INK, false);
                    ty += 10;
                }
            }
            if (obj.wikipedia().isPresent()) {
                // A clickable Wikipedia link, underlined and with a hover state.
                ty += 6;
                Component link = Component.translatable("screen.exposure_space.album.wikipedia");
                int w = font.width(link);
                boolean hover = mouseX >= dx + 4 && mouseX < dx + 4 + w && mouseY >= ty && mouseY < ty + 10
                        && mouseY >= dy && mouseY < dy + dh; // only clickable while actually visible
                ctx.drawString(font, link, dx + 4, ty, hover ? LINK_HOVER : LINK, false);
                ctx.fill(dx + 4, ty + 9, dx + 4 + w, ty + 10, hover ? LINK_HOVER : LINK);
                // The link is registered for clicks only when its whole 10px line is inside the
                // viewport. A half-clipped link stays visible but can't be clicked.
                if (ty >= dy && ty + 10 <= dy + dh) { // only expose a link the player can see
                    linkX = dx + 4;
                    linkY = ty;
                    linkW = w;
                    linkUrl = obj.wikipedia().get();
                }
                ty += 14;
            }
        } else {
            for (FormattedCharSequence line :
                    font.split(Component.translatable("screen.exposure_space.album.locked_desc"), dw - 8)) {
                ctx.drawString(font, line, dx + 4, ty, INK_FADED, false);
                ty += 10;
            }
        }
        ctx.disableScissor();

        // Clamp the scroll to the real content height (measured above), then draw a thin
        // thumb on the viewport's edge whenever there's anything off-screen.
        int contentHeight = (ty + detailScroll) - (dy + 2) + 6;
        maxDetailScroll = Math.max(0, contentHeight - dh);
        // The clamp runs after drawing, so one frame can use a stale offset. This happens when a
        // shorter entry or a resize shrinks the content. The next frame draws inside the new
        // bounds.
        detailScroll = Math.max(0, Math.min(detailScroll, maxDetailScroll));
        if (maxDetailScroll > 0) {
            int trackX = dx + dw + 4, trackY = dy + 2, trackH = dh - 4;
            ctx.fill(trackX, trackY, trackX + 2, trackY + trackH, PAGE_EDGE);
            int thumbH = Math.max(10, trackH * dh / contentHeight);
            int thumbY = trackY + (trackH - thumbH) * detailScroll / Math.max(1, maxDetailScroll);
            ctx.fill(trackX, thumbY, trackX + 2, thumbY + thumbH, INK_ACCENT);
        }
    }

    /**
     * The link is checked before the grid and uses the position from the last render. A grid cell
     * click selects that entry.
     */
    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        // Wikipedia link: confirm before sending the player to an external site.
        if (linkUrl != null && linkX >= 0
                && mouseX >= linkX && mouseX < linkX + linkW
                && mouseY >= linkY && mouseY < linkY + 10) {
            // The URL is copied to a local so the confirm callback opens the address the player
            // saw. linkUrl may be reset by later renders.
            String url = linkUrl;
            Minecraft mc = Minecraft.getInstance();
            mc.setScreen(new ConfirmLinkScreen(ok -> {
                if (ok) Util.getPlatform().openUri(url);
                // Runs on both answers, so the player always comes back to this same album with
                // its selection and scroll kept. init() recomputes left and top.
                mc.setScreen(this);
            }, url, true));
            return true;
        }
        List<Map.Entry<ResourceLocation, CosmicObject>> entries = ClientCatalogCache.sortedEntries();
        int gx = gridX(), gy = gridY();
        int start = scrollRow * COLS;
        int shown = visibleRows() * COLS;
        for (int i = 0; i < shown; i++) {
            int idx = start + i;
            if (idx >= entries.size()) break;
            int col = i % COLS, row = i / COLS;
            int x = gx + col * CELL, y = gy + row * CELL;
            // The hit box is the outer frame drawn around each cell (x - 2 to x + ICON + 4).
            if (mouseX >= x - 2 && mouseX < x + ICON + 4 && mouseY >= y - 2 && mouseY < y + ICON + 4) {
                selected = entries.get(idx).getKey();
                // Resetting here is safe because the clamp in renderDetail recomputes the real
                // maximum on the next frame.
                detailScroll = 0; // a fresh page opens at the top
                return true;
            }
        }
        return super.mouseClicked(mouseX, mouseY, button);
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
        // Over the right page with an entry open, the wheel scrolls the card's contents;
        // otherwise it scrolls the grid rows.
        boolean overDetail = mouseX >= left + GUI_W / 2 && mouseX < left + GUI_W
                && mouseY >= top && mouseY <= top + GUI_H;
        // When the card fits, the wheel falls through to the grid even over the right page.
        if (overDetail && selected != null && maxDetailScroll > 0) {
            // Each wheel notch moves the card 12px, clamped to the range measured on the last
            // render; a fraction of a pixel waits in detailScrollRest.
            detailScrollRest -= scrollY * 12;
            int pixels = (int) detailScrollRest;
            detailScrollRest -= pixels;
            detailScroll = Math.max(0, Math.min(maxDetailScroll, detailScroll + pixels));
            return true;
        }
        int totalRows = (ClientCatalogCache.totalCount() + COLS - 1) / COLS;
        // At least 0, so a catalogue of five rows or fewer never scrolls.
        int maxScroll = Math.max(0, totalRows - visibleRows());
        // A notch up (positive scrollY) moves back one row; a fraction of a row waits in
        // gridScrollRest until the deltas add up to a whole row either way.
        gridScrollRest -= scrollY;
        int rows = (int) gridScrollRest;
        gridScrollRest -= rows;
        scrollRow = Math.max(0, Math.min(maxScroll, scrollRow + rows));
        return true;
    }
}
