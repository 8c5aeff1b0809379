package app.core;

import java.util.LinkedHashMap;
import java.util.Map;

// An access-ordered LinkedHashMap that drops its eldest entry beyond 60 entries (capacity 81 = 60 / 0.75 + 1).
public class LruMap extends LinkedHashMap {
    public static final int MAX_ENTRIES = 60;

    public LruMap(int initialCapacity, float loadFactor, boolean accessOrder) {
        super(initialCapacity, loadFactor, accessOrder);
    }

    @Override
    protected boolean removeEldestEntry(Map.Entry eldest) {
        return size() > MAX_ENTRIES;
    }
}
