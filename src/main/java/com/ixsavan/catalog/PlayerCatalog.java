package com.ixsavan.catalog;

import com.mojang.datafixers.util.Either;
import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import io.netty.buffer.ByteBuf;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.Nullable;

/**
 * A player's persistent progress. Each studied object maps to a
 * {@link RewardState} recording when its yield window opened and how many
 * scans it has granted.
 */
public record PlayerCatalog(Map<ResourceLocation, RewardState> studied) {

    /**
     * Per-object scan state. {@link #FRESH} has no window start and no
     * recorded scans.
     */
    public record RewardState(long windowStart, int scans) {
        /**
         * Used for every id read from the oldest save shape, which holds no time or scan count.
         */
        public static final RewardState FRESH = new RewardState(0L, 0);

        /**
         * Both fields are optional and default to 0, so an empty entry decodes the same as FRESH.
         */
        public static final Codec<RewardState> CODEC = RecordCodecBuilder.create(i -> i.group(
                Codec.LONG.optionalFieldOf("window_start", 0L).forGetter(RewardState::windowStart),
                Codec.INT.optionalFieldOf("scans", 0).forGetter(RewardState::scans)
        ).apply(i, RewardState::new));

        /**
         * Field order here is the wire order (window start, then scans), so both sides must agree.
         * Varints keep small values to a few bytes.
         */
        public static final StreamCodec<ByteBuf, RewardState> STREAM_CODEC = StreamCodec.composite(
                ByteBufCodecs.VAR_LONG, RewardState::windowStart,
                ByteBufCodecs.VAR_INT, RewardState::scans,
                RewardState::new
        );
    }

    /**
     * Backed by Map.of(), so it cannot be modified; withState always copies.
     */
    public static final PlayerCatalog EMPTY = new PlayerCatalog(Map.of());

    /**
     * Accepts the current per-id {@link RewardState} map, the older id->time
     * map, and the oldest id-list shape so existing saves migrate in place.
     */
    public static final Codec<PlayerCatalog> CODEC = Codec.either(
            Codec.unboundedMap(ResourceLocation.CODEC, RewardState.CODEC),
            Codec.either(
                    Codec.unboundedMap(ResourceLocation.CODEC, Codec.LONG),
                    ResourceLocation.CODEC.listOf()))
            .xmap(
                    either -> either.map(
                            m -> new PlayerCatalog(Collections.unmodifiableMap(new LinkedHashMap<>(m))),
                            e -> e.map(PlayerCatalog::fromTimes, PlayerCatalog::fromIds)
                    ),
                    cat -> Either.left(cat.studied())
            );

    /**
     * Older id-to-time saves: each time becomes the window start with one scan already counted.
     * Encoding only ever writes the current map shape, so a migrated save is written back in the
     * newest form.
     */
    private static PlayerCatalog fromTimes(Map<ResourceLocation, Long> times) {
        Map<ResourceLocation, RewardState> m = new LinkedHashMap<>();
        times.forEach((id, t) -> m.put(id, new RewardState(t, 1)));
        return new PlayerCatalog(Collections.unmodifiableMap(m));
    }

    /**
     * Duplicate ids in the list collapse into one entry, which keeps the position of its first
     * occurrence.
     */
    private static PlayerCatalog fromIds(List<ResourceLocation> ids) {
        Map<ResourceLocation, RewardState> m = new LinkedHashMap<>();
        ids.forEach(id -> m.put(id, RewardState.FRESH));
        return new PlayerCatalog(Collections.unmodifiableMap(m));
    }

    /** True once this object has been studied. */
    public boolean hasStudied(ResourceLocation id) {
        return studied.containsKey(id);
    }

    public int count() {
        return studied.size();
    }

    /** State for {@code id}, or null when never studied. */
    @Nullable
    public RewardState state(ResourceLocation id) {
        return studied.get(id);
    }

    /**
     * Copy-on-write: returns a new catalog and leaves this one unchanged. Replacing an existing id
     * keeps its original iteration position.
     */
    public PlayerCatalog withState(ResourceLocation id, RewardState state) {
        Map<ResourceLocation, RewardState> next = new LinkedHashMap<>(studied);
        next.put(id, state);
        return new PlayerCatalog(Collections.unmodifiableMap(next));
    }
}
