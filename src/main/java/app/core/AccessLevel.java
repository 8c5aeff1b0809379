/*
 * Holds the single empty-set instance; the private constructor keeps EMPTY and emptySet the same
 * object.
 */
package app.core;

// kotlin.collections.EmptySet under another name.
public final class AccessLevel extends EmptySets {
    public static final AccessLevel EMPTY = new AccessLevel();
    public static final AccessLevel emptySet = EMPTY;

    private AccessLevel() {
    }
}
