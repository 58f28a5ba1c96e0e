/*
 * Walks every lens in ModItems.LENSES, collecting its hover text and checking that tierOf gives
 * the lens's map key, then compares all collected lines at once, so the map must iterate tiers 2
 * to 5 in order. The speed line rises with the tier, from x1.4 to x3.2. The Space Filter must be a
 * SpaceFilterItem that stacks to 16 and, like an empty stack, has no lens tier.
 */
package com.ixsavan.item;

import static org.junit.jupiter.api.Assertions.*;

import com.ixsavan.HostTest;
import com.ixsavan.registry.ModItems;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;

import org.junit.jupiter.api.Test;

/** Telescopic lens tooltips and tiers; the Space Filter. */
class ItemsTest extends HostTest {
    @Test
    void lensesShowTierAndSpeedAndTheFilterStacksTo16() {
        List<String> shown = new ArrayList<>();
        ModItems.LENSES.forEach((tier, lens) -> {
            List<Component> lines = new ArrayList<>();
            // A null context is passed, so the tooltip has to be built from the stack alone.
            lens.get().appendHoverText(new ItemStack(lens.get()), null, lines, TooltipFlag.NORMAL);
            lines.forEach(line -> shown.add(line.getString()));
            assertEquals(tier, TelescopicLensItem.tierOf(new ItemStack(lens.get())));
        });
        assertEquals(List.of("Lens tier 2", "Analysis speed x1.4", "Lens tier 3", "Analysis speed x1.8",
                "Lens tier 4", "Analysis speed x2.4", "Lens tier 5", "Analysis speed x3.2"), shown);

        Item filter = ModItems.SPACE_FILTER.get();
        assertInstanceOf(SpaceFilterItem.class, filter);
        assertEquals(16, new ItemStack(filter).getMaxStackSize());
        assertNull(TelescopicLensItem.tierOf(new ItemStack(filter)));
        assertNull(TelescopicLensItem.tierOf(ItemStack.EMPTY));
    }
}
