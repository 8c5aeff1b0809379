package app.core;

import java.util.concurrent.ConcurrentHashMap;

// ConcurrentKeySets under another name; loadedKeys is its registeredKeys.
public abstract class KeyRegistry extends ConcurrentKeySets {
    public static final ConcurrentHashMap.KeySetView loadedKeys = registeredKeys;
}
