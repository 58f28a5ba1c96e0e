// Stand-in for DataFixerUpper's MapLike: read access to the entries of one encoded map.
package com.mojang.serialization;

/**
 * Unlike DataFixerUpper's MapLike, only lookup by string key exists.
 */
public interface MapLike<T> {
    T get(String key);
}
