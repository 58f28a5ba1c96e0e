// Stand-in for Minecraft's RandomSource: a seeded random, deterministic for a given seed.
package net.minecraft.util;

import java.util.Random;

public interface RandomSource {
    static RandomSource create(long seed) {
        return new Impl(seed);
    }

    int nextInt(int bound);

    float nextFloat();

    final class Impl extends Random implements RandomSource {
        Impl(long seed) {
            super(seed);
        }
    }
}
