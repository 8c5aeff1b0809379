/*
 * Lets callers fill a list through the usual ArrayList methods and then freeze it. build() sets a
 * flag, and every overridden mutator checks that flag first through checkMutable, throwing
 * UnsupportedOperationException once it is set. Reads are not overridden, so size, get and
 * iteration behave the same before and after build().
 */
package app.core;

import java.util.ArrayList;
import java.util.Collection;

// kotlin.collections.builders.ListBuilder (buildList { }): a list that build() makes read-only.
// ItemListBuilder, PairList, ListAccumulator and ValueCollection are the same builder under other names.
public class ListBuilder extends ArrayList<Object> {
    private boolean built;

    /**
     * Marks this same object read-only and returns it without making a copy; calling it again
     * changes nothing further.
     */
    public final ListBuilder build() {
        built = true;
        return this;
    }

    public final int getSize() {
        return size();
    }

    @Override
    public boolean add(Object element) {
        checkMutable();
        return super.add(element);
    }

    @Override
    public void add(int index, Object element) {
        checkMutable();
        super.add(index, element);
    }

    @Override
    public boolean addAll(Collection elements) {
        checkMutable();
        return super.addAll(elements);
    }

    @Override
    public boolean addAll(int index, Collection elements) {
        checkMutable();
        return super.addAll(index, elements);
    }

    @Override
    public Object set(int index, Object element) {
        checkMutable();
        return super.set(index, element);
    }

    @Override
    public Object remove(int index) {
        checkMutable();
        return super.remove(index);
    }

    @Override
    public boolean remove(Object element) {
        checkMutable();
        return super.remove(element);
    }

    @Override
    public void clear() {
        checkMutable();
        super.clear();
    }

    private void checkMutable() {
        if (built) {
            throw new UnsupportedOperationException();
        }
    }
}
