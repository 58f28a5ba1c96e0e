// Stand-in for Cloth Config's config screen: lists every category and entry; saving is refused while any entry has an error.
package me.shedaniel.clothconfig2.gui;

import java.util.List;

import me.shedaniel.clothconfig2.api.AbstractConfigListEntry;
import me.shedaniel.clothconfig2.api.ConfigCategory;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class ClothConfigScreen extends Screen {
    private final Screen parent;
    private final List<ConfigCategory> categories;
    private final Runnable savingRunnable;

    public ClothConfigScreen(Screen parent, Component title, List<ConfigCategory> categories, Runnable savingRunnable) {
        super(title);
        this.parent = parent;
        this.categories = categories;
        this.savingRunnable = savingRunnable;
    }

    public List<AbstractConfigListEntry<?>> entries() {
        return categories.stream().flatMap(c -> c.getEntries().stream()).toList();
    }

    // Returns false (saving nothing) while an entry holds an invalid value, as the disabled Save button would.
    public boolean save() {
        List<AbstractConfigListEntry<?>> all = entries();
        if (all.stream().anyMatch(e -> e.getError().isPresent())) return false;
        all.forEach(AbstractConfigListEntry::save);
        if (savingRunnable != null) savingRunnable.run();
        return true;
    }

    @Override
    protected void init() {
        // Cancel leaves at once and drops any edits, while the real Cloth Config screen first asks
        // for confirmation when changes are unsaved.
        addRenderableWidget(Button.builder(Component.literal("Cancel"), b -> onClose())
                .bounds(width / 2 - 154, height - 26, 150, 20).build());
        addRenderableWidget(Button.builder(Component.literal("Save & Quit"), b -> {
            if (save()) onClose();
        }).bounds(width / 2 + 4, height - 26, 150, 20).build());
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        super.render(graphics, mouseX, mouseY, partialTick);
        graphics.drawCenteredString(font, title, width / 2, 8, 0xFFFFFFFF);
        // Every category is listed one under another with no scrolling, whereas the real screen
        // shows one category tab at a time in a scrolling list.
        int y = 24;
        for (ConfigCategory category : categories) {
            graphics.drawString(font, category.getCategoryKey(), 10, y, 0xFFFFFF55);
            y += 11;
            for (AbstractConfigListEntry<?> entry : category.getEntries()) {
                graphics.drawString(font, entry.getFieldName(), 20, y, 0xFFFFFFFF);
                graphics.drawString(font, entry.getValueText(), width - 120, y, 0xFFFFFFFF);
                int rowY = y;
                entry.getError().ifPresent(error -> graphics.drawString(font, error, width - 60, rowY, 0xFFFF5555));
                y += 11;
            }
        }
    }

    @Override
    public void onClose() {
        minecraft.setScreen(parent);
    }
}
