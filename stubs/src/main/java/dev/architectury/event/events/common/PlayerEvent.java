// Stand-in for Architectury's PlayerEvent: the player-join event.
package dev.architectury.event.events.common;

import dev.architectury.event.Event;
import dev.architectury.event.EventFactory;

import net.minecraft.server.level.ServerPlayer;

public interface PlayerEvent {
    Event<PlayerJoin> PLAYER_JOIN = EventFactory.createLoop();

    interface PlayerJoin {
        void join(ServerPlayer player);
    }
}
