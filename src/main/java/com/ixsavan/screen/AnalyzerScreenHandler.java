/*
 * Builds the analyzer container menu. Menu slot 0 is the input and accepts only what
 * AnalyzerBlockEntity.isAnalyzable allows. Slots 1 to 8 are take-only outputs laid out four by
 * two. After them come the player's 27 main slots and 9 hotbar slots. The server passes in the
 * block entity's container and data. The client builds empty ones of the same size, which menu
 * sync then fills. Progress, energy and stall are read from the synced data by index.
 */
package com.ixsavan.screen;

import com.ixsavan.block.AnalyzerBlockEntity;
import com.ixsavan.registry.ModComponents;
import com.ixsavan.registry.ModScreenHandlers;

import net.minecraft.core.BlockPos;
import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.inventory.SimpleContainerData;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

/** The analyzer menu: one photo input, eight outputs that only take items out, and the player's inventory. */
public class AnalyzerScreenHandler extends AbstractContainerMenu {
    /** Output slot columns and rows, in screen pixels; AnalyzerScreen draws the slots at the same places. */
    public static final int[] OUTPUT_X = {98, 116, 134, 152};
    public static final int[] OUTPUT_Y = {26, 44};
    /**
     * Used both as the client container size and as the first player slot index in quickMoveStack.
     * It must therefore equal the number of analyzer slots added before the player's.
     */
    private static final int CONTAINER_SLOTS = AnalyzerBlockEntity.OUTPUT_START + AnalyzerBlockEntity.OUTPUT_COUNT;

    private final Container container;
    private final ContainerData data;

    /** Client side: the server fills the slots and data. */
    public AnalyzerScreenHandler(int syncId, Inventory playerInventory, BlockPos pos) {
        // Sizing must match the block entity's, so that slot and data indices line up with what
        // the server sends.
        this(syncId, playerInventory, new SimpleContainer(CONTAINER_SLOTS),
                new SimpleContainerData(AnalyzerBlockEntity.PROP_COUNT), pos);
    }

    public AnalyzerScreenHandler(int syncId, Inventory playerInventory, Container container, ContainerData data, BlockPos pos) {
        super(ModScreenHandlers.ANALYZER.get(), syncId);
        this.container = container;
        this.data = data;
        // mayPlace only guards player placement, so the block entity can still set this slot
        // directly.
        addSlot(new Slot(container, AnalyzerBlockEntity.SLOT_INPUT, 44, 35) {
            @Override
            public boolean mayPlace(ItemStack stack) {
                return AnalyzerBlockEntity.isAnalyzable(stack);
            }
        });
        // Container indices run across OUTPUT_X and then down OUTPUT_Y. So OUTPUT_START sits at
        // (98, 26) and OUTPUT_START + 4 at (98, 44).
        int index = AnalyzerBlockEntity.OUTPUT_START;
        for (int oy : OUTPUT_Y) {
            for (int ox : OUTPUT_X) {
                addSlot(new Slot(container, index++, ox, oy) {
                    @Override
                    public boolean mayPlace(ItemStack stack) {
                        // The player can take from outputs but never put into them.
                        return false;
                    }
                });
            }
        }
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                // The main grid uses inventory indices 9 to 35, with slots 18 pixels apart. For
                // example, row 1, column 2 is index 20, drawn at (44, 102).
                addSlot(new Slot(playerInventory, col + row * 9 + 9, 8 + col * 18, 84 + row * 18));
            }
        }
        for (int col = 0; col < 9; col++) {
            // The hotbar uses indices 0 to 8, on its own row at y 142.
            addSlot(new Slot(playerInventory, col, 8 + col * 18, 142));
        }
        // Registers every data index for syncing, so the client copy mirrors the server values.
        addDataSlots(data);
    }

    /** 0..1; an analyzed photo in the input counts as done, since the block entity resets its progress. */
    public float getProgressNormalized() {
        ItemStack input = getSlot(AnalyzerBlockEntity.SLOT_INPUT).getItem();
        if (!input.isEmpty() && input.getOrDefault(ModComponents.ANALYZED.get(), false)) return 1f;
        // Progress 100 of max 400 gives 0.25. A max of 0 or less yields 0 instead of dividing by
        // zero.
        int max = data.get(AnalyzerBlockEntity.PROP_MAX);
        return max <= 0 ? 0f : Math.min(1f, (float) data.get(AnalyzerBlockEntity.PROP_PROGRESS) / max);
    }

    public int getEnergy() {
        return data.get(AnalyzerBlockEntity.PROP_ENERGY);
    }

    public int getEnergyMax() {
        return data.get(AnalyzerBlockEntity.PROP_ENERGY_MAX);
    }

    public boolean isStalled() {
        // ContainerData carries ints, so any non-zero value counts as stalled.
        return data.get(AnalyzerBlockEntity.PROP_STALLED) != 0;
    }

    /** The block entity reports a capacity of 0 while the energy mechanic is off. */
    public boolean isEnergyEnabled() {
        return getEnergyMax() > 0;
    }

    /** Shift-click: analyzer slots go to the player's inventory, a photo from the inventory goes to the input. */
    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        Slot slot = slots.get(index);
        if (!slot.hasItem()) return ItemStack.EMPTY;
        ItemStack stack = slot.getItem();
        ItemStack original = stack.copy();
        if (index < CONTAINER_SLOTS) {
            // Analyzer slots move into the player range, searched from its end, so the hotbar
            // (added last) fills first.
            if (!moveItemStackTo(stack, CONTAINER_SLOTS, slots.size(), true)) return ItemStack.EMPTY;
        } else if (!moveItemStackTo(stack, AnalyzerBlockEntity.SLOT_INPUT, AnalyzerBlockEntity.SLOT_INPUT + 1, false)) {
            return ItemStack.EMPTY;
        }
        // A fully moved stack clears the slot. Otherwise the reduced stack is marked changed.
        if (stack.isEmpty()) slot.set(ItemStack.EMPTY);
        else slot.setChanged();
        // An empty return ends the caller's repeated shift-click. The copy reports what the slot
        // held before the move.
        return original;
    }

    @Override
    public boolean stillValid(Player player) {
        // Delegates to whichever container was passed in, so the server uses the block entity's
        // rule.
        return container.stillValid(player);
    }
}
