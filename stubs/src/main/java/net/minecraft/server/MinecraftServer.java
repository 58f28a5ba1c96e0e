// Stand-in for Minecraft's MinecraftServer: the integrated server with one overworld, players, advancements and commands.
package net.minecraft.server;

import java.nio.file.Path;
import net.minecraft.commands.Commands;
import net.minecraft.core.RegistryAccess;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;

public class MinecraftServer {
    private final Path worldFolder;
    /**
     * Always EMPTY here, unlike Minecraft, where it holds the loaded registries.
     */
    private final RegistryAccess.Frozen registryAccess = RegistryAccess.EMPTY;
    private final PlayerList playerList = new PlayerList(this);
    private final ServerAdvancementManager advancements = new ServerAdvancementManager();
    private final Commands commands = new Commands();
    private final ServerLevel overworld;
    private int tickCount;

    public MinecraftServer(long seed, Path worldFolder) {
        this.worldFolder = worldFolder;
        this.overworld = new ServerLevel(this, seed, worldFolder);
    }

    public Path getWorldFolder() {
        return worldFolder;
    }

    public RegistryAccess.Frozen registryAccess() {
        return registryAccess;
    }

    public ServerLevel overworld() {
        return overworld;
    }

    public PlayerList getPlayerList() {
        return playerList;
    }

    public ServerAdvancementManager getAdvancements() {
        return advancements;
    }

    public Commands getCommands() {
        return commands;
    }

    public int getTickCount() {
        return tickCount;
    }

    public void tick() {
        tickCount++;
        overworld.tick();
    }

    public void stopServer() {
        // Saves just overworld saved data, unlike Minecraft, which also saves players and chunks.
        overworld.getDataStorage().save();
    }
}
