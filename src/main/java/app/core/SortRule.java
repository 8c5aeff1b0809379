package app.core;

import java.util.Comparator;

// The merged comparator lambdas of KeyComparator under another name: the same kinds (18, 19, 20: longer words first).
public final class SortRule implements Comparator {
    public final int kind;

    public SortRule(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(Object first, Object second) {
        return new KeyComparator(this.kind).compare(first, second);
    }
}
