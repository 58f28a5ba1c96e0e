// Stand-in for Jade's IElementHelper: builds tooltip elements such as progress bars.
package snownee.jade.api.ui;

import net.minecraft.network.chat.Component;
import snownee.jade.impl.WailaHost;

import org.jetbrains.annotations.Nullable;

public interface IElementHelper {
    static IElementHelper get() {
        return WailaHost.ELEMENTS;
    }

    IElement progress(float progress, @Nullable Component text, IProgressStyle style, BoxStyle boxStyle, boolean canDecrease);

    IProgressStyle progressStyle();
}
