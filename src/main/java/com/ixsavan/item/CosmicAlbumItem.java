/*
 * Defines the album item. On use it runs a replaceable static Runnable on the client and reports
 * success with the held stack on both sides.
 */
package com.ixsavan.item;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/** The Cosmic Album: using it opens the catalog album on the client. */
public class CosmicAlbumItem extends Item {
    /** Asks for a sync and opens the album; IxsaVanClient.init() sets it. */
    public static Runnable openScreen = () -> {};

    public CosmicAlbumItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        // The server only returns success, and the stack is neither consumed nor changed.
        if (level.isClientSide) openScreen.run();
        return InteractionResultHolder.success(stack);
    }
}
