// Stand-in for Minecraft's BuiltInRegistries: the static registries and a lookup by registry key.
package net.minecraft.core.registries;

import net.minecraft.core.DefaultedRegistry;
import net.minecraft.core.MappedRegistry;
import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import org.jetbrains.annotations.Nullable;

public final class BuiltInRegistries {
    public static final DefaultedRegistry<Item> ITEM = new DefaultedRegistry<>("minecraft:air", Registries.ITEM);
    public static final DefaultedRegistry<Block> BLOCK = new DefaultedRegistry<>("minecraft:air", Registries.BLOCK);
    public static final Registry<BlockEntityType<?>> BLOCK_ENTITY_TYPE = new MappedRegistry<>(Registries.BLOCK_ENTITY_TYPE);
    public static final Registry<MenuType<?>> MENU = new MappedRegistry<>(Registries.MENU);
    public static final Registry<DataComponentType<?>> DATA_COMPONENT_TYPE = new MappedRegistry<>(Registries.DATA_COMPONENT_TYPE);
    public static final Registry<CreativeModeTab> CREATIVE_MODE_TAB = new MappedRegistry<>(Registries.CREATIVE_MODE_TAB);

    static {
        // Registers the vanilla components; safe when DataComponents is what triggered this class.
        DataComponents.bootstrap();
    }

    private BuiltInRegistries() {
    }

    @Nullable
    public static Registry<?> byKey(ResourceKey<? extends Registry<?>> key) {
        // Only these six registries are searched, so any other key gives null, unlike Minecraft,
        // whose root registry holds every built-in registry.
        for (Registry<?> registry : new Registry<?>[] {ITEM, BLOCK, BLOCK_ENTITY_TYPE, MENU, DATA_COMPONENT_TYPE, CREATIVE_MODE_TAB}) {
            if (registry.key().equals(key)) {
                return registry;
            }
        }
        return null;
    }
}
