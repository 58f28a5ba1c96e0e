/*
 * When a player finishes using the item on the server, every id known to the cosmic object manager
 * is merged into that player's catalog. The new catalog is stored, synced to the client, and four
 * catalog advancements are granted, and then an action-bar message is shown. The stack returned by
 * the superclass is passed back unchanged.
 */
package com.ixsavan.item;

import com.ixsavan.block.AnalyzerBlockEntity;
import com.ixsavan.catalog.PlayerCatalog;
import com.ixsavan.cosmic.CosmicObjectManager;
import com.ixsavan.net.ModNetworking;
import com.ixsavan.registry.ModAttachments;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

/**
 * Cosmic Leftover: consuming it marks every cosmic object as studied in the player's
 * catalog and grants the catalog advancements.
 */
public class CosmicLeftoverItem extends Item {
    public CosmicLeftoverItem(Properties properties) {
        super(properties);
    }

    @Override
    public ItemStack finishUsingItem(ItemStack stack, Level level, LivingEntity user) {
        ItemStack result = super.finishUsingItem(stack, level, user);
        // Catalog changes, syncing and advancements happen only on the server and only for
        // players. Other entities, or the client side, just get the superclass result.
        if (!level.isClientSide && user instanceof ServerPlayer player) {
            PlayerCatalog current = ModAttachments.getCatalog(player);
            // The existing studied map is copied in insertion order, and putIfAbsent keeps each
            // entry the player already had. For example, if A was already studied with some reward
            // state and B is missing, A keeps its state and B is added as FRESH.
            Map<ResourceLocation, PlayerCatalog.RewardState> merged = new LinkedHashMap<>(current.studied());
            for (ResourceLocation id : CosmicObjectManager.get().ids()) {
                merged.putIfAbsent(id, PlayerCatalog.RewardState.FRESH);
            }
            // The merged map is wrapped read-only before it is stored in a new catalog record.
            ModAttachments.setCatalog(player, new PlayerCatalog(Collections.unmodifiableMap(merged)));
            // The sync runs after the new catalog is set, so the client receives the merged map.
            ModNetworking.syncCatalog(player);

            // The catalog is now complete, so grant its advancements as well.
            AnalyzerBlockEntity.grantAdvancement(player, "root");
            AnalyzerBlockEntity.grantAdvancement(player, "first_object");
            AnalyzerBlockEntity.grantAdvancement(player, "halfway_catalog");
            AnalyzerBlockEntity.grantAdvancement(player, "all_objects");

            // Passing true shows the message above the hotbar instead of in chat.
            player.displayClientMessage(
                    Component.translatable("message.exposure_space.cosmic_leftover")
                            .withStyle(ChatFormatting.LIGHT_PURPLE), true);
        }
        return result;
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> tooltip, TooltipFlag flag) {
        tooltip.add(Component.translatable("tooltip.exposure_space.cosmic_leftover.line1")
                .withStyle(ChatFormatting.LIGHT_PURPLE));
        tooltip.add(Component.translatable("tooltip.exposure_space.cosmic_leftover.line2")
                .withStyle(ChatFormatting.DARK_GRAY));
    }
}
