// Stand-in for Minecraft's PlayerList: the joined players, their advancements, joining, leaving and respawning.
package net.minecraft.server.players;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.PlayerAdvancements;
import net.minecraft.server.level.ServerPlayer;
import org.jetbrains.annotations.Nullable;

public class PlayerList {
    private final MinecraftServer server;
    private final List<ServerPlayer> players = new ArrayList<>();
    private final Map<UUID, PlayerAdvancements> advancements = new HashMap<>();

    public PlayerList(MinecraftServer server) {
        this.server = server;
    }

    public List<ServerPlayer> getPlayers() {
        return players;
    }

    @Nullable
    public ServerPlayer getPlayer(UUID uuid) {
        for (ServerPlayer player : players) {
            if (player.getUUID().equals(uuid)) return player;
        }
        return null;
    }

    public void placeNewPlayer(ServerPlayer player) {
        players.add(player);
    }

    public void remove(ServerPlayer player) {
        player.closeContainer();
        // Progress stays mapped after leaving; Minecraft saves and drops it.
        players.remove(player);
    }

    public PlayerAdvancements getPlayerAdvancements(ServerPlayer player) {
        return advancements.computeIfAbsent(player.getUUID(), uuid -> new PlayerAdvancements());
    }

    // Host-facing: the new player takes the old one's place (same UUID) with what survives.
    public ServerPlayer respawn(ServerPlayer old, boolean keepEverything) {
        // Keeps the old level; Minecraft picks the respawn dimension and position.
        ServerPlayer fresh = new ServerPlayer(server, old.serverLevel(), old.getUUID());
        fresh.restoreFrom(old, keepEverything);
        fresh.setCreative(old.isCreative());
        int index = players.indexOf(old);
        if (index >= 0) players.set(index, fresh);
        else players.add(fresh);
        return fresh;
    }
}
