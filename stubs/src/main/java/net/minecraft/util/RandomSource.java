// Stand-in for Minecraft's RandomSource: a seeded random, deterministic for a given seed.
package net.minecraft.util;

import java.util.Random;

public interface RandomSource {
    static RandomSource create() {
        return new Impl(new Random().nextLong());
    }

    static RandomSource create(long seed) {
        return new Impl(seed);
    }

    int nextInt();

    int nextInt(int bound);

    long nextLong();

    boolean nextBoolean();

    float nextFloat();

    double nextDouble();

    final class Impl extends Random implements RandomSource {
        Impl(long seed) {
            super(seed);
        }
    }
}
