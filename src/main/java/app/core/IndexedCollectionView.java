/*
 * Presents the entries of an IndexedStore as a java.util.Collection that reads and removes through
 * the store by position, without copying it. Membership tests go through indexOf, bulk removal
 * walks positions with getAt and removeAt, and iteration is delegated to CollectionIterator.
 * Adding throws UnsupportedOperationException, while clear and the remove methods change the store
 * itself.
 */
package app.core;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Iterator;

public final class IndexedCollectionView implements Collection {
    public final IndexedStore backingList;

    public IndexedCollectionView(IndexedStore backingList) {
        this.backingList = backingList;
    }

    @Override
    public boolean add(Object obj) {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean addAll(Collection elements) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void clear() {
        this.backingList.clear();
    }

    @Override
    public boolean contains(Object obj) {
        return this.backingList.indexOf(obj) >= 0;
    }

    /**
     * An empty argument collection returns true, and each element costs one indexOf search of the
     * store.
     */
    @Override
    public boolean containsAll(Collection elements) {
        Iterator it = elements.iterator();
        while (it.hasNext()) {
            if (!contains(it.next())) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean isEmpty() {
        return this.backingList.isEmpty();
    }

    @Override
    public Iterator iterator() {
        return new CollectionIterator(this.backingList, 1);
    }

    @Override
    public boolean remove(Object obj) {
        KeyValueStore keyValueStore = this.backingList;
        int indexOf = keyValueStore.indexOf(obj);
        if (indexOf >= 0) {
            keyValueStore.removeAt(indexOf);
            return true;
        }
        return false;
    }

    @Override
    public boolean removeAll(Collection elements) {
        KeyValueStore keyValueStore = this.backingList;
        int size = keyValueStore.size;
        boolean z = false;
        for (int i = 0; i < size; i++) {
            if (elements.contains(keyValueStore.getAt(i))) {
                keyValueStore.removeAt(i);
                // Removing shifts later entries down one slot, so i and size both step back and
                // the slot that now holds the next entry is examined again. For example, with a,
                // b, c and a removed at 0, i becomes -1, the loop raises it to 0, and b is tested
                // next.
                i--;
                size--;
                z = true;
            }
        }
        return z;
    }

    @Override
    public boolean retainAll(Collection elements) {
        KeyValueStore keyValueStore = this.backingList;
        int size = keyValueStore.size;
        boolean z = false;
        for (int i = 0; i < size; i++) {
            if (!elements.contains(keyValueStore.getAt(i))) {
                keyValueStore.removeAt(i);
                // Uses the same step-back as removeAll. An empty argument collection removes every
                // entry, and the result reports whether anything was dropped.
                i--;
                size--;
                z = true;
            }
        }
        return z;
    }

    @Override
    public final int size() {
        return this.backingList.size;
    }

    @Override
    public Object[] toArray(Object[] array) {
        KeyValueStore keyValueStore = this.backingList;
        int i = keyValueStore.size;
        // A too-short array is replaced by a new one of the same component type and exactly size
        // long; otherwise the given array is filled in place.
        if (array.length < i) {
            Class<?> componentType = array.getClass().getComponentType();
            array = (Object[]) Array.newInstance(componentType, i);
        }
        for (int i2 = 0; i2 < i; i2++) {
            array[i2] = keyValueStore.getAt(i2);
        }
        // A longer array gets null just after the last entry. For example, size 3 written into
        // length 5 sets index 3 to null and leaves index 4 as it was.
        if (array.length > i) {
            array[i] = null;
        }
        return array;
    }

    @Override
    public Object[] toArray() {
        KeyValueStore keyValueStore = this.backingList;
        int i = keyValueStore.size;
        Object[] objArr = new Object[i];
        for (int i2 = 0; i2 < i; i2++) {
            objArr[i2] = keyValueStore.getAt(i2);
        }
        return objArr;
    }
}
