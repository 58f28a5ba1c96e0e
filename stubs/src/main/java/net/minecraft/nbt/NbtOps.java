// Stand-in for Minecraft's NbtOps: DynamicOps over NBT tags.
package net.minecraft.nbt;

import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Stream;

public class NbtOps implements DynamicOps<Tag> {
    public static final NbtOps INSTANCE = new NbtOps();

    protected NbtOps() {
    }

    public Tag empty() {
        return EndTag.INSTANCE;
    }

    /**
     * createShort is not overridden, so through DynamicOps' default a short comes out as a
     * DoubleTag, where the game's NbtOps makes a ShortTag.
     */
    public Tag createNumeric(Number n) {
        return DoubleTag.valueOf(n.doubleValue());
    }

    public Tag createByte(byte v) {
        return ByteTag.valueOf(v);
    }

    public Tag createInt(int v) {
        return IntTag.valueOf(v);
    }

    public Tag createLong(long v) {
        return LongTag.valueOf(v);
    }

    public Tag createFloat(float v) {
        return FloatTag.valueOf(v);
    }

    public Tag createBoolean(boolean v) {
        return ByteTag.valueOf(v);
    }

    public Tag createString(String value) {
        return StringTag.valueOf(value);
    }

    public DataResult<Number> getNumberValue(Tag input) {
        return input instanceof NumericTag n ? DataResult.success(n.getAsNumber()) : DataResult.error(() -> "Not a number: " + input);
    }

    public DataResult<String> getStringValue(Tag input) {
        return input instanceof StringTag s ? DataResult.success(s.getAsString()) : DataResult.error(() -> "Not a string: " + input);
    }

    // Mixed element types are stored as compounds, each non-compound wrapped under the key "".
    public Tag createList(Stream<Tag> input) {
        List<Tag> tags = input.toList();
        boolean mixed = tags.stream().map(Tag::getId).distinct().count() > 1;
        ListTag list = new ListTag();
        for (Tag t : tags) {
            if (mixed && !(t instanceof CompoundTag c && !isWrapper(c))) {
                CompoundTag wrapper = new CompoundTag();
                wrapper.put("", t);
                t = wrapper;
            }
            list.add(t);
        }
        return list;
    }

    private static boolean isWrapper(CompoundTag tag) {
        return tag.size() == 1 && tag.contains("");
    }

    public DataResult<Stream<Tag>> getStream(Tag input) {
        if (input instanceof ListTag list) {
            return DataResult.success(list.stream().map(t -> t instanceof CompoundTag c && isWrapper(c) ? c.get("") : t));
        }
        if (input instanceof IntArrayTag array) {
            return DataResult.success(Arrays.stream(array.getAsIntArray()).mapToObj(IntTag::valueOf));
        }
        // Byte and long array tags give an error here, while the game's NbtOps streams them.
        return DataResult.error(() -> "Not a list: " + input);
    }

    public Tag createMap(Stream<Pair<Tag, Tag>> map) {
        CompoundTag tag = new CompoundTag();
        map.forEach(p -> tag.put(p.getFirst().getAsString(), p.getSecond()));
        return tag;
    }

    public DataResult<Stream<Pair<Tag, Tag>>> getMapValues(Tag input) {
        if (input instanceof CompoundTag tag) {
            return DataResult.success(tag.getAllKeys().stream().map(k -> Pair.of(StringTag.valueOf(k), tag.get(k))));
        }
        return DataResult.error(() -> "Not a map: " + input);
    }

    @Override
    public String toString() {
        return "NBT";
    }
}
