// Stand-in for Minecraft's Inventory: 36 main slots (0-8 hotbar), 4 armor slots and the offhand (slot 40).
package net.minecraft.world.entity.player;

import net.minecraft.world.SimpleContainer;
import net.minecraft.world.item.ItemStack;

public class Inventory extends SimpleContainer {
    public static final int SLOT_OFFHAND = 40;
    public int selected;

    /**
     * Unlike Minecraft's Inventory, which is built for its player, this one has no owner.
     */
    public Inventory() {
        super(41);
    }

    public ItemStack getSelected() {
        return selected >= 0 && selected < 9 ? getItem(selected) : ItemStack.EMPTY;
    }

    // Unlike SimpleContainer: stacks are kept whole and slots out of range are ignored.
    @Override
    public void setItem(int slot, ItemStack stack) {
        if (slot >= 0 && slot < items.size()) items.set(slot, stack);
    }

    public void replaceWith(Inventory other) {
        for (int i = 0; i < items.size(); i++) items.set(i, other.items.get(i));
        selected = other.selected;
    }
}
