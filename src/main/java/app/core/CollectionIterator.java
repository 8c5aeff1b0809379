/*
 * Walks the store by position, reading the key or value at index. remove steps back one slot
 * before deleting, so the element that moves into that slot is the one returned next.
 */
package app.core;

import java.util.Iterator;
import java.util.NoSuchElementException;

// Iterates an IndexedStore's keys (kind 0) or values (kind 1); remove() removes the entry.
public final class CollectionIterator implements Iterator {
    public final IndexedStore store;
    public final int kind;
    public int index;
    public boolean canRemove;

    public CollectionIterator(IndexedStore store, int kind) {
        this.store = store;
        this.kind = kind;
    }

    @Override
    public final boolean hasNext() {
        return index < store.size;
    }

    @Override
    public final Object next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        Object element = kind == 0 ? store.keyAt(index) : store.valueAt(index);
        index++;
        canRemove = true;
        return element;
    }

    @Override
    public final void remove() {
        // remove is allowed once for each next. A second call, or a call before any next, throws.
        if (!canRemove) {
            throw new IllegalStateException();
        }
        index--;
        store.removeAt(index);
        canRemove = false;
    }
}
