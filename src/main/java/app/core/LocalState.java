package app.core;

// The settlement batch's thread-local draw lookup cache (RegionLookupCache.activeContext) under another name.
public final class LocalState {
    public static final ThreadLocal threadLocal = RegionLookupCache.activeContext;

    private LocalState() {
    }
}
