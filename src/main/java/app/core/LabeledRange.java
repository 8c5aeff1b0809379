package app.core;

// `label to range`: a kotlin Pair of a suffix word and the number range allowed before it.
public final class LabeledRange extends Pair {
    public LabeledRange(String label, Object range) {
        super(label, range);
    }
}
