package app.core;

// The merged comparator class LengthComparator (longest string first) under another name.
public final class OrderComparator extends LengthComparator {
    public OrderComparator(int kind) {
        super(kind);
    }
}
