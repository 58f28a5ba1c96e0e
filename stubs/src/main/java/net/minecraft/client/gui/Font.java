// Stand-in for Minecraft's Font: fixed 6 px per character, 9 px lines, greedy word wrapping.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.FormattedText;
import net.minecraft.network.chat.Style;
import net.minecraft.util.FormattedCharSequence;

public class Font {
    public static final int CHAR_WIDTH = 6;

    public int width(String text) {
        // Each code point counts as 6 pixels, § codes included, while the real font measures each
        // glyph and skips formatting codes.
        return text.codePointCount(0, text.length()) * CHAR_WIDTH;
    }

    public int width(FormattedText text) {
        return width(text.getString());
    }

    public int width(FormattedCharSequence text) {
        return width(plain(text));
    }

    public List<FormattedCharSequence> split(FormattedText text, int maxWidth) {
        // The root's style covers every line, so sibling parts lose their own styles, unlike the
        // real split.
        Style style = text instanceof Component c ? c.getStyle() : Style.EMPTY;
        int maxChars = Math.max(1, maxWidth / CHAR_WIDTH);
        List<FormattedCharSequence> out = new ArrayList<>();
        for (String paragraph : text.getString().split("\n", -1)) {
            StringBuilder line = new StringBuilder();
            for (String word : paragraph.split(" ")) {
                if (word.isEmpty()) continue;
                if (line.length() > 0 && line.length() + 1 + word.length() <= maxChars) {
                    line.append(' ').append(word);
                    continue;
                }
                if (line.length() > 0) {
                    out.add(FormattedCharSequence.forward(line.toString(), style));
                    line.setLength(0);
                }
                // A word wider than the line is cut into full-width pieces.
                while (word.length() > maxChars) {
                    out.add(FormattedCharSequence.forward(word.substring(0, maxChars), style));
                    word = word.substring(maxChars);
                }
                line.append(word);
            }
            out.add(FormattedCharSequence.forward(line.toString(), style));
        }
        return out;
    }

    public static String plain(FormattedCharSequence text) {
        StringBuilder sb = new StringBuilder();
        text.accept((index, style, codePoint) -> {
            sb.appendCodePoint(codePoint);
            return true;
        });
        return sb.toString();
    }
}
