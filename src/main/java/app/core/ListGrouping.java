package app.core;

import java.util.Iterator;

// kotlin.collections.Grouping made by groupingBy { } over a list (merged lambdas, one kind each): the
// elements are their own keys, except kinds 6, 8 and 10 (bet targets), keyed by their normalised name
// (DataUtils.normalizeToken, the form collectEntries gives the drawn names).
public final class ListGrouping {
    public final int kind;
    public final Iterable source;

    public ListGrouping(int kind, Iterable source) {
        this.kind = kind;
        this.source = source;
    }

    public ListGrouping(Iterable source, int kind) {
        this(kind, source);
    }

    public Iterator sourceIterator() {
        return source.iterator();
    }

    public Object keyOf(Object element) {
        switch (kind) {
            case 6:
            case 8:
            case 10:
                return DataUtils.normalizeToken(String.valueOf(element));
            default:
                return element;
        }
    }
}
