// Stand-in for Cloth Config's AbstractConfigListEntry: one option's current value, default, range check and save consumer.
package me.shedaniel.clothconfig2.api;

import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.UnaryOperator;

import net.minecraft.network.chat.Component;

public class AbstractConfigListEntry<T> {
    private final Component fieldName;
    private final Consumer<T> saveConsumer;
    private final Function<T, Component> textGetter;
    private final Function<T, Optional<Component>> errorSupplier;
    private final UnaryOperator<T> valueFilter;
    private T value;

    // valueFilter adjusts what the widget can hold (a slider clamps); errorSupplier flags values that block saving.
    public AbstractConfigListEntry(Component fieldName, T value, Consumer<T> saveConsumer, Function<T, Component> textGetter,
                                   Function<T, Optional<Component>> errorSupplier, UnaryOperator<T> valueFilter) {
        this.fieldName = fieldName;
        this.saveConsumer = saveConsumer;
        this.textGetter = textGetter;
        this.errorSupplier = errorSupplier;
        this.valueFilter = valueFilter;
        this.value = valueFilter.apply(value);
    }

    public Component getFieldName() {
        return fieldName;
    }

    public T getValue() {
        return value;
    }

    // Test-facing: what the player would type or slide into the widget.
    public void setValue(T value) {
        this.value = valueFilter.apply(value);
    }

    public Component getValueText() {
        return textGetter.apply(value);
    }

    public Optional<Component> getError() {
        return errorSupplier.apply(value);
    }

    public void save() {
        // A value with an error is quietly not saved here; in Cloth Config the screen's save
        // button is disabled while any entry shows an error.
        if (saveConsumer != null && getError().isEmpty()) saveConsumer.accept(value);
    }
}
