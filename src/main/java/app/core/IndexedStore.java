package app.core;

// An array map read by index: keys, values, replace, remove (IndexedCollectionView, EntryIterator).
public class IndexedStore extends KeyValueStore {
    public final Object keyAt(int index) {
        return keys.get(index);
    }

    public final Object valueAt(int index) {
        return values.get(index);
    }

    public final Object setAt(int index, Object value) {
        return values.set(index, value);
    }

    public final boolean isEmpty() {
        return size == 0;
    }

    public final void clear() {
        keys.clear();
        values.clear();
        size = 0;
    }
}
