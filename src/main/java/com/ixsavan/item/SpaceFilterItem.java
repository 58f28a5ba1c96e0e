/*
 * Declares a plain item with no behaviour beyond what Item provides.
 */
package com.ixsavan.item;

import net.minecraft.world.item.Item;

/** The Space Filter: installed in an Exposure camera, it turns the viewfinder to the night sky. */
public class SpaceFilterItem extends Item {
    public SpaceFilterItem(Properties properties) {
        super(properties);
    }
}
