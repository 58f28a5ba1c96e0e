// Stand-in for Cloth Config's BooleanToggleBuilder: a Yes/No option.
package me.shedaniel.clothconfig2.impl.builders;

import java.util.Optional;

import me.shedaniel.clothconfig2.api.AbstractConfigListEntry;

import net.minecraft.network.chat.Component;

public class BooleanToggleBuilder extends FieldBuilder<Boolean, BooleanToggleBuilder> {
    public BooleanToggleBuilder(Component fieldName, boolean value) {
        super(fieldName, value);
    }

    @Override
    public AbstractConfigListEntry<Boolean> build() {
        // The Yes/No text is fixed literal text here, while the real builder uses a translation
        // key.
        return new AbstractConfigListEntry<>(fieldName, value, saveConsumer, v -> Component.literal(v ? "Yes" : "No"),
                v -> Optional.empty(), v -> v);
    }
}
