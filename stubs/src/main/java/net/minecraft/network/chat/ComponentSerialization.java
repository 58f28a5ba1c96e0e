// Stand-in for Minecraft's ComponentSerialization: a text codec ("text"/"translate"+"with"/"extra"; style is not kept).
package net.minecraft.network.chat;

import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Stream;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import org.jetbrains.annotations.Nullable;

public final class ComponentSerialization {
    public static final Codec<Component> CODEC = new Codec<>() {
        public <T> DataResult<Pair<Component, T>> decode(DynamicOps<T> ops, T input) {
            return read(ops, input).map(c -> Pair.of(c, ops.empty()));
        }

        public <T> DataResult<T> encode(Component input, DynamicOps<T> ops, T prefix) {
            return DataResult.success(write(ops, input, true));
        }
    };
    public static final StreamCodec<RegistryFriendlyByteBuf, Component> STREAM_CODEC = ByteBufCodecs.fromCodecWithRegistries(CODEC);

    private ComponentSerialization() {
    }

    // A bare literal at the top is written as a plain string.
    private static <T> T write(DynamicOps<T> ops, Component c, boolean top) {
        MutableComponent m = c instanceof MutableComponent mc ? mc : Component.literal(c.getString());
        // Only the top level collapses to a plain string, while the game's codec also collapses
        // plain literal siblings and arguments.
        if (top && m.getKey() == null && m.getSiblings().isEmpty()) {
            return ops.createString(m.getString());
        }
        Map<T, T> map = new LinkedHashMap<>();
        if (m.getKey() == null) {
            map.put(ops.createString("text"), ops.createString(m.plainCopy().getString()));
        } else {
            map.put(ops.createString("translate"), ops.createString(m.getKey()));
            if (m.getArgs().length > 0) {
                map.put(ops.createString("with"), ops.createList(Arrays.stream(m.getArgs()).map(a -> writeArg(ops, a))));
            }
        }
        if (!m.getSiblings().isEmpty()) {
            map.put(ops.createString("extra"), ops.createList(m.getSiblings().stream().map(s -> write(ops, s, false))));
        }
        return ops.createMap(map);
    }

    private static <T> T writeArg(DynamicOps<T> ops, Object arg) {
        if (arg instanceof Component c) {
            return write(ops, c, false);
        }
        if (arg instanceof Integer i) {
            return ops.createInt(i);
        }
        if (arg instanceof Long l) {
            return ops.createLong(l);
        }
        // Booleans become strings here, where the game keeps them as boolean arguments.
        return arg instanceof Number n ? ops.createNumeric(n) : ops.createString(String.valueOf(arg));
    }

    private static <T> DataResult<Component> read(DynamicOps<T> ops, T input) {
        Optional<String> plain = ops.getStringValue(input).result();
        if (plain.isPresent()) {
            return DataResult.success(Component.literal(plain.get()));
        }
        // A list of components fails here, and so do score, selector, keybind and nbt contents,
        // all of which the game's codec reads.
        return ops.getMap(input).flatMap(map -> {
            MutableComponent c;
            T translate = map.get("translate");
            T text = map.get("text");
            if (translate != null) {
                List<Object> args = new ArrayList<>();
                for (T arg : list(ops, map.get("with"))) {
                    Optional<String> s = ops.getStringValue(arg).result();
                    Optional<Number> n = ops.getNumberValue(arg).result();
                    args.add(s.isPresent() ? s.get() : n.isPresent() ? n.get() : read(ops, arg).result().orElse(Component.empty()));
                }
                c = Component.translatable(ops.getStringValue(translate).result().orElse(""), args.toArray());
            } else if (text != null) {
                c = Component.literal(ops.getStringValue(text).result().orElse(""));
            } else {
                return DataResult.error(() -> "Not a text component: " + input);
            }
            for (T sibling : list(ops, map.get("extra"))) {
                read(ops, sibling).result().ifPresent(c::append);
            }
            return DataResult.success(c);
        });
    }

    private static <T> List<T> list(DynamicOps<T> ops, @Nullable T input) {
        return input == null ? List.of() : ops.getStream(input).result().map(Stream::toList).orElse(List.of());
    }
}
