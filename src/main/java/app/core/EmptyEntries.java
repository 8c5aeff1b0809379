/*
 * Adds one more empty-map singleton whose behaviour comes entirely from EmptyMap.
 */
package app.core;

// kotlin.collections.EmptyMap under another name.
public final class EmptyEntries extends EmptyMap {
    public static final EmptyEntries INSTANCE = new EmptyEntries();

    private EmptyEntries() {
    }
}
