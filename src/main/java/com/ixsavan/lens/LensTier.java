package com.ixsavan.lens;

import com.mojang.serialization.Codec;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.util.StringRepresentable;

/**
 * Telescopic lens tiers, each with an analysis speed, a lock precision and a required
 * telescope focal length.
 */
public enum LensTier implements StringRepresentable {
    /**
     * The arguments are name, level, speed multiplier, lock degrees and focal length. Both level
     * and focal length rise with declaration order, and fromFocalLength depends on that.
     */
    BAD("bad", 1, 1.0f, 12.0f, 60),
    NORMAL("normal", 2, 1.4f, 9.0f, 120),
    GOOD("good", 3, 1.8f, 7.0f, 170),
    EXCELLENT("excellent", 4, 2.4f, 5.0f, 230),
    SCULK("sculk", 5, 3.2f, 3.5f, 290);

    /**
     * Persisted by serialized name, so renaming a tier's name string breaks saved data.
     */
    public static final Codec<LensTier> CODEC = StringRepresentable.fromEnum(LensTier::values);
    public static final StreamCodec<ByteBuf, LensTier> STREAM_CODEC =
            ByteBufCodecs.idMapper(i -> LensTier.values()[i], LensTier::ordinal);

    private final String name;
    private final int level;
    /** Analysis-speed multiplier. */
    private final float analysisSpeedMultiplier;
    /** Lock precision in degrees. Smaller is better. */
    private final float lockPrecisionDegrees;
    /** Minimum telescope focal length for this lens tier. */
    private final int requiredFocalLength;

    LensTier(String name, int level, float analysisSpeedMultiplier, float lockPrecisionDegrees,
             int requiredFocalLength) {
        this.name = name;
        this.level = level;
        this.analysisSpeedMultiplier = analysisSpeedMultiplier;
        this.lockPrecisionDegrees = lockPrecisionDegrees;
        this.requiredFocalLength = requiredFocalLength;
    }

    public int level() {
        return level;
    }

    public float analysisSpeedMultiplier() {
        return analysisSpeedMultiplier;
    }

    public float lockPrecisionDegrees() {
        return lockPrecisionDegrees;
    }

    /** Minimum focal length at which this lens tier applies. */
    public int requiredFocalLength() {
        return requiredFocalLength;
    }

    /**
     * The highest lens tier a given focal length can drive. Anything below the shortest
     * requirement yields {@link #BAD}.
     */
    public static LensTier fromFocalLength(int focalLength) {
        // The loop keeps the last tier whose requirement is met, e.g. 200 gives GOOD (170 ≤ 200 <
        // 230) and 30 gives BAD.
        LensTier best = BAD;
        for (LensTier t : values()) {
            if (focalLength >= t.requiredFocalLength) best = t;
        }
        return best;
    }

    /** {@code true} if this tier is strong enough to detect objects of the given requirement. */
    public boolean canDetect(LensTier requiredByObject) {
        // This compares the level field, not the ordinal.
        return this.level >= requiredByObject.level;
    }

    @Override
    public String getSerializedName() {
        return name;
    }

    /**
     * A level with no matching tier, e.g. 0 or 9, falls back to BAD.
     */
    public static LensTier byLevelOrLowest(int level) {
        for (LensTier t : values()) {
            if (t.level == level) return t;
        }
        return BAD;
    }
}
