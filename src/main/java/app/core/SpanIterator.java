package app.core;

// kotlin.ranges.IntProgressionIterator (written once as IntIterator).
public class SpanIterator extends ProgressionIterator {
    public SpanIterator(int first, int last, int step) {
        super(first, last, step);
    }
}
