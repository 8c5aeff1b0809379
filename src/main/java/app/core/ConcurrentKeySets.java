/*
 * Two process-wide concurrent sets, created once and shared through static fields by every caller.
 */
package app.core;

import java.util.concurrent.ConcurrentHashMap;

public abstract class ConcurrentKeySets {
    public static final ConcurrentHashMap.KeySetView registeredKeys = ConcurrentHashMap.newKeySet();
    public static final ConcurrentHashMap.KeySetView pendingKeys   = ConcurrentHashMap.newKeySet();
}
