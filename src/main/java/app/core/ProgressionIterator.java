package app.core;

// kotlin.ranges.IntProgressionIterator (written once as IntIterator).
public class ProgressionIterator extends IntIterator {
    public ProgressionIterator(int first, int last, int step) {
        super(first, last, step);
    }
}
