package app.core;

// The merged comparator class LengthComparator (longest string first) under another name.
public final class TermSorter extends LengthComparator {
    public TermSorter(int kind) {
        super(kind);
    }
}
