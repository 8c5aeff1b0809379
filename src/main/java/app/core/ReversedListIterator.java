package app.core;

import java.util.List;

// MatchGroupList's list iterator: the same index iterator as ListIteratorImpl.
public final class ReversedListIterator extends ListIteratorImpl {
    public ReversedListIterator(List list, int index) {
        super(list, index);
    }
}
