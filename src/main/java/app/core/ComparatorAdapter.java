package app.core;

import java.util.Comparator;

// A Comparator lambda that compares with another comparator (kind 0, the only one used).
public final class ComparatorAdapter implements Comparator {
    public final Comparator comparator;
    public final int kind;

    public ComparatorAdapter(Comparator comparator, int kind) {
        this.comparator = comparator;
        this.kind = kind;
    }

    @Override
    public int compare(Object a, Object b) {
        return this.comparator.compare(a, b);
    }
}
