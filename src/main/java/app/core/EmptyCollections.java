/*
 * Adds one more empty-list singleton, EMPTY_LIST, with all behaviour inherited from EmptyLists.
 */
package app.core;

// kotlin.collections.EmptyList under another name.
public final class EmptyCollections extends EmptyLists {
    public static final EmptyCollections EMPTY_LIST = new EmptyCollections();

    private EmptyCollections() {
    }
}
