package app.core;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

// The in-memory query-page snapshots (per date) and their index; clear_business_data drops them.
public final class SnapshotState {
    public static final ConcurrentHashMap<String, Object> entries = new ConcurrentHashMap<>();
    public static final ConcurrentHashMap<String, Object> indexes = new ConcurrentHashMap<>();
    public static final AtomicBoolean ready = new AtomicBoolean(false);

    private SnapshotState() {
    }
}
