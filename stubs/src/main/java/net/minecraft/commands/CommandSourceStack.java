// Stand-in for Minecraft's CommandSourceStack: who runs a command, with what permission, and the feedback it got.
package net.minecraft.commands;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import org.jetbrains.annotations.Nullable;

public class CommandSourceStack implements SharedSuggestionProvider {
    private final MinecraftServer server;
    private final ServerLevel level;
    @Nullable
    private final ServerPlayer player;
    private final int permissionLevel;
    private final List<Component> successMessages = new ArrayList<>();
    private final List<Component> failureMessages = new ArrayList<>();

    public CommandSourceStack(MinecraftServer server, ServerLevel level, @Nullable ServerPlayer player, int permissionLevel) {
        this.server = server;
        this.level = level;
        this.player = player;
        this.permissionLevel = permissionLevel;
    }

    public MinecraftServer getServer() {
        return server;
    }

    public ServerLevel getLevel() {
        return level;
    }

    @Nullable
    public ServerPlayer getPlayer() {
        return player;
    }

    public boolean hasPermission(int level) {
        return permissionLevel >= level;
    }

    public void sendSuccess(Supplier<Component> message, boolean allowLogging) {
        Component text = message.get();
        successMessages.add(text);
        if (player != null) player.sendSystemMessage(text);
    }

    public void sendFailure(Component message) {
        failureMessages.add(message);
        if (player != null) player.sendSystemMessage(message);
    }

    public List<Component> getSuccessMessages() {
        return successMessages;
    }

    public List<Component> getFailureMessages() {
        return failureMessages;
    }
}
