// Stand-in for Minecraft's ItemCost: what a trade asks for.
package net.minecraft.world.item.trading;

import net.minecraft.world.item.Item;

/**
 * Minecraft's ItemCost can also require components; this one cannot.
 */
public record ItemCost(Item item, int count) {
}
