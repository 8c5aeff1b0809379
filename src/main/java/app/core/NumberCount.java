package app.core;

// EntrySegment under another name.
public class NumberCount extends EntrySegment {
    public NumberCount(int seq, int score, String fragmentText) {
        super(seq, score, fragmentText);
    }
}
