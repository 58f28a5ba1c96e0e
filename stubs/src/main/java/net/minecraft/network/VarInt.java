// Stand-in for Minecraft's VarInt: 7-bit groups, low first, high bit = more follows.
package net.minecraft.network;

import io.netty.buffer.ByteBuf;

public final class VarInt {
    private VarInt() {
    }

    public static ByteBuf write(ByteBuf buf, int value) {
        return VarLong.write(buf, value & 0xFFFFFFFFL);
    }

    /**
     * No five-byte limit, unlike the game's check.
     */
    public static int read(ByteBuf buf) {
        return (int) VarLong.read(buf);
    }
}
