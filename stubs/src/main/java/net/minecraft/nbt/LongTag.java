// Stand-in for Minecraft's LongTag: a long value.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public final class LongTag extends NumericTag {
    private LongTag(long data) {
        super(data);
    }

    /**
     * Always a new instance, unlike the game, which caches small values.
     */
    public static LongTag valueOf(long data) {
        return new LongTag(data);
    }

    public byte getId() {
        return TAG_LONG;
    }

    public void write(DataOutput output) throws IOException {
        output.writeLong(data.longValue());
    }
}
