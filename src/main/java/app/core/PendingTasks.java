/*
 * Holds pending work in three static concurrent collections that every thread shares: a key set, a
 * queue and a map. hasPending reports whether any of them is non-empty, and joinKey builds the
 * keys from two trimmed parts.
 */
package app.core;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

public abstract class PendingTasks {
    public static final ConcurrentHashMap.KeySetView pendingKeys = ConcurrentHashMap.newKeySet();
    public static final ConcurrentLinkedQueue pendingQueue = new ConcurrentLinkedQueue();
    public static final ConcurrentHashMap pendingMap = new ConcurrentHashMap();

    public static String joinKey(String str, String str2) {
        // Both parts are trimmed and joined through AppUtils.joinThree with "|" between them, so
        // surrounding whitespace does not change the key.
        return AppUtils.joinThree(StringUtils.trim(str).toString(), "|", StringUtils.trim(str2).toString());
    }

    public static boolean hasPending() {
        ConcurrentHashMap.KeySetView keySetView = pendingKeys;
        keySetView.getClass();
        // Each collection is checked on its own without a lock, so the answer can be stale while
        // other threads add or remove entries.
        if (keySetView.isEmpty() && pendingQueue.isEmpty() && pendingMap.isEmpty()) {
            return false;
        }
        return true;
    }

    // The same members under the names other callers use.
    public static final ConcurrentHashMap pendingRegions = pendingMap;

    /**
     * Delegates to joinKey, so record date and customer name are trimmed in the same way.
     */
    public static String keyOf(String recordDate, String customerName) {
        return joinKey(recordDate, customerName);
    }
}
