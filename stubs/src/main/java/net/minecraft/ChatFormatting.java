// Stand-in for Minecraft's ChatFormatting: the legacy colors and text formats.
package net.minecraft;

import org.jetbrains.annotations.Nullable;

/**
 * Only these nine of the real enum's constants exist, so ordinals and values() differ from the
 * real ChatFormatting.
 */
public enum ChatFormatting {
    DARK_PURPLE('5', 0xAA00AA),
    GRAY('7', 0xAAAAAA),
    DARK_GRAY('8', 0x555555),
    GREEN('a', 0x55FF55),
    AQUA('b', 0x55FFFF),
    RED('c', 0xFF5555),
    LIGHT_PURPLE('d', 0xFF55FF),
    WHITE('f', 0xFFFFFF),
    RESET('r', null);

    private final char code;
    @Nullable
    private final Integer color;

    ChatFormatting(char code, @Nullable Integer color) {
        this.code = code;
        this.color = color;
    }

    @Nullable
    public Integer getColor() {
        return color;
    }

    @Override
    public String toString() {
        return "\u00a7" + code;
    }
}
