/*
 * Shows another set through a view whose size, membership test and iteration all go to the source,
 * so later changes to the source show through the view.
 */
package app.core;

import java.util.AbstractSet;
import java.util.Iterator;
import java.util.Set;

// A read-only view of a map's key or entry set (kotlin's MapBuilder keys/entries view).
public final class MapSetView extends AbstractSet {
    public final Set source;

    public MapSetView(Set source) {
        this.source = source;
    }

    @Override
    public Iterator iterator() {
        Iterator iterator = this.source.iterator();
        // Wrapping the source iterator hides its remove, so the interface's default remove throws
        // UnsupportedOperationException, and AbstractSet's remove, removeAll and clear, which go
        // through the iterator, fail as well.
        return new Iterator() {
            @Override
            public boolean hasNext() {
                return iterator.hasNext();
            }

            @Override
            public Object next() {
                return iterator.next();
            }
        };
    }

    @Override
    public int size() {
        return this.source.size();
    }

    @Override
    public boolean contains(Object element) {
        return this.source.contains(element);
    }
}
