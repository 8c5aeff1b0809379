/*
 * Adds one more empty-list singleton; it inherits every method of EmptyLists unchanged.
 */
package app.core;

// kotlin.collections.EmptyList under another name.
public final class EmptyListObject extends EmptyLists {
    public static final EmptyListObject INSTANCE = new EmptyListObject();

    private EmptyListObject() {
    }
}
