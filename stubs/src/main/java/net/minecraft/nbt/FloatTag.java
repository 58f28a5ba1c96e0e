// Stand-in for Minecraft's FloatTag: a float value.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public final class FloatTag extends NumericTag {
    private FloatTag(float data) {
        super(data);
    }

    /**
     * Always allocates; Minecraft reuses one shared tag for 0.0F.
     */
    public static FloatTag valueOf(float data) {
        return new FloatTag(data);
    }

    public byte getId() {
        return TAG_FLOAT;
    }

    public void write(DataOutput output) throws IOException {
        output.writeFloat(data.floatValue());
    }
}
