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
    private final ServerLevel level;
    private final int permissionLevel;
    private final List<Component> successMessages = new ArrayList<>();
    private final List<Component> failureMessages = new ArrayList<>();

    public CommandSourceStack(MinecraftServer server, ServerLevel level, @Nullable ServerPlayer player, int permissionLevel) {
        this.level = level;
        this.permissionLevel = permissionLevel;
    }

    public ServerLevel getLevel() {
        return level;
    }

    public boolean hasPermission(int level) {
        return permissionLevel >= level;
    }

    /**
     * Only records the message for getSuccessMessages and ignores allowLogging, unlike Minecraft,
     * which sends it to the source and, when allowLogging is set, also broadcasts it to operators.
     */
    public void sendSuccess(Supplier<Component> message, boolean allowLogging) {
        successMessages.add(message.get());
    }

    /**
     * Recorded for getFailureMessages rather than sent to anyone, unlike Minecraft, which shows it
     * to the source.
     */
    public void sendFailure(Component message) {
        failureMessages.add(message);
    }

    public List<Component> getSuccessMessages() {
        return successMessages;
    }

    public List<Component> getFailureMessages() {
        return failureMessages;
    }
}
