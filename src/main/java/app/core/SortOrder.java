package app.core;

// The merged comparator class LengthComparator (longest string first) under another name.
public final class SortOrder extends LengthComparator {
    public SortOrder(int kind) {
        super(kind);
    }
}
