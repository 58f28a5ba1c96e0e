// Stand-in for Architectury's NetworkManager: loopback between the integrated server and client.
package dev.architectury.networking;

import io.netty.buffer.Unpooled;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;

public final class NetworkManager {
    // The integrated client's player on the server side; null while no client is connected.
    public static ServerPlayer connectedPlayer;

    private static final Map<ResourceLocation, NetworkReceiver<RegistryFriendlyByteBuf>> S2C = new HashMap<>();
    private static final Map<ResourceLocation, NetworkReceiver<RegistryFriendlyByteBuf>> C2S = new HashMap<>();
    private static final Set<ResourceLocation> S2C_TYPES = new HashSet<>();

    public static void registerReceiver(Side side, ResourceLocation id, NetworkReceiver<RegistryFriendlyByteBuf> receiver) {
        (side == Side.S2C ? S2C : C2S).put(id, receiver);
        if (side == Side.S2C) S2C_TYPES.add(id);
    }

    public static void registerS2CPayloadType(ResourceLocation id) {
        S2C_TYPES.add(id);
    }

    public static boolean canPlayerReceive(ServerPlayer player, ResourceLocation id) {
        return player != null && player == connectedPlayer && S2C.containsKey(id);
    }

    public static boolean canServerReceive(ResourceLocation id) {
        return connectedPlayer != null && C2S.containsKey(id);
    }

    public static void sendToPlayer(ServerPlayer player, ResourceLocation id, RegistryFriendlyByteBuf buf) {
        if (!S2C_TYPES.contains(id)) throw new IllegalStateException("Unknown S2C payload type " + id);
        // Delivery runs synchronously inside this call and reaches only connectedPlayer;
        // Architectury's NetworkManager writes the packet to the given player's connection
        // instead.
        if (player == connectedPlayer && S2C.containsKey(id)) {
            S2C.get(id).receive(copy(buf), new Context(Minecraft.getInstance().player));
        }
    }

    public static void sendToServer(ResourceLocation id, RegistryFriendlyByteBuf buf) {
        if (!canServerReceive(id)) throw new IllegalStateException("Server cannot receive " + id);
        C2S.get(id).receive(copy(buf), new Context(connectedPlayer));
    }

    // The receiver reads its own buffer over the sent bytes, as if they had crossed the wire.
    private static RegistryFriendlyByteBuf copy(RegistryFriendlyByteBuf buf) {
        return new RegistryFriendlyByteBuf(Unpooled.copiedBuffer(buf), buf.registryAccess());
    }

    public enum Side {
        S2C,
        C2S
    }

    public interface NetworkReceiver<T> {
        void receive(T value, PacketContext context);
    }

    public interface PacketContext {
        Player getPlayer();

        void queue(Runnable runnable);
    }

    private record Context(Player getPlayer) implements PacketContext {
        @Override
        public void queue(Runnable runnable) {
            // The task runs at once on the calling thread, while Architectury's context queues it
            // for the game's main thread.
            runnable.run();
        }
    }
}
