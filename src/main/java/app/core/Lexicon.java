package app.core;

// The bet-text dictionary object TextNormalizer2 under another name (region terms, markers, scan). Its markers
// are the two region marks the region scan writes; TextNormalizer2.markers are the amount markers the segment
// scorer looks for.
public abstract class Lexicon extends TextNormalizer2 {
    public static final java.util.List markers = TextNormalizer2.quoteMarks;
}
