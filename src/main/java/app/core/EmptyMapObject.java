/*
 * Adds one more empty-map singleton; everything else is inherited from EmptyMap.
 */
package app.core;

// kotlin.collections.EmptyMap under another name.
public final class EmptyMapObject extends EmptyMap {
    public static final EmptyMapObject INSTANCE = new EmptyMapObject();

    private EmptyMapObject() {
    }
}
