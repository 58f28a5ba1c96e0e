// Stand-in for Minecraft's GuiGraphics: records what is drawn (text, fills, blits, tooltips).
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.item.ItemStack;


public class GuiGraphics {
    public record Text(String text, int x, int y, int color, boolean shadow) {
    }

    // kind is "fill", "gradient" or "outline"; colorTo differs from color only for gradients.
    public record Rect(String kind, int x1, int y1, int x2, int y2, int color, int colorTo) {
    }

    public record Blit(ResourceLocation texture, int x, int y, int width, int height, float u, float v,
                       int uWidth, int vHeight, int textureWidth, int textureHeight) {
    }

    public record Tooltip(List<Component> lines, int x, int y) {
    }

    public final List<Text> texts = new ArrayList<>();
    public final List<Rect> fills = new ArrayList<>();
    public final List<Blit> blits = new ArrayList<>();
    public final List<Tooltip> tooltips = new ArrayList<>();
    public int openScissors;
    /**
     * Recorded coordinates ignore this pose, so translations pushed on it move nothing, unlike the
     * real GuiGraphics.
     */
    private final PoseStack pose = new PoseStack();
    private final int width;
    private final int height;

    public GuiGraphics(int guiWidth, int guiHeight) {
        this.width = guiWidth;
        this.height = guiHeight;
    }

    public int guiWidth() {
        return width;
    }

    public int guiHeight() {
        return height;
    }

    public PoseStack pose() {
        return pose;
    }

    public List<String> strings() {
        return texts.stream().map(Text::text).toList();
    }

    public void fill(int x1, int y1, int x2, int y2, int color) {
        fills.add(new Rect("fill", Math.min(x1, x2), Math.min(y1, y2), Math.max(x1, x2), Math.max(y1, y2), color, color));
    }

    public void fillGradient(int x1, int y1, int x2, int y2, int colorFrom, int colorTo) {
        fills.add(new Rect("gradient", x1, y1, x2, y2, colorFrom, colorTo));
    }

    public void renderOutline(int x, int y, int width, int height, int color) {
        fills.add(new Rect("outline", x, y, x + width, y + height, color, color));
    }

    public void enableScissor(int x1, int y1, int x2, int y2) {
        // This only counts, so nothing drawn later is clipped, unlike the real scissor.
        openScissors++;
    }

    public void disableScissor() {
        if (openScissors == 0) throw new IllegalStateException("Scissor stack underflow");
        openScissors--;
    }

    public void blit(ResourceLocation texture, int x, int y, int width, int height, float u, float v,
                     int uWidth, int vHeight, int textureWidth, int textureHeight) {
        blits.add(new Blit(texture, x, y, width, height, u, v, uWidth, vHeight, textureWidth, textureHeight));
    }

    /**
     * This draws and records nothing, unlike the real method, which renders the item.
     */
    public void renderItem(ItemStack stack, int x, int y) {
    }

    public int drawString(Font font, String text, int x, int y, int color, boolean dropShadow) {
        texts.add(new Text(text, x, y, color, dropShadow));
        return x + font.width(text);
    }

    public int drawString(Font font, Component text, int x, int y, int color) {
        return drawString(font, text, x, y, color, true);
    }

    public int drawString(Font font, Component text, int x, int y, int color, boolean dropShadow) {
        return drawString(font, text.getString(), x, y, color, dropShadow);
    }

    public int drawString(Font font, FormattedCharSequence text, int x, int y, int color, boolean dropShadow) {
        return drawString(font, Font.plain(text), x, y, color, dropShadow);
    }

    public void drawCenteredString(Font font, String text, int x, int y, int color) {
        drawString(font, text, x - font.width(text) / 2, y, color, true);
    }

    public void drawCenteredString(Font font, Component text, int x, int y, int color) {
        drawCenteredString(font, text.getString(), x, y, color);
    }

    public void drawCenteredString(Font font, FormattedCharSequence text, int x, int y, int color) {
        drawCenteredString(font, Font.plain(text), x, y, color);
    }

    public void renderTooltip(Font font, Component text, int x, int y) {
        renderComponentTooltip(font, List.of(text), x, y);
    }

    public void renderTooltip(Font font, ItemStack stack, int x, int y) {
        // Only the hover name is recorded, while the real item tooltip lists all of the stack's
        // tooltip lines.
        renderComponentTooltip(font, List.of(stack.getHoverName()), x, y);
    }

    public void renderComponentTooltip(Font font, List<Component> lines, int x, int y) {
        tooltips.add(new Tooltip(List.copyOf(lines), x, y));
    }
}
