/*
 * Describes one observable cosmic object as an immutable record, with a JSON Codec for data files
 * and a compact StreamCodec for the network. The nested SkyPlacement holds the object's sky
 * position and optional drift rates, and at(dayTime) turns that drift into the position at a given
 * moment. The JSON codec fills in defaults for omitted optional fields. The stream codec writes a
 * fixed field order that its reader must mirror exactly.
 */
package com.ixsavan.cosmic;

import com.ixsavan.lens.LensTier;
import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import io.netty.buffer.ByteBuf;

import java.util.List;
import java.util.Optional;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

/** Космический объект (цель обзора). Загружается из cosmic_object/*.json. */
public record CosmicObject(
        String nameKey,
        String descriptionKey,
        String typeKey,                 // ключ типа объекта для UI: type.exposure_space.<x>
        LensTier requiredTier,
        int baseAnalysisTicks,          // базовое время анализа, тики
        float appearanceChance,         // вероятность появления, 0..1
        ResourceLocation catalogTexture,
        List<ItemStack> rewards,        // награды за объект
        Optional<SkyPlacement> sky,     // позиция на небе; пусто — не задана
        float size,                     // размер объекта в каталоге
        Optional<String> wikipedia      // статья Википедии, необязательно
) {

    /**
     * Положение объекта на небе: yaw, pitch и разброс spread в градусах.
     * Ненулевые yawPerHour/pitchPerHour — движение объекта в градусах за час.
     */
    public record SkyPlacement(float yaw, float pitch, float spread, float yawPerHour, float pitchPerHour) {
        /** Неподвижный объект. */
        public SkyPlacement(float yaw, float pitch, float spread) {
            // Zero rates make moving() false, so at() returns this same instance unchanged.
            this(yaw, pitch, spread, 0f, 0f);
        }

        /**
         * Only yaw and pitch are required in JSON. Spread defaults to 10 and both rates to 0, so
         * omitting the rates gives a stationary object.
         */
        public static final Codec<SkyPlacement> CODEC = RecordCodecBuilder.create(inst -> inst.group(
                Codec.FLOAT.fieldOf("yaw").forGetter(SkyPlacement::yaw),
                Codec.FLOAT.fieldOf("pitch").forGetter(SkyPlacement::pitch),
                Codec.FLOAT.optionalFieldOf("spread", 10f).forGetter(SkyPlacement::spread),
                Codec.FLOAT.optionalFieldOf("yaw_per_hour", 0f).forGetter(SkyPlacement::yawPerHour),
                Codec.FLOAT.optionalFieldOf("pitch_per_hour", 0f).forGetter(SkyPlacement::pitchPerHour)
        ).apply(inst, SkyPlacement::new));

        /**
         * Writes five floats in declaration order. Reader and writer share this order, so adding a
         * field means changing both sides together.
         */
        public static final StreamCodec<ByteBuf, SkyPlacement> STREAM_CODEC = StreamCodec.composite(
                ByteBufCodecs.FLOAT, SkyPlacement::yaw,
                ByteBufCodecs.FLOAT, SkyPlacement::pitch,
                ByteBufCodecs.FLOAT, SkyPlacement::spread,
                ByteBufCodecs.FLOAT, SkyPlacement::yawPerHour,
                ByteBufCodecs.FLOAT, SkyPlacement::pitchPerHour,
                SkyPlacement::new);

        /**
         * The comparison is exact, so any nonzero rate, however small, counts as moving.
         */
        public boolean moving() {
            return yawPerHour != 0f || pitchPerHour != 0f;
        }

        /**
         * Позиция на момент dayTime: yaw вращается по кругу, pitch качается между -2° и -88°.
         */
        public SkyPlacement at(long dayTime) {
            if (!moving()) return this;
            // Only the time within the current day matters: dayTime 26000 becomes 2000, so hours
            // is 2.0.
            double hours = (dayTime % 24000L) / 1000.0;
            // With yaw 350, yawPerHour 15 and 2 hours the sum is 380, and 380 % 360 gives 20. The
            // +360 and the second % keep the result in 0..360 for negative inputs, because Java's
            // % keeps the dividend's sign: -30 becomes 330.
            float y = (float) (((yaw + yawPerHour * hours) % 360 + 360) % 360);
            float p = pitch;
            if (pitchPerHour != 0f) {
                double amp = 86.0;
                // Pitch follows a triangle wave over a band 86 degrees wide below -2. The phase
                // starts at the distance from -2, advances with time and wraps every 172 degrees.
                // Example: pitch -45, pitchPerHour 10 and 6 hours give 43 + 60 = 103.
                double phase = (Math.abs(pitch + 2) + pitchPerHour * hours) % (2 * amp);
                // Adding the period again turns a negative phase, produced by a negative rate,
                // into a positive one before the fold.
                phase = (phase + 2 * amp) % (2 * amp);
                // Phases above 86 fold back, so the object swings down to -88 and returns. Phase
                // 103 gives 172 - 103 = 69, so pitch is -71. At hour 0 the original -45 comes
                // back, and a starting pitch above -2, such as 0, maps to -4.
                p = (float) (-2 - (phase <= amp ? phase : 2 * amp - phase));
            }
            // The result keeps the spread and both rates of the original placement.
            return new SkyPlacement(y, p, spread, yawPerHour, pitchPerHour);
        }
    }

    /**
     * name_key, required_tier and catalog_texture are mandatory. The rest default to an empty
     * description, the unknown type key, 1200 ticks, chance 1.0, no rewards, size 24, no sky and
     * no wikipedia.
     */
    public static final Codec<CosmicObject> CODEC = RecordCodecBuilder.create(inst -> inst.group(
            Codec.STRING.fieldOf("name_key").forGetter(CosmicObject::nameKey),
            Codec.STRING.optionalFieldOf("description_key", "").forGetter(CosmicObject::descriptionKey),
            Codec.STRING.optionalFieldOf("type_key", "type.exposure_space.unknown").forGetter(CosmicObject::typeKey),
            LensTier.CODEC.fieldOf("required_tier").forGetter(CosmicObject::requiredTier),
            Codec.INT.optionalFieldOf("base_analysis_ticks", 1200).forGetter(CosmicObject::baseAnalysisTicks),
            Codec.FLOAT.optionalFieldOf("appearance_chance", 1.0f).forGetter(CosmicObject::appearanceChance),
            ResourceLocation.CODEC.fieldOf("catalog_texture").forGetter(CosmicObject::catalogTexture),
            ItemStack.CODEC.listOf().optionalFieldOf("rewards", List.of()).forGetter(CosmicObject::rewards),
            SkyPlacement.CODEC.optionalFieldOf("sky").forGetter(CosmicObject::sky),
            Codec.FLOAT.optionalFieldOf("size", 24f).forGetter(CosmicObject::size),
            Codec.STRING.optionalFieldOf("wikipedia").forGetter(CosmicObject::wikipedia)
    ).apply(inst, CosmicObject::new));

    /** Стрим-кодек: rewards и baseAnalysisTicks не передаются (на приёме — пустой список и 1200). */
    public static final StreamCodec<RegistryFriendlyByteBuf, CosmicObject> STREAM_CODEC = StreamCodec.of(
            (buf, o) -> {
                // The order of these writes defines the wire format and differs from the record's
                // component order, so the reader below must follow it step by step.
                buf.writeUtf(o.nameKey);
                buf.writeUtf(o.descriptionKey);
                buf.writeUtf(o.typeKey);
                // writeEnum sends the enum ordinal, so both sides need the same order of LensTier
                // constants.
                buf.writeEnum(o.requiredTier);
                buf.writeResourceLocation(o.catalogTexture);
                buf.writeFloat(o.appearanceChance);
                buf.writeFloat(o.size);
                // Sky is written inline as the same five floats that SkyPlacement.STREAM_CODEC
                // uses, behind the presence flag that writeOptional adds.
                buf.writeOptional(o.sky, (b, s) -> { b.writeFloat(s.yaw()); b.writeFloat(s.pitch()); b.writeFloat(s.spread()); b.writeFloat(s.yawPerHour()); b.writeFloat(s.pitchPerHour()); });
                buf.writeOptional(o.wikipedia, (b, w) -> b.writeUtf(w));
            },
            buf -> {
                String name = buf.readUtf();
                String desc = buf.readUtf();
                String type = buf.readUtf();
                LensTier tier = buf.readEnum(LensTier.class);
                ResourceLocation tex = buf.readResourceLocation();
                float chance = buf.readFloat();
                float size = buf.readFloat();
                // Reads the five sky floats in the order they were written: yaw, pitch, spread,
                // yaw rate and pitch rate.
                Optional<SkyPlacement> sky = buf.readOptional(b -> new SkyPlacement(b.readFloat(), b.readFloat(), b.readFloat(), b.readFloat(), b.readFloat()));
                Optional<String> wiki = buf.readOptional(b -> b.readUtf());
                // Because 1200 and the empty list equal the JSON defaults, a decoded object looks
                // like one whose data file omitted base_analysis_ticks and rewards.
                return new CosmicObject(name, desc, type, tier, 1200, chance, tex, List.of(), sky, size, wiki);
            });
}
