// Stand-in for DataFixerUpper's DynamicOps: how codecs read and build values of one data format (JSON, NBT, ...).
package com.mojang.serialization;

import com.mojang.datafixers.util.Pair;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.stream.Stream;

public interface DynamicOps<T> {
    T empty();

    T createNumeric(Number n);

    default T createByte(byte v) {
        return createNumeric(v);
    }

    default T createInt(int v) {
        return createNumeric(v);
    }

    default T createLong(long v) {
        return createNumeric(v);
    }

    default T createFloat(float v) {
        return createNumeric(v);
    }

    default T createBoolean(boolean v) {
        return createByte((byte) (v ? 1 : 0));
    }

    T createString(String value);

    DataResult<Number> getNumberValue(T input);

    default DataResult<Boolean> getBooleanValue(T input) {
        return getNumberValue(input).map(n -> n.byteValue() != 0);
    }

    DataResult<String> getStringValue(T input);

    T createList(Stream<T> input);

    DataResult<Stream<T>> getStream(T input);

    T createMap(Stream<Pair<T, T>> map);

    default T createMap(Map<T, T> map) {
        return createMap(map.entrySet().stream().map(e -> Pair.of(e.getKey(), e.getValue())));
    }

    DataResult<Stream<Pair<T, T>>> getMapValues(T input);

    // String-keyed view of a map value; its toString is the input's, for error messages.
    default DataResult<MapLike<T>> getMap(T input) {
        return getMapValues(input).map(entries -> {
            Map<String, T> byName = new LinkedHashMap<>();
            // Keys that are not strings are dropped and a repeated key keeps its last value;
            // DataFixerUpper's default getMap fails on a duplicate key.
            entries.forEach(p -> getStringValue(p.getFirst()).result().ifPresent(k -> byName.put(k, p.getSecond())));
            return new MapLike<T>() {
                public T get(String key) {
                    return byName.get(key);
                }

                @Override
                public String toString() {
                    return String.valueOf(input);
                }
            };
        });
    }

    /**
     * DataFixerUpper gives convertTo no default; this one tries map, list, string, then number,
     * and returns outOps.empty() for anything else.
     */
    @SuppressWarnings("unchecked")
    default <U> U convertTo(DynamicOps<U> outOps, T input) {
        if (outOps == this) return (U) input;
        if (input == null || input.equals(empty())) return outOps.empty();
        return getMapValues(input).result()
                .map(m -> outOps.createMap(m.map(p -> Pair.of(convertTo(outOps, p.getFirst()), convertTo(outOps, p.getSecond())))))
                .or(() -> getStream(input).result().map(l -> outOps.createList(l.map(e -> convertTo(outOps, e)))))
                .or(() -> getStringValue(input).result().map(outOps::createString))
                .or(() -> getNumberValue(input).result().map(outOps::createNumeric))
                .orElseGet(outOps::empty);
    }
}
