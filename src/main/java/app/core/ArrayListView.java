/*
 * Presents a caller-supplied ArrayList as an indexed list, and get, set, add and remove each pass
 * their index through a CollectionUtils2 helper before reaching the backing list. size and clear
 * go straight through. The iterators are ListIteratorImpl objects built over this view, not the
 * backing list's own iterators.
 */
package app.core;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.ListIterator;

public final class ArrayListView extends AbstractIndexedList {
    /**
     * The list is held by reference, not copied, so changes made through the view and direct
     * changes to this list are both seen.
     */
    public final ArrayList items;


    public ArrayListView(ArrayList items) {
        super(0);
        this.items = items;
    }


    @Override
    public final Object remove(int i) {
        return this.items.remove(CollectionUtils2.reverseElementIndex(i, this));
    }

    @Override
    public final void add(int i, Object element) {
        // An insert takes the position helper rather than the element helper, so an insert index
        // is translated separately from the index of an existing element.
        this.items.add(CollectionUtils2.reversePositionIndex(i, this), element);
    }

    @Override
    public final void clear() {
        this.items.clear();
    }

    @Override
    public final int size() {
        return this.items.size();
    }

    @Override
    public final Object get(int i) {
        return this.items.get(CollectionUtils2.reverseElementIndex(i, this));
    }

    @Override
    public final Iterator iterator() {
        return new ListIteratorImpl(this, 0);
    }

    @Override
    public final ListIterator listIterator() {
        return new ListIteratorImpl(this, 0);
    }

    @Override
    public final Object set(int i, Object element) {
        return this.items.set(CollectionUtils2.reverseElementIndex(i, this), element);
    }

    @Override
    public final ListIterator listIterator(int i) {
        return new ListIteratorImpl(this, i);
    }
}
