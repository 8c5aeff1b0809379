package app.core;

// The merged comparator class LengthComparator (longest string first) under another name.
public final class WordComparator extends LengthComparator {
    public WordComparator(int kind) {
        super(kind);
    }
}
