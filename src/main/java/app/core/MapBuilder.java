/*
 * Collects entries in insertion order until build() sets a flag; after that put throws
 * UnsupportedOperationException, and build() returns this same map rather than a copy.
 */
package app.core;

import java.util.LinkedHashMap;

// kotlin.collections.builders.MapBuilder (buildMap { }): an insertion-ordered map that build() freezes.
public final class MapBuilder extends LinkedHashMap {
    private boolean built;

    @Override
    public Object put(Object key, Object value) {
        if (built) {
            throw new UnsupportedOperationException();
        }
        return super.put(key, value);
    }

    public final MapBuilder build() {
        built = true;
        return this;
    }
}
