package app.core;

// One scored fragment of an entry's text, as stored in entry_segments (NumberCount is the same record).
public class EntrySegment {
    public final int seq;
    public final int score;
    public final String fragmentText;

    public EntrySegment(int seq, int score, String fragmentText) {
        this.seq = seq;
        this.score = score;
        this.fragmentText = fragmentText;
    }

    @Override
    public String toString() {
        return "EntrySegment(seq=" + seq + ", score=" + score + ", fragmentText=" + fragmentText + ")";
    }
}
