// Stand-in for Minecraft's DoubleTag: a double value.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public final class DoubleTag extends NumericTag {
    private DoubleTag(double data) {
        super(data);
    }

    /**
     * Always allocates; Minecraft reuses one shared tag for 0.0.
     */
    public static DoubleTag valueOf(double data) {
        return new DoubleTag(data);
    }

    public byte getId() {
        return TAG_DOUBLE;
    }

    public void write(DataOutput output) throws IOException {
        output.writeDouble(data.doubleValue());
    }
}
