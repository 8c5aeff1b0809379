/*
 * Builds and reads maps made from pairs. mapOf and toMap presize a LinkedHashMap with mapCapacity,
 * and return EmptyMap.INSTANCE or an immutable singleton map for zero or one entry. Several
 * methods only forward to mapOf, toMap or toReadOnlyMap under other names, and getValue tells a
 * missing key apart from one mapped to null.
 */
package app.core;

import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.NoSuchElementException;

// kotlin.collections.MapsKt: mapOf(vararg pairs), toMap, getValue, mapCapacity, plus, putAll (pairs are kotlin.Pair = ValuePair).
public class MapUtils {

    /**
     * Sizes a hash map so that expectedSize entries stay under the default 0.75 load factor: 60
     * gives (int)(60 / 0.75 + 1) = 81, sizes 0 to 2 get one extra slot, 2^30 and above give
     * Integer.MAX_VALUE, and negative sizes are returned unchanged.
     */
    public static int mapCapacity(int expectedSize) {
        if (expectedSize < 0) {
            return expectedSize;
        }
        if (expectedSize < 3) {
            return expectedSize + 1;
        }
        if (expectedSize < (1 << 30)) {
            return (int) (expectedSize / 0.75f + 1.0f);
        }
        return Integer.MAX_VALUE;
    }

    public static int capacityFor(int expectedSize) {
        return mapCapacity(expectedSize);
    }

    public static Map mapOf(ValuePair... pairs) {
        if (pairs.length == 0) {
            return EmptyMap.INSTANCE;
        }
        LinkedHashMap map = new LinkedHashMap(mapCapacity(pairs.length));
        // A later pair with an equal key replaces the earlier value but keeps the earlier key's
        // position.
        for (ValuePair pair : pairs) {
            map.put(pair.first, pair.second);
        }
        return map;
    }

    public static Map pairsToMap(ValuePair... pairs) {
        return mapOf(pairs);
    }

    public static Map asList(ValuePair... pairs) {
        return mapOf(pairs);
    }

    public static Map buildColumns(ValuePair... pairs) {
        return mapOf(pairs);
    }

    // Iterable<Pair>.toMap()
    public static Map toMap(Iterable pairs) {
        // A collection reports its size up front, so the map can be presized; other iterables are
        // gathered into a default-sized map first and then copied through toReadOnlyMap.
        if (pairs instanceof Collection) {
            Collection collection = (Collection) pairs;
            if (collection.isEmpty()) {
                return EmptyMap.INSTANCE;
            }
            if (collection.size() == 1) {
                ValuePair pair = (ValuePair) collection.iterator().next();
                return Collections.singletonMap(pair.first, pair.second);
            }
            LinkedHashMap map = new LinkedHashMap(mapCapacity(collection.size()));
            putPairs(map, pairs);
            return map;
        }
        LinkedHashMap map = new LinkedHashMap();
        putPairs(map, pairs);
        return toReadOnlyMap(map);
    }

    public static Map pairsToMap(Iterable pairs) {
        return toMap(pairs);
    }

    public static Map unmodifiable(Iterable pairs) {
        return toMap(pairs);
    }

    private static void putPairs(Map map, Iterable pairs) {
        for (Object item : pairs) {
            ValuePair pair = (ValuePair) item;
            map.put(pair.first, pair.second);
        }
    }

    // Map.toMap(): a read-only snapshot
    public static Map toReadOnlyMap(Map map) {
        // Zero entries give the shared empty map and one entry an immutable singleton; larger maps
        // get a new LinkedHashMap in the same order, so later changes to the argument don't reach
        // the result.
        switch (map.size()) {
            case 0:
                return EmptyMap.INSTANCE;
            case 1: {
                Map.Entry entry = (Map.Entry) map.entrySet().iterator().next();
                return Collections.singletonMap(entry.getKey(), entry.getValue());
            }
            default:
                return new LinkedHashMap(map);
        }
    }

    public static Map copyMap(Map map) {
        return toReadOnlyMap(map);
    }

    public static Object getValue(Map map, Object key) {
        Object value = map.get(key);
        // containsKey is asked only when get returns null, which separates a key mapped to null
        // (returned as null) from an absent key (NoSuchElementException).
        if (value == null && !map.containsKey(key)) {
            throw new NoSuchElementException("Key " + key + " is missing in the map.");
        }
        return value;
    }

    // Map + Map
    public static LinkedHashMap mergeMaps(Map first, Map second) {
        // Entries of second replace equal keys from first but keep first's order; neither argument
        // is changed.
        LinkedHashMap result = new LinkedHashMap(first);
        result.putAll(second);
        return result;
    }

    // destination.putAll(source)
    public static void putAll(Map destination, Map source) {
        destination.putAll(source);
    }
}
