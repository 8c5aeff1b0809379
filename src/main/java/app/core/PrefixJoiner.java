package app.core;

// The merged lambda class DatabaseTask (key, kind) under another name (same kinds).
public final class PrefixJoiner extends DatabaseTask {
    public PrefixJoiner(String key, int kind) {
        super(key, kind);
    }
}
