/*
 * Walks a List by position in both directions. index is the cursor between elements, and last is
 * the position returned by the latest next or previous, or -1. remove and set act on last and
 * throw IllegalStateException when it is -1. Each call goes straight to the list, with no check
 * for changes made elsewhere.
 */
package app.core;

import java.util.List;
import java.util.ListIterator;
import java.util.NoSuchElementException;

// A list iterator by index over a List (kotlin AbstractList/AbstractMutableList iterators).
public class ListIteratorImpl implements ListIterator {
    public final List list;
    public int index;
    public int last = -1;

    public ListIteratorImpl(List list, int index) {
        if (index < 0 || index > list.size()) {
            throw new IndexOutOfBoundsException("index: " + index + ", size: " + list.size());
        }
        this.list = list;
        this.index = index;
    }

    @Override
    public final boolean hasNext() {
        return index < list.size();
    }

    @Override
    public final Object next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        last = index++;
        return list.get(last);
    }

    @Override
    public final boolean hasPrevious() {
        return index > 0;
    }

    @Override
    public final Object previous() {
        if (!hasPrevious()) {
            throw new NoSuchElementException();
        }
        last = --index;
        return list.get(last);
    }

    @Override
    public final int nextIndex() {
        return index;
    }

    @Override
    public final int previousIndex() {
        return index - 1;
    }

    @Override
    public final void remove() {
        if (last < 0) {
            throw new IllegalStateException();
        }
        list.remove(last);
        // Example: next from index 2 returns element 2 and leaves index 3 and last 2. remove then
        // sets index back to 2, so the following element is not skipped.
        index = last;
        last = -1;
    }

    @Override
    public final void set(Object element) {
        if (last < 0) {
            throw new IllegalStateException();
        }
        list.set(last, element);
    }

    @Override
    public final void add(Object element) {
        list.add(index++, element);
        last = -1;
    }
}
