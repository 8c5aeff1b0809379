/*
 * Passes put, get, containsKey and entrySet to the public LinkedHashMap source, so iteration
 * follows insertion order and any write made straight to source is seen through this map.
 */
package app.core;

import java.util.AbstractMap;
import java.util.LinkedHashMap;
import java.util.Set;

// An insertion-ordered map over a visible backing map (`source`); copy() gives an independent copy.
public final class OrderedMap extends AbstractMap {
    public final LinkedHashMap source;

    public OrderedMap() {
        this.source = new LinkedHashMap();
    }

    @Override
    public Object put(Object key, Object value) {
        return source.put(key, value);
    }

    @Override
    public Object get(Object key) {
        return source.get(key);
    }

    @Override
    public boolean containsKey(Object key) {
        return source.containsKey(key);
    }

    @Override
    public Set entrySet() {
        return source.entrySet();
    }

    /**
     * The copy gets its own backing map, so later puts on either map don't reach the other, though
     * both hold the same key and value objects.
     */
    public final OrderedMap copy() {
        OrderedMap copy = new OrderedMap();
        copy.source.putAll(source);
        return copy;
    }
}
