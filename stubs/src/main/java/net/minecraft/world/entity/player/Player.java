// Stand-in for Minecraft's Player: inventory, open menu, food, creative flag and the messages shown to the player.
package net.minecraft.world.entity.player;

import java.util.UUID;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import org.jetbrains.annotations.Nullable;

public abstract class Player extends LivingEntity {
    private final Inventory inventory = new Inventory();
    protected FoodData foodData = new FoodData();
    @Nullable
    public AbstractContainerMenu containerMenu;
    private boolean creative;
    @Nullable
    private Component lastActionBarMessage;

    protected Player(Level level, UUID uuid) {
        super(level);
        this.uuid = uuid;
    }

    public Inventory getInventory() {
        return inventory;
    }

    @Override
    public ItemStack getItemInHand(InteractionHand hand) {
        return hand == InteractionHand.MAIN_HAND ? inventory.getSelected() : inventory.getItem(Inventory.SLOT_OFFHAND);
    }

    @Override
    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        if (hand == InteractionHand.MAIN_HAND) inventory.setItem(inventory.selected, stack);
        else inventory.setItem(Inventory.SLOT_OFFHAND, stack);
    }

    public boolean isCreative() {
        return creative;
    }

    public void setCreative(boolean creative) {
        this.creative = creative;
    }

    @Override
    public boolean hasInfiniteMaterials() {
        return isCreative();
    }

    public boolean canEat(boolean canAlwaysEat) {
        return canAlwaysEat || isCreative() || foodData.needsFood();
    }

    /**
     * Minecraft's Player also awards a stat and plays the burp sound here.
     */
    @Override
    public ItemStack eat(Level level, ItemStack stack, FoodProperties food) {
        foodData.eat(food);
        return super.eat(level, stack, food);
    }

    // Only the last action bar message is kept; chat is not.
    public void displayClientMessage(Component message, boolean actionBar) {
        if (actionBar) lastActionBarMessage = message;
    }

    @Nullable
    public Component getLastActionBarMessage() {
        return lastActionBarMessage;
    }

    /**
     * Here the open menu becomes null; in Minecraft it goes back to the player's inventory menu,
     * which is never null.
     */
    public void closeContainer() {
        if (containerMenu != null) containerMenu.removed(this);
        containerMenu = null;
    }
}
