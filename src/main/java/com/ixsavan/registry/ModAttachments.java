/*
 * Gives common code one entry point to initialize, and to get or set, the catalog attached to a
 * player. Every method carries @ExpectPlatform, and its body forwards to the NeoForge
 * implementation class.
 */
package com.ixsavan.registry;

import com.ixsavan.catalog.PlayerCatalog;
import com.ixsavan.registry.neoforge.ModAttachmentsImpl;

import dev.architectury.injectables.annotations.ExpectPlatform;

import net.minecraft.world.entity.player.Player;

public final class ModAttachments {
    private ModAttachments() {}
    @ExpectPlatform public static void init() { ModAttachmentsImpl.init(); }
    @ExpectPlatform public static PlayerCatalog getCatalog(Player player) { return ModAttachmentsImpl.getCatalog(player); }
    @ExpectPlatform public static void setCatalog(Player player, PlayerCatalog catalog) { ModAttachmentsImpl.setCatalog(player, catalog); }
}
