// Stand-in for Minecraft's Inventory: 36 main slots (0-8 hotbar), 4 armor slots and the offhand (slot 40).
package net.minecraft.world.entity.player;

import java.util.AbstractList;
import java.util.Collections;
import java.util.List;
import net.minecraft.core.NonNullList;
import net.minecraft.world.Container;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.item.ItemStack;

public class Inventory implements Container {
    public final NonNullList<ItemStack> items = NonNullList.withSize(36, ItemStack.EMPTY);
    public final NonNullList<ItemStack> armor = NonNullList.withSize(4, ItemStack.EMPTY);
    public final NonNullList<ItemStack> offhand = NonNullList.withSize(1, ItemStack.EMPTY);
    // The three compartments as one list of container indices, writing through.
    private final List<ItemStack> all = new AbstractList<>() {
        @Override
        public ItemStack get(int i) {
            return i < 36 ? items.get(i) : i < 40 ? armor.get(i - 36) : offhand.get(i - 40);
        }

        @Override
        public ItemStack set(int i, ItemStack stack) {
            return i < 36 ? items.set(i, stack) : i < 40 ? armor.set(i - 36, stack) : offhand.set(i - 40, stack);
        }

        @Override
        public int size() {
            return 41;
        }
    };
    public final Player player;
    public int selected;

    public Inventory(Player player) {
        this.player = player;
    }

    public ItemStack getSelected() {
        return selected >= 0 && selected < 9 ? items.get(selected) : ItemStack.EMPTY;
    }

    @Override
    public int getContainerSize() {
        return all.size();
    }

    @Override
    public boolean isEmpty() {
        return all.stream().allMatch(ItemStack::isEmpty);
    }

    @Override
    public ItemStack getItem(int slot) {
        return slot >= 0 && slot < all.size() ? all.get(slot) : ItemStack.EMPTY;
    }

    @Override
    public void setItem(int slot, ItemStack stack) {
        if (slot >= 0 && slot < all.size()) all.set(slot, stack);
    }

    @Override
    public ItemStack removeItem(int slot, int amount) {
        return ContainerHelper.removeItem(all, slot, amount);
    }

    @Override
    public ItemStack removeItemNoUpdate(int slot) {
        return ContainerHelper.takeItem(all, slot);
    }

    public void replaceWith(Inventory other) {
        for (int i = 0; i < all.size(); i++) all.set(i, other.all.get(i));
        selected = other.selected;
    }

    @Override
    public void setChanged() {
    }

    @Override
    public boolean stillValid(Player player) {
        return true;
    }

    @Override
    public void clearContent() {
        Collections.fill(all, ItemStack.EMPTY);
    }
}
