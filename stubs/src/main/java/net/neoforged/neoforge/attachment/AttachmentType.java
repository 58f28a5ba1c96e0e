// Stand-in for NeoForge's AttachmentType: default value, optional codec and copy-on-death flag of a data attachment.
package net.neoforged.neoforge.attachment;

import com.mojang.serialization.Codec;

import java.util.function.Supplier;

public final class AttachmentType<T> {
    final Supplier<T> defaultValue;
    Codec<T> codec;
    boolean copyOnDeath;

    private AttachmentType(Supplier<T> defaultValue) {
        this.defaultValue = defaultValue;
    }

    public static <T> Builder<T> builder(Supplier<T> defaultValue) {
        return new Builder<>(new AttachmentType<>(defaultValue));
    }

    public static final class Builder<T> {
        private final AttachmentType<T> type;

        private Builder(AttachmentType<T> type) {
            this.type = type;
        }

        public Builder<T> serialize(Codec<T> codec) {
            type.codec = codec;
            return this;
        }

        /**
         * Allowed here without a codec, unlike the game, which throws IllegalStateException when
         * no serializer was set first.
         */
        public Builder<T> copyOnDeath() {
            type.copyOnDeath = true;
            return this;
        }

        public AttachmentType<T> build() {
            return type;
        }
    }
}
