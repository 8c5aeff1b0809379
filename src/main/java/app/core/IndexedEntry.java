package app.core;

// EntrySegment (one scored fragment of an entry, as entry_segments stores it) under the name the input
// diagnostics use.
public class IndexedEntry extends EntrySegment {
    public IndexedEntry(int seq, int score, String fragmentText) {
        super(seq, score, fragmentText);
    }
}
