package app.core;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

// Which projections are waiting to be rebuilt: "date|name" keys of customer projections, "date|region"
// keys of region projections, and the flag for a full rebuild. Events mark them, the projection service
// clears them. Read under several names.
public final class CacheIndex {
    public static final Set pendingNameKeys = ConcurrentHashMap.newKeySet();
    public static final Set entries = pendingNameKeys;
    public static final Set index = pendingNameKeys;
    public static final Set pendingProjectionKeys = ConcurrentHashMap.newKeySet();
    public static final Set keys = pendingProjectionKeys;
    public static final AtomicBoolean rebuilding = new AtomicBoolean(false);
    public static final AtomicBoolean dirtyFlag = rebuilding;

    private CacheIndex() {
    }

    public static String nameKey(String date, String customerName) {
        return date + "|" + customerName;
    }

    public static String entry(String date, String customerName) {
        return nameKey(date, customerName);
    }

    public static String keyFor(String date, String customerName) {
        return nameKey(date, customerName);
    }

    public static String projectionKey(String date, String regionCode) {
        return date + "|" + regionCode;
    }

    public static String key(String date, String regionCode) {
        return projectionKey(date, regionCode);
    }
}
