// Stand-in for Jade's loader: loads @WailaPlugin classes and builds server data and tooltips for a looked-at block.
package snownee.jade.impl;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import snownee.jade.api.BlockAccessor;
import snownee.jade.api.IBlockComponentProvider;
import snownee.jade.api.IServerDataProvider;
import snownee.jade.api.ITooltip;
import snownee.jade.api.IWailaPlugin;
import snownee.jade.api.WailaPlugin;
import snownee.jade.api.config.IPluginConfig;
import snownee.jade.api.ui.BoxStyle;
import snownee.jade.api.ui.IElement;
import snownee.jade.api.ui.IElementHelper;
import snownee.jade.api.ui.IProgressStyle;

public final class WailaHost {
    public static final IElementHelper ELEMENTS = new IElementHelper() {
        @Override
        public IElement progress(float progress, Component text, IProgressStyle style, BoxStyle boxStyle, boolean canDecrease) {
            return new ProgressElement(progress, text, (ProgressStyle) style, boxStyle, canDecrease);
        }

        @Override
        public IProgressStyle progressStyle() {
            return new ProgressStyle(0xFFFFFFFF, 0xFFFFFFFF, 0xFFFFFFFF);
        }
    };
    private static final IPluginConfig CONFIG = new IPluginConfig() {
    };

    private static final Map<Class<? extends BlockEntity>, List<IServerDataProvider<BlockAccessor>>> DATA = new LinkedHashMap<>();
    private static final Map<Class<? extends Block>, List<IBlockComponentProvider>> COMPONENTS = new LinkedHashMap<>();

    // Loads every class carrying @WailaPlugin (others are skipped); client registration runs only when client is true.
    public static List<IWailaPlugin> loadPlugins(Collection<Class<?>> classes, boolean client) {
        List<IWailaPlugin> loaded = new ArrayList<>();
        for (Class<?> type : classes) {
            if (!type.isAnnotationPresent(WailaPlugin.class) || !IWailaPlugin.class.isAssignableFrom(type)) continue;
            IWailaPlugin plugin;
            try {
                plugin = (IWailaPlugin) type.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            plugin.register((provider, beClass) ->
                    DATA.computeIfAbsent(beClass, c -> new ArrayList<>()).add(provider));
            if (client) {
                plugin.registerClient((provider, blockClass) ->
                        COMPONENTS.computeIfAbsent(blockClass, c -> new ArrayList<>()).add(provider));
            }
            loaded.add(plugin);
        }
        return loaded;
    }

    // Server side: the data every provider registered for the block entity's class (or a superclass) writes.
    public static CompoundTag serverData(Level level, BlockPos pos) {
        CompoundTag data = new CompoundTag();
        Accessor accessor = new Accessor(level.getBlockState(pos), level.getBlockEntity(pos), data);
        DATA.forEach((type, providers) -> {
            if (type.isInstance(accessor.getBlockEntity())) providers.forEach(p -> p.appendServerData(data, accessor));
        });
        return data;
    }

    // Client side: the tooltip the component providers build from a copy of the server data, as if it was synced.
    public static Tooltip tooltip(Level level, BlockPos pos) {
        Accessor accessor = new Accessor(level.getBlockState(pos), level.getBlockEntity(pos), serverData(level, pos).copy());
        Tooltip tooltip = new Tooltip();
        // All matching providers run here, in registration order; Jade skips providers turned off
        // in its config and orders the rest by priority.
        COMPONENTS.forEach((type, providers) -> {
            if (type.isInstance(accessor.getBlock())) providers.forEach(p -> p.appendTooltip(tooltip, accessor, CONFIG));
        });
        return tooltip;
    }

    private record Accessor(BlockState getBlockState, BlockEntity getBlockEntity, CompoundTag getServerData)
            implements BlockAccessor {
        @Override
        public Block getBlock() {
            return getBlockState.getBlock();
        }
    }

    public static final class Tooltip implements ITooltip {
        private final List<IElement> elements = new ArrayList<>();

        @Override
        public void add(Component component) {
            elements.add(new TextElement(component));
        }

        @Override
        public void add(IElement element) {
            elements.add(element);
        }

        public List<IElement> elements() {
            return List.copyOf(elements);
        }

        public List<Component> lines() {
            return elements.stream().filter(TextElement.class::isInstance).map(e -> ((TextElement) e).text()).toList();
        }

        public List<ProgressElement> progressBars() {
            return elements.stream().filter(ProgressElement.class::isInstance).map(ProgressElement.class::cast).toList();
        }
    }

    public record TextElement(Component text) implements IElement {
    }

    public record ProgressElement(float progress, Component text, ProgressStyle style, BoxStyle boxStyle,
            boolean canDecrease) implements IElement {
    }

    public record ProgressStyle(int color, int color2, int textColor) implements IProgressStyle {
        @Override
        public IProgressStyle color(int color, int color2) {
            return new ProgressStyle(color, color2, textColor);
        }

        @Override
        public IProgressStyle textColor(int color) {
            return new ProgressStyle(this.color, color2, color);
        }
    }
}
