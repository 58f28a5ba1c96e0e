package com.ixsavan.cosmic.event;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.List;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;

/**
 * Cosmic event — a temporary night event with simple modifiers and an
 * optional set of exclusive objects.
 *
 * External .json files (see CosmicEventManager#loadExternalEvents) add
 * events without rebuilding the mod: the event id is taken from the FILE
 * NAME (my_event.json -> exposure_space:my_event), not from a field inside
 * the JSON.
 *
 *   - nameKey: translation key (lang)
 *   - descriptionKey: optional description translation key
 *   - weight: chance share when picking an event
 *   - luckMultiplier: luck multiplier while the event is active
 *   - analysisSpeedMultiplier: analysis speed multiplier
 *   - exclusiveObjects: cosmic object ids tied to this event
 */
public record CosmicEvent(
        String nameKey,
        String descriptionKey,
        int weight,
        float luckMultiplier,
        float analysisSpeedMultiplier,
        List<ResourceLocation> exclusiveObjects) {

    /**
     * Only name_key is required; a file without it fails to parse. Missing optional fields default
     * to an empty description, weight 10, both multipliers 1.0 and no exclusive objects.
     */
    public static final Codec<CosmicEvent> CODEC = RecordCodecBuilder.create(in -> in.group(
            Codec.STRING.fieldOf("name_key").forGetter(CosmicEvent::nameKey),
            Codec.STRING.optionalFieldOf("description_key", "").forGetter(CosmicEvent::descriptionKey),
            Codec.INT.optionalFieldOf("weight", 10).forGetter(CosmicEvent::weight),
            Codec.FLOAT.optionalFieldOf("luck_multiplier", 1.0F).forGetter(CosmicEvent::luckMultiplier),
            Codec.FLOAT.optionalFieldOf("analysis_speed_multiplier", 1.0F).forGetter(CosmicEvent::analysisSpeedMultiplier),
            ResourceLocation.CODEC.listOf()
                    .optionalFieldOf("exclusive_objects", List.of())
                    .forGetter(CosmicEvent::exclusiveObjects))
            .apply(in, CosmicEvent::new));

    /**
     * Field order here must match read() exactly. The buffer carries no field names, so reordering
     * either side misreads every field after the change.
     */
    public void write(FriendlyByteBuf buf) {
        buf.writeUtf(nameKey);
        buf.writeUtf(descriptionKey);
        buf.writeVarInt(weight);
        buf.writeFloat(luckMultiplier);
        buf.writeFloat(analysisSpeedMultiplier);
        // The collection is written with a length prefix, which readList consumes.
        buf.writeCollection(exclusiveObjects, (b, id) -> b.writeResourceLocation(id));
    }

    public static CosmicEvent read(FriendlyByteBuf buf) {
        String name = buf.readUtf();
        String desc = buf.readUtf();
        // Weight travels as a VarInt, matching writeVarInt in write().
        int weight = buf.readVarInt();
        float luck = buf.readFloat();
        float analysis = buf.readFloat();
        List<ResourceLocation> excl = buf.readList(FriendlyByteBuf::readResourceLocation);
        return new CosmicEvent(name, desc, weight, luck, analysis, excl);
    }
}
