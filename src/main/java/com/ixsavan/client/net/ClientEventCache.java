package com.ixsavan.client.net;

import com.ixsavan.cosmic.event.CosmicEvent;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

import org.jetbrains.annotations.Nullable;

/**
 * Client-side mirror of the server's cosmic event state: the active cosmic event (if any) and the
 * full exclusive-object set, as last synced. Drives the luck multiplier and object visibility.
 * Written from the packet receiver; read during HUD/render passes.
 */
@OnlyIn(Dist.CLIENT)
public final class ClientEventCache {

    /**
     * These fields are volatile because the packet receiver writes them and HUD/render passes read
     * them.
     */
    @Nullable
    private static volatile ResourceLocation activeId;
    @Nullable
    private static volatile CosmicEvent active;
    private static volatile Set<ResourceLocation> allExclusive = Set.of();

    private ClientEventCache() {
    }

    /** Receiver-thread update from a snapshot. */
    public static void set(@Nullable ResourceLocation id, @Nullable CosmicEvent event, Set<ResourceLocation> exclusive) {
        activeId = id;
        active = event;
        // This stores an immutable snapshot. hiddenNow() copies it before removing anything.
        allExclusive = Set.copyOf(exclusive);
    }

    @Nullable
    public static ResourceLocation activeId() {
        return activeId;
    }

    @Nullable
    public static CosmicEvent active() {
        return active;
    }

    /** Effective luck: 1 with no active event, the event's multiplier (floored at 0) otherwise. */
    public static float luck() {
        // The field is read once into a local so the null check and the call see the same event
        // even if set() runs in between.
        CosmicEvent ev = active;
        // A negative multiplier, for example -0.5, becomes 0, which makes every object absent for
        // the night.
        return ev != null ? Math.max(0f, ev.luckMultiplier()) : 1f;
    }

    /** Whether {@code objectId} may be observed/cataloged right now (not hidden by an exclusive rule). */
    public static boolean objectAllowed(ResourceLocation objectId) {
        // Objects outside every exclusive set are always allowed. An exclusive object is allowed
        // only while the active event lists it.
        if (!allExclusive.contains(objectId)) return true;
        CosmicEvent ev = active;
        return ev != null && ev.exclusiveObjects().contains(objectId);
    }

    /**
     * Objects currently <b>hidden</b> by the exclusive rules (i.e. all exclusive objects minus
     * the active event's own exclusive objects).
     */
    public static Set<ResourceLocation> hiddenNow() {
        // With no exclusive objects, this returns the shared empty set. Otherwise it works on a
        // fresh mutable copy so removing entries leaves the cache untouched.
        if (allExclusive.isEmpty()) return Set.of();
        HashSet<ResourceLocation> out = new HashSet<>(allExclusive);
        CosmicEvent ev = active;
        if (ev != null) out.removeAll(ev.exclusiveObjects());
        return out;
    }
}
