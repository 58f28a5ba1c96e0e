// Stand-in for Minecraft's ByteTag: a byte value.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public final class ByteTag extends NumericTag {
    private ByteTag(byte data) {
        super(data);
    }

    public static ByteTag valueOf(byte data) {
        // Makes a new tag on each call, unlike Minecraft, which hands out cached instances.
        return new ByteTag(data);
    }

    public byte getId() {
        return TAG_BYTE;
    }

    public void write(DataOutput output) throws IOException {
        output.writeByte(data.byteValue());
    }

    public static ByteTag valueOf(boolean value) {
        return new ByteTag((byte) (value ? 1 : 0));
    }
}
