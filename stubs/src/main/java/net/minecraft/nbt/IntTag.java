// Stand-in for Minecraft's IntTag: a int value.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public final class IntTag extends NumericTag {
    private IntTag(int data) {
        super(data);
    }

    public static IntTag valueOf(int data) {
        // Makes a new tag on each call, unlike Minecraft, which caches small values.
        return new IntTag(data);
    }

    public byte getId() {
        return TAG_INT;
    }

    public void write(DataOutput output) throws IOException {
        output.writeInt(data.intValue());
    }
}
