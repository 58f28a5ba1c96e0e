/*
 * Registers the /cosmicevent command tree for operators. The current and list subcommands only
 * read the CosmicEventManager registry and its active state. The start, stop and clear subcommands
 * change the forced event for the source's level and then push the new state to every player
 * through ModNetworking. Each of these mutating branches calls the manager first and syncs second,
 * so clients receive the state after the change. Replies use translation keys, and fmt shortens
 * the multipliers for display.
 */
package com.ixsavan.command;

import com.ixsavan.cosmic.event.CosmicEvent;
import com.ixsavan.cosmic.event.CosmicEventManager;
import com.ixsavan.net.ModNetworking;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.suggestion.SuggestionProvider;

import dev.architectury.event.events.common.CommandRegistrationEvent;

import java.util.Locale;
import java.util.Map;
import java.util.Optional;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.SharedSuggestionProvider;
import net.minecraft.commands.arguments.ResourceLocationArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;

/** Команды: /cosmicevent … (управление космическими событиями). */
public final class ESCommands {
    private ESCommands() {
    }

    public static void register() {
        // The lambda runs whenever the platform rebuilds the command dispatcher.
        // requires(hasPermission(2)) hides and blocks every subcommand below it for sources under
        // permission level 2.
        CommandRegistrationEvent.EVENT.register((dispatcher, registry, selection) ->
                dispatcher.register(Commands.literal("cosmicevent")
                        .requires(src -> src.hasPermission(2))
                        .then(Commands.literal("current").executes(ctx -> {
                            ServerLevel level = ctx.getSource().getLevel();
                            Optional<ResourceLocation> id = CosmicEventManager.get().activeEventId(level);
                            if (id.isEmpty()) {
                                ctx.getSource().sendSuccess(() -> Component.translatable("command.exposure_space.event.none"), false);
                            } else {
                                // Looks the active id up in the registry again to get the name and
                                // multipliers. orElseThrow assumes that every id returned by
                                // activeEventId is still known to byId; otherwise a
                                // NoSuchElementException leaves the command.
                                CosmicEvent ev = CosmicEventManager.get().byId(id.get()).orElseThrow();
                                ctx.getSource().sendSuccess(() -> Component.translatable(
                                        "command.exposure_space.event.current",
                                        Component.translatable(ev.nameKey()), id.get().toString(),
                                        fmt(ev.luckMultiplier()), fmt(ev.analysisSpeedMultiplier())), false);
                            }
                            return 1;
                        }))
                        .then(Commands.literal("list").executes(ctx -> {
                            // The header reports the count, then one line follows per event in the
                            // map's iteration order, each showing the raw id and then the
                            // translated name.
                            Map<ResourceLocation, CosmicEvent> all = CosmicEventManager.get().all();
                            ctx.getSource().sendSuccess(() -> Component.translatable(
                                    "command.exposure_space.event.list", all.size()), false);
                            all.forEach((id, ev) -> ctx.getSource().sendSuccess(() ->
                                    Component.literal("  " + id + " — ")
                                            .append(Component.translatable(ev.nameKey())), false));
                            // The command result is the event count, so an empty registry returns
                            // 0.
                            return all.size();
                        }))
                        .then(Commands.literal("start")
                                .then(Commands.argument("event", ResourceLocationArgument.id())
                                        .suggests(EVENT_IDS)
                                        .executes(ctx -> start(ctx.getSource(),
                                                ResourceLocationArgument.getId(ctx, "event"), 1))
                                        .then(Commands.argument("days", IntegerArgumentType.integer(1, 100))
                                                .executes(ctx -> start(ctx.getSource(),
                                                        ResourceLocationArgument.getId(ctx, "event"),
                                                        IntegerArgumentType.getInteger(ctx, "days"))))))
                        .then(Commands.literal("stop").executes(ctx -> {
                            // Stop goes through force with a one-day duration, the same call that
                            // start uses, rather than clearForce. The sync and the broadcast reply
                            // follow as in start.
                            ServerLevel level = ctx.getSource().getLevel();
                            CosmicEventManager.get().force(level, "", 1); // пустой id = штиль
                            ModNetworking.syncEventStateToAll(level.getServer());
                            ctx.getSource().sendSuccess(() -> Component.translatable(
                                    "command.exposure_space.event.stopped"), true);
                            return 1;
                        }))
                        .then(Commands.literal("clear").executes(ctx -> {
                            // Clear calls clearForce instead of force and then syncs, so stop and
                            // clear differ only in which manager call they make.
                            ServerLevel level = ctx.getSource().getLevel();
                            CosmicEventManager.get().clearForce(level);
                            ModNetworking.syncEventStateToAll(level.getServer());
                            ctx.getSource().sendSuccess(() -> Component.translatable(
                                    "command.exposure_space.event.cleared"), true);
                            return 1;
                        }))));
    }

    /**
     * Shared by both forms of start. Without the days argument the caller passes 1, and
     * IntegerArgumentType limits the argument to 1..100, so days always arrives here within that
     * range.
     */
    private static int start(CommandSourceStack src, ResourceLocation id, int days) {
        ServerLevel level = src.getLevel();
        Optional<CosmicEvent> ev = CosmicEventManager.get().byId(id);
        // An unknown id is rejected before force is called, so nothing changes and no sync is
        // sent. Returning 0 marks the command as failed.
        if (ev.isEmpty()) {
            src.sendFailure(Component.translatable(
                    "command.exposure_space.event.unknown", id.toString()));
            return 0;
        }
        // force receives the id as a string, the same form the stop branch passes.
        CosmicEventManager.get().force(level, id.toString(), days);
        ModNetworking.syncEventStateToAll(level.getServer());
        // The true flag broadcasts the reply to other operators, while the read-only subcommands
        // pass false.
        src.sendSuccess(() -> Component.translatable(
                "command.exposure_space.event.started",
                Component.translatable(ev.get().nameKey()), days), true);
        return 1;
    }

    /**
     * Whole values print without a decimal point and others with one decimal: 2.0f gives "2" and
     * 1.5f gives "1.5". Locale.ROOT keeps the dot separator whatever the server locale is.
     */
    private static String fmt(float f) {
        return f == Math.floor(f) ? String.valueOf((int) f) : String.format(Locale.ROOT, "%.1f", f);
    }

    /**
     * Suggestions read the registry keys each time a player types, so ids added by a reload appear
     * without registering the command again. The field is set during class initialization, before
     * register's lambda can run.
     */
    private static final SuggestionProvider<CommandSourceStack> EVENT_IDS =
            (ctx, builder) -> SharedSuggestionProvider.suggestResource(
                    CosmicEventManager.get().all().keySet(), builder);
}
