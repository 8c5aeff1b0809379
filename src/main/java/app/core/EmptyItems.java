/*
 * Adds an empty-list singleton reachable as INSTANCE or instance; both fields hold the same
 * object, and all behaviour comes from EmptyLists.
 */
package app.core;

// kotlin.collections.EmptyList under another name.
public final class EmptyItems extends EmptyLists {
    public static final EmptyItems INSTANCE = new EmptyItems();
    public static final EmptyItems instance = INSTANCE;

    private EmptyItems() {
    }
}
