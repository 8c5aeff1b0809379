package app.core;

import java.util.Comparator;

// Merged comparator lambdas: kinds 1 and 3 order (start, prefix) hits by start, last first (so text can be
// rewritten from the end); the others order words by length, longest first.
public final class SortComparator implements Comparator {
    public final int kind;

    public SortComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(Object a, Object b) {
        switch (kind) {
            case 1:
            case 3:
                return Integer.compare(((Number) ((Pair) b).first).intValue(), ((Number) ((Pair) a).first).intValue());
            default:
                return Integer.compare(((String) b).length(), ((String) a).length());
        }
    }
}
