package app.core;

// The merged comparator class LengthComparator (longest string first) under another name.
public final class BreakSorter extends LengthComparator {
    public BreakSorter(int kind) {
        super(kind);
    }
}
