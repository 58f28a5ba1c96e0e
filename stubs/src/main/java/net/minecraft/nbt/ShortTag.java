// Stand-in for Minecraft's ShortTag: a short value.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public final class ShortTag extends NumericTag {
    private ShortTag(short data) {
        super(data);
    }

    /**
     * Always a new instance, unlike the game, which caches small values.
     */
    public static ShortTag valueOf(short data) {
        return new ShortTag(data);
    }

    public byte getId() {
        return TAG_SHORT;
    }

    public void write(DataOutput output) throws IOException {
        output.writeShort(data.shortValue());
    }
}
