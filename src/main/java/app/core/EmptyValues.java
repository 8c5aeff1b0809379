/*
 * Adds an empty-list singleton reachable as INSTANCE or LIST, both the same object, with all
 * behaviour from EmptyLists.
 */
package app.core;

// kotlin.collections.EmptyList under another name.
public final class EmptyValues extends EmptyLists {
    public static final EmptyValues INSTANCE = new EmptyValues();
    public static final EmptyValues LIST = INSTANCE;

    private EmptyValues() {
    }
}
