// Stand-in for Minecraft's ConfirmLinkScreen: shows a url with Yes/No and reports the answer to its callback.
package net.minecraft.client.gui.screens;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;

public class ConfirmLinkScreen extends Screen {
    private final BooleanConsumer callback;
    private final String url;

    public ConfirmLinkScreen(BooleanConsumer callback, String url, boolean trusted) {
        super(Component.literal(trusted ? "Do you want to open this link or copy it to your clipboard?"
                : "Are you sure you want to open the following website?"));
        this.callback = callback;
        this.url = url;
    }

    // Test-facing: answers the question as the Yes (true) or No (false) button would.
    public void confirm(boolean yes) {
        callback.accept(yes);
    }

    @Override
    protected void init() {
        // There are only Yes and No buttons here, while the real screen also has a button that
        // copies the link to the clipboard.
        addRenderableWidget(Button.builder(Component.literal("Yes"), b -> confirm(true))
                .bounds(width / 2 - 105, height / 6 + 96, 100, 20).build());
        addRenderableWidget(Button.builder(Component.literal("No"), b -> confirm(false))
                .bounds(width / 2 + 5, height / 6 + 96, 100, 20).build());
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        super.render(graphics, mouseX, mouseY, partialTick);
        graphics.drawCenteredString(font, title, width / 2, 70, 0xFFFFFFFF);
        graphics.drawCenteredString(font, url, width / 2, 90, 0xFFFFFF55);
    }

    @FunctionalInterface
    public interface BooleanConsumer {
        void accept(boolean value);
    }
}
