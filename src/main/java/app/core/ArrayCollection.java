/*
 * Presents an array as a fixed-size collection backed by the same array, so later writes to the
 * array show through.
 */
package app.core;

import java.util.AbstractCollection;
import java.util.Arrays;
import java.util.Iterator;

// kotlin.collections.ArrayAsCollection: a read-only collection view of an array (arrayListOf(vararg) copies it).
public final class ArrayCollection extends AbstractCollection {
    public final Object[] values;

    public ArrayCollection(Object[] values) {
        this.values = values;
    }

    @Override
    public int size() {
        return this.values.length;
    }

    @Override
    public Iterator iterator() {
        return Arrays.asList(this.values).iterator();
    }

    @Override
    public Object[] toArray() {
        // Returns a fresh Object[] copy, so writes to the result never reach the backing array.
        return Arrays.copyOf(this.values, this.values.length, Object[].class);
    }
}
