/*
 * Runs /cosmicevent subcommands through the server and collects their messages as plain strings.
 * Each test starts at night with the random event chance at zero, so only events set by commands
 * are ever active. Permission level 2 is used for normal runs. At level 0 the command is unknown
 * to the source, and it changes nothing.
 */
package com.ixsavan.command;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ixsavan.HostTest;
import com.ixsavan.config.ESConfig;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.suggestion.Suggestion;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** /cosmicevent. */
class CosmicEventCommandTest extends HostTest {
    @BeforeEach
    void calmSky() {
        ESConfig.get().eventChancePercent = 0;
        start(NIGHT);
    }

    /**
     * Success messages come first, then failures, so a command that reports both keeps that order.
     */
    private List<String> run(String line) {
        CommandSourceStack src = host.command(line, 2);
        List<Component> out = new ArrayList<>(src.getSuccessMessages());
        out.addAll(src.getFailureMessages());
        return out.stream().map(Component::getString).toList();
    }

    @Test
    void commandsReportAndChangeTheEvent() {
        // A leading slash is accepted as well as the bare command. list prints the count, then one
        // indented line per id and name.
        assertEquals(List.of("Cosmic events loaded: 2", "  exposure_space:comet_night — Comet Night",
                "  exposure_space:meteor_shower — Meteor Shower"), run("/cosmicevent list"));
        assertEquals(List.of("No cosmic event tonight"), run("cosmicevent current"));
        assertEquals(List.of("Started the cosmic event Meteor Shower for 3 day(s)"),
                run("cosmicevent start exposure_space:meteor_shower 3"));
        assertEquals(List.of("Current cosmic event: Meteor Shower (exposure_space:meteor_shower), luck x1.5, analysis speed x1.5"),
                run("cosmicevent current"));
        // stop suppresses tonight's event, while clear removes the override so the natural
        // schedule applies again.
        assertEquals(List.of("Cosmic events are stopped for today"), run("cosmicevent stop"));
        assertEquals(List.of("No cosmic event tonight"), run("cosmicevent current"));
        assertEquals(List.of("Cosmic event override cleared; the natural schedule applies again"), run("cosmicevent clear"));
        // Without a day count, start runs the event for one day.
        assertEquals(List.of("Started the cosmic event Comet Night for 1 day(s)"), run("cosmicevent start exposure_space:comet_night"));
    }

    @Test
    void badInputAndMissingPermissionChangeNothing() {
        assertEquals(List.of("Unknown cosmic event: nosuch:event"), run("cosmicevent start nosuch:event"));
        // The day argument is bounded to 1 to 100, and the integer parse error is the first
        // message.
        assertEquals("Integer must not be less than 1, found 0", run("cosmicevent start exposure_space:comet_night 0").get(0));
        assertEquals("Integer must not be more than 100, found 101", run("cosmicevent start exposure_space:comet_night 101").get(0));
        // At level 0 nothing starts, so current still reports no event afterwards.
        CommandSourceStack player = host.command("cosmicevent start exposure_space:comet_night", 0);
        assertTrue(player.getSuccessMessages().isEmpty());
        assertTrue(player.getFailureMessages().get(0).getString().startsWith("Unknown or incomplete command"));
        assertEquals(List.of("No cosmic event tonight"), run("cosmicevent current"));
    }

    @Test
    void eventArgumentSuggestsLoadedEvents() {
        CommandDispatcher<CommandSourceStack> dispatcher = host.server.getCommands().getDispatcher();
        CommandSourceStack src = new CommandSourceStack(host.server, host.server.overworld(), host.player, 2);
        // Completing a partial id offers only loaded events that start with the typed text.
        List<String> suggested = dispatcher.getCompletionSuggestions(dispatcher.parse("cosmicevent start exposure_space:m", src))
                .join().getList().stream().map(Suggestion::getText).toList();
        assertEquals(List.of("exposure_space:meteor_shower"), suggested);
    }
}
