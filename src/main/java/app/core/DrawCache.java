package app.core;

// KeyedCache (the cached projection summaries) as delete_name clears it.
public abstract class DrawCache extends KeyedCache {
    public static void clearCache() {
        clear();
    }
}
