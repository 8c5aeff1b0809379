package app.core;

import java.util.concurrent.ConcurrentHashMap;

// Share texts waiting per record date; a saved draw of the date drops them.
public final class PendingShares {
    public static final ConcurrentHashMap<String, String> pending = new ConcurrentHashMap<>();

    private PendingShares() {
    }
}
