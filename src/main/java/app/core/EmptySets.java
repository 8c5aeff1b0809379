/*
 * An immutable set with no elements, shared as INSTANCE, which EmptyMap also returns for its key
 * and entry views. It reports size zero, contains nothing and iterates through the shared
 * EmptyIterator.
 */
package app.core;

import java.io.Serializable;
import java.util.AbstractSet;
import java.util.Collection;
import java.util.Iterator;
import java.util.Set;

// kotlin.collections.EmptySet (emptySet()); AccessLevel extends it.
public class EmptySets extends AbstractSet implements Serializable {
    public static final EmptySets INSTANCE = new EmptySets();

    protected EmptySets() {
    }

    @Override
    public boolean equals(Object other) {
        // Equal to any empty Set; the hash of 0 is the sum of element hashes of an empty set.
        return other instanceof Set && ((Set) other).isEmpty();
    }

    @Override
    public int hashCode() {
        return 0;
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
        return elements.isEmpty();
    }

    @Override
    public Iterator iterator() {
        return EmptyIterator.INSTANCE;
    }
}
