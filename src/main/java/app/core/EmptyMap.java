/*
 * An immutable map with no entries, shared as INSTANCE and extended by the other empty-map classes
 * to give further singletons. Lookups always miss and get returns null. Its views reuse the shared
 * empty set and empty list, so no collection is created per call.
 */
package app.core;

import java.io.Serializable;
import java.util.AbstractMap;
import java.util.Collection;
import java.util.Map;
import java.util.Set;

// kotlin.collections.EmptyMap (emptyMap()); the other EmptyMap names extend it.
public class EmptyMap extends AbstractMap implements Serializable {
    public static final EmptyMap INSTANCE = new EmptyMap();

    protected EmptyMap() {
    }

    @Override
    public boolean equals(Object other) {
        // Equal to any empty Map; the hash of 0 matches the sum of entry hashes of an empty map.
        return other instanceof Map && ((Map) other).isEmpty();
    }

    @Override
    public int hashCode() {
        return 0;
    }

    @Override
    public String toString() {
        return "{}";
    }

    @Override
    public int size() {
        return 0;
    }

    @Override
    public boolean isEmpty() {
        return true;
    }

    @Override
    public boolean containsKey(Object key) {
        return false;
    }

    @Override
    public boolean containsValue(Object value) {
        return false;
    }

    @Override
    public Object get(Object key) {
        return null;
    }

    @Override
    public Set entrySet() {
        return EmptySets.INSTANCE;
    }

    @Override
    public Set keySet() {
        return EmptySets.INSTANCE;
    }

    @Override
    public Collection values() {
        return EmptyLists.INSTANCE;
    }
}
