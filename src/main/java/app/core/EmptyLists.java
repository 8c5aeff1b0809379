/*
 * An immutable list with no elements, shared through INSTANCE and its aliases EMPTY, empty and
 * items, which all refer to the same object. Every query answers as for size zero, every element
 * access throws, and iteration hands out the shared EmptyIterator. EmptyMap.values() returns this
 * same instance. Subclasses only add their own singletons.
 */
package app.core;

import java.io.Serializable;
import java.util.AbstractList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.RandomAccess;

// kotlin.collections.EmptyList (emptyList()); the other EmptyList names extend it.
public class EmptyLists extends AbstractList implements RandomAccess, Serializable {
    public static final EmptyLists INSTANCE = new EmptyLists();
    public static final EmptyLists EMPTY = INSTANCE;
    public static final EmptyLists empty = INSTANCE;
    public static final EmptyLists items = INSTANCE;

    protected EmptyLists() {
    }

    @Override
    public boolean equals(Object other) {
        // Equal to any empty List, whatever its class; the hashCode of 1 below is the value List's
        // contract gives an empty list, so the two stay consistent.
        return other instanceof List && ((List) other).isEmpty();
    }

    @Override
    public int hashCode() {
        return 1;
    }

    @Override
    public String toString() {
        return "[]";
    }

    @Override
    public int size() {
        return 0;
    }

    @Override
    public boolean isEmpty() {
        return true;
    }

    @Override
    public boolean contains(Object element) {
        return false;
    }

    @Override
    public boolean containsAll(Collection elements) {
        // True only for an empty argument, since a list with no elements contains nothing; a null
        // argument throws.
        return elements.isEmpty();
    }

    @Override
    public Object get(int index) {
        throw new IndexOutOfBoundsException("Empty list doesn't contain element at index " + index + ".");
    }

    @Override
    public int indexOf(Object element) {
        return -1;
    }

    @Override
    public int lastIndexOf(Object element) {
        return -1;
    }

    @Override
    public Iterator iterator() {
        return EmptyIterator.INSTANCE;
    }

    @Override
    public ListIterator listIterator() {
        return EmptyIterator.INSTANCE;
    }

    @Override
    public ListIterator listIterator(int index) {
        // 0 is the only valid start position in a list of size 0.
        if (index != 0) {
            throw new IndexOutOfBoundsException("Index: " + index);
        }
        return EmptyIterator.INSTANCE;
    }

    @Override
    public List subList(int fromIndex, int toIndex) {
        // The only valid range is 0 to 0, and that range is this list itself.
        if (fromIndex == 0 && toIndex == 0) {
            return this;
        }
        throw new IndexOutOfBoundsException("fromIndex: " + fromIndex + ", toIndex: " + toIndex);
    }
}
