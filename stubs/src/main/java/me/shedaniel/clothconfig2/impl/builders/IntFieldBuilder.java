// Stand-in for Cloth Config's IntFieldBuilder: a typed integer whose out-of-range values are errors that block saving.
package me.shedaniel.clothconfig2.impl.builders;

import java.util.Optional;

import me.shedaniel.clothconfig2.api.AbstractConfigListEntry;

import net.minecraft.network.chat.Component;

public class IntFieldBuilder extends FieldBuilder<Integer, IntFieldBuilder> {
    private int min = Integer.MIN_VALUE;
    private int max = Integer.MAX_VALUE;

    public IntFieldBuilder(Component fieldName, int value) {
        super(fieldName, value);
    }

    public IntFieldBuilder setMin(int min) {
        this.min = min;
        return this;
    }

    public IntFieldBuilder setMax(int max) {
        this.max = max;
        return this;
    }

    @Override
    public AbstractConfigListEntry<Integer> build() {
        int lo = min, hi = max;
        // The errors are literal English here, while the real entry builds them from translation
        // keys and also flags text that is not a number.
        return new AbstractConfigListEntry<>(fieldName, value, saveConsumer, v -> Component.literal(String.valueOf(v)),
                v -> v < lo ? Optional.of(Component.literal("Too small! (Min: " + lo + ")"))
                        : v > hi ? Optional.of(Component.literal("Too large! (Max: " + hi + ")"))
                        : Optional.empty(),
                v -> v);
    }
}
