// Stand-in for Cloth Config's IntSliderBuilder: an integer slider that can only hold values in [min, max].
package me.shedaniel.clothconfig2.impl.builders;

import java.util.Optional;
import java.util.function.Function;

import me.shedaniel.clothconfig2.api.AbstractConfigListEntry;

import net.minecraft.network.chat.Component;

public class IntSliderBuilder extends FieldBuilder<Integer, IntSliderBuilder> {
    private final int min;
    private final int max;
    private Function<Integer, Component> textGetter = v -> Component.literal(String.valueOf(v));

    public IntSliderBuilder(Component fieldName, int value, int min, int max) {
        super(fieldName, value);
        this.min = min;
        this.max = max;
    }

    public IntSliderBuilder setTextGetter(Function<Integer, Component> textGetter) {
        this.textGetter = textGetter;
        return this;
    }

    @Override
    public AbstractConfigListEntry<Integer> build() {
        return new AbstractConfigListEntry<>(fieldName, value, saveConsumer, textGetter, v -> Optional.empty(),
                v -> Math.max(min, Math.min(max, v)));
    }
}
