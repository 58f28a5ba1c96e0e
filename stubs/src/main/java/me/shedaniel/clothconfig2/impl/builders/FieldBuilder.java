// Stand-in for Cloth Config's FieldBuilder: the shared default value, save consumer and tooltip of an option builder.
package me.shedaniel.clothconfig2.impl.builders;

import java.util.function.Consumer;

import me.shedaniel.clothconfig2.api.AbstractConfigListEntry;

import net.minecraft.network.chat.Component;

public abstract class FieldBuilder<T, SELF extends FieldBuilder<T, SELF>> {
    protected final Component fieldName;
    protected final T value;
    protected Consumer<T> saveConsumer;

    protected FieldBuilder(Component fieldName, T value) {
        this.fieldName = fieldName;
        this.value = value;
    }

    @SuppressWarnings("unchecked")
    private SELF self() {
        return (SELF) this;
    }

    // The default and tooltip only feed the real screen's reset button and hover text, which this screen lacks.
    public SELF setDefaultValue(T defaultValue) {
        return self();
    }

    public SELF setSaveConsumer(Consumer<T> saveConsumer) {
        this.saveConsumer = saveConsumer;
        return self();
    }

    public SELF setTooltip(Component... tooltip) {
        return self();
    }

    public abstract AbstractConfigListEntry<T> build();
}
