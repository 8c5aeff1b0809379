/*
 * Insertion-ordered map that can be frozen and that mirrors its size in public fields. The four
 * mutating overrides each check the built flag first, then change the LinkedHashMap and copy its
 * size into size and entryCount. After build or seal, put, putAll, remove and clear throw
 * UnsupportedOperationException, while reads keep working.
 */
package app.core;

import java.util.LinkedHashMap;
import java.util.Map;

// kotlin.collections.builders.MapBuilder as the backing map of a SetBuilder (KeySet): insertion ordered,
// read-only after build() (also called seal()); size and entryCount mirror size().
public final class KeyMap extends LinkedHashMap {
    /**
     * Only sync writes these fields, after each overridden mutation and in build.
     */
    public int size;
    public int entryCount;
    private boolean built;

    @Override
    public Object put(Object key, Object value) {
        checkMutable();
        Object old = super.put(key, value);
        sync();
        return old;
    }

    @Override
    public void putAll(Map map) {
        checkMutable();
        super.putAll(map);
        sync();
    }

    @Override
    public Object remove(Object key) {
        checkMutable();
        Object old = super.remove(key);
        sync();
        return old;
    }

    @Override
    public void clear() {
        checkMutable();
        super.clear();
        sync();
    }

    /**
     * Freezing is one-way: nothing resets built, and calling build again only refreshes the
     * counts.
     */
    public KeyMap build() {
        built = true;
        sync();
        return this;
    }

    public KeyMap seal() {
        return build();
    }

    private void checkMutable() {
        if (built) {
            throw new UnsupportedOperationException();
        }
    }

    /**
     * Both fields take the same value, so a map of 3 entries shows 3 in each.
     */
    private void sync() {
        size = super.size();
        entryCount = size;
    }
}
