// Stand-in for Minecraft's TextColor: an RGB text color.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;
import org.jetbrains.annotations.Nullable;

public final class TextColor {
    private final int value;

    private TextColor(int value) {
        this.value = value & 0xFFFFFF;
    }

    @Nullable
    public static TextColor fromLegacyFormat(ChatFormatting formatting) {
        return formatting.getColor() != null ? new TextColor(formatting.getColor()) : null;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof TextColor c && c.value == value;
    }

    @Override
    public int hashCode() {
        return value;
    }

    @Override
    public String toString() {
        // Always hex, while the game prints a named legacy color by its name.
        return String.format("#%06X", value);
    }
}
