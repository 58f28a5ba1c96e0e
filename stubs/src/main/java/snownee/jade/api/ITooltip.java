// Stand-in for Jade's ITooltip: the tooltip lines a component provider adds to.
package snownee.jade.api;

import net.minecraft.network.chat.Component;
import snownee.jade.api.ui.IElement;

public interface ITooltip {
    void add(Component component);

    void add(IElement element);
}
