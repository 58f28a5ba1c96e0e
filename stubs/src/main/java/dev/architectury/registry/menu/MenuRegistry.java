// Stand-in for Architectury's MenuRegistry: extended menu types and opening them on the server and, through the loopback, the client.
package dev.architectury.registry.menu;

import dev.architectury.networking.NetworkManager;

import io.netty.buffer.Unpooled;

import java.util.function.Consumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;

public final class MenuRegistry {
    private static int containerCounter;

    public static <T extends AbstractContainerMenu> MenuType<T> ofExtended(ExtendedMenuTypeFactory<T> factory) {
        return new MenuType<>((id, inventory) -> factory.create(id, inventory, null)) {
            @Override
            public T create(int containerId, Inventory playerInventory, RegistryFriendlyByteBuf extraData) {
                return factory.create(containerId, playerInventory, extraData);
            }
        };
    }

    public static void openExtendedMenu(ServerPlayer player, MenuProvider provider, Consumer<RegistryFriendlyByteBuf> bufWriter) {
        if (player.containerMenu != null) player.closeContainer();
        // One counter is shared by all players here, where vanilla keeps one per player; it still
        // runs 1 to 100 and then wraps back to 1.
        int id = containerCounter = containerCounter % 100 + 1;
        AbstractContainerMenu menu = provider.createMenu(id, player.getInventory(), player);
        if (menu == null) return;
        player.containerMenu = menu;
        // Nothing is sent over a network here: the byte writer runs only for the loopback player,
        // where Architectury writes the bytes into an open-screen packet for every player.
        if (player != NetworkManager.connectedPlayer) return;

        // The client half: the same bytes the server wrote build the client menu, then its screen opens.
        RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf(Unpooled.buffer(), player.registryAccess());
        bufWriter.accept(buf);
        openOnClient(menu.getType(), id, Minecraft.getInstance().player, buf, provider);
    }

    private static <M extends AbstractContainerMenu> void openOnClient(MenuType<M> type, int id, LocalPlayer clientPlayer,
            RegistryFriendlyByteBuf buf, MenuProvider provider) {
        M clientMenu = type.create(id, clientPlayer.getInventory(), buf);
        clientPlayer.containerMenu = clientMenu;
        MenuScreens.open(type, clientMenu, clientPlayer.getInventory(), provider.getDisplayName());
    }

    public interface ExtendedMenuTypeFactory<T extends AbstractContainerMenu> {
        T create(int id, Inventory inventory, RegistryFriendlyByteBuf buf);
    }
}
