/*
 * Sends the current global event and the set of exclusive-kind ids from server to client. A
 * leading boolean says whether an event follows. The event writes and reads its own body through
 * CosmicEvent.
 */
package com.ixsavan.net.payload;

import com.ixsavan.ESRef;
import com.ixsavan.cosmic.event.CosmicEvent;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.Nullable;

/** Server → client: the current global event (id + event) and the exclusive-kind set. */
public record EventStateS2CPayload(@Nullable ResourceLocation activeId, @Nullable CosmicEvent active,
                                   Set<ResourceLocation> allExclusive) {
    public static final ResourceLocation ID = ESRef.id("event_state_sync");

    public void encode(FriendlyByteBuf buf) {
        // The flag is true only when both the id and the event are non-null. A half-set pair is
        // therefore sent as no event and decodes with both fields null.
        buf.writeBoolean(activeId != null && active != null);
        if (activeId != null && active != null) {
            buf.writeResourceLocation(activeId);
            active.write(buf);
        }
        buf.writeCollection(allExclusive, (b, loc) -> b.writeResourceLocation(loc));
    }

    public static EventStateS2CPayload decode(FriendlyByteBuf buf) {
        ResourceLocation id = null;
        CosmicEvent ev = null;
        if (buf.readBoolean()) {
            id = buf.readResourceLocation();
            ev = CosmicEvent.read(buf);
        }
        // Order is not kept, since the set is rebuilt as a HashSet.
        Set<ResourceLocation> excl = buf.readCollection(HashSet::new, b -> b.readResourceLocation());
        return new EventStateS2CPayload(id, ev, excl);
    }
}
