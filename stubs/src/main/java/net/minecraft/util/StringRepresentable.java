// Stand-in for Minecraft's StringRepresentable: a serialized name, and a by-name codec for enums.
package net.minecraft.util;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import java.util.function.Supplier;

public interface StringRepresentable {
    String getSerializedName();

    static <E extends Enum<E> & StringRepresentable> Codec<E> fromEnum(Supplier<E[]> values) {
        // Reads names only; Minecraft's enum codec also takes ordinals under compressed ops.
        return Codec.STRING.comapFlatMap(name -> {
            for (E e : values.get()) {
                if (e.getSerializedName().equals(name)) {
                    return DataResult.success(e);
                }
            }
            return DataResult.error(() -> "Unknown element name: " + name);
        }, StringRepresentable::getSerializedName);
    }
}
