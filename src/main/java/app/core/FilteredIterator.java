/*
 * Lazily filters the owning sequence's source iterator, passing on only items whose predicate
 * result equals the sequence's sendWhen flag. state is -1 while no lookahead has been computed, 1
 * when nextItem holds a match, and 0 once the source is used up. hasNext and next both fill the
 * lookahead on demand.
 */
package app.core;

import java.util.Iterator;
import java.util.NoSuchElementException;

public class FilteredIterator implements Iterator, StateMarker {
    public int state;
    public Object nextItem;
    public final Iterator sourceIterator;
    public final FilteredSequence sequence;
    public FilteredIterator(FilteredSequence sequence) {
        this.sequence = sequence;
        this.sourceIterator = sequence.sequence.iterator();
        this.state = -1;
    }
    public final void computeNext() {
        while (sourceIterator.hasNext()) {
            Object nextItem1 = sourceIterator.next();
            // With sendWhen false the filter is inverted and keeps the items the predicate
            // rejects. The predicate must return a Boolean.
            if (((Boolean) sequence.predicate.apply(nextItem1)).booleanValue() == sequence.sendWhen) {
                this.nextItem = nextItem1;
                this.state = 1;
                return;
            }
        }
        // State 0 is final: neither hasNext nor next calls computeNext again.
        this.state = 0;
    }
    @Override public final boolean hasNext() {
        if (state == -1) {
            computeNext();
        }
        return state == 1;
    }
    @Override public final Object next() {
        if (state == -1) {
            computeNext();
        }
        if (state == 0) {
            throw new NoSuchElementException();
        } else {
            Object result = nextItem;
            nextItem = null;
            state = -1;
            return result;
        }
    }
    @Override public final void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
