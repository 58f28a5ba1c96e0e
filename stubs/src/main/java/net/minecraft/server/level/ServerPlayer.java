// Stand-in for Minecraft's ServerPlayer: a player on the server, with its level and advancements.
package net.minecraft.server.level;

import java.util.UUID;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.PlayerAdvancements;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    private final MinecraftServer server;

    public ServerPlayer(MinecraftServer server, ServerLevel level, UUID uuid) {
        super(level, uuid);
        this.server = server;
    }

    public ServerLevel serverLevel() {
        return (ServerLevel) level();
    }

    @Override
    public MinecraftServer getServer() {
        return server;
    }

    public PlayerAdvancements getAdvancements() {
        return server.getPlayerList().getPlayerAdvancements(this);
    }

    // Copies what survives: everything when keepEverything, otherwise the copy-on-death attachments.
    public void restoreFrom(ServerPlayer that, boolean keepEverything) {
        // The keepInventory rule is ignored here, unlike Minecraft, which then also copies
        // inventory and experience on death.
        if (keepEverything) {
            getInventory().replaceWith(that.getInventory());
            deserializeAttachments(registryAccess(), that.serializeAttachments(registryAccess()));
        } else {
            copyAttachmentsOnDeath(that);
        }
    }
}
