/*
 * Adds an empty-map singleton reachable as INSTANCE or EMPTY, both the same object, with behaviour
 * inherited from EmptyMap.
 */
package app.core;

// kotlin.collections.EmptyMap under another name.
public final class EmptyMaps extends EmptyMap {
    public static final EmptyMaps INSTANCE = new EmptyMaps();
    public static final EmptyMaps EMPTY = INSTANCE;

    private EmptyMaps() {
    }
}
