package app.core;

// kotlin.sequences.FilteringSequence under another name (written once as FilteredSequence).
public class FilteredStream extends FilteredSequence {
    public FilteredStream(Enumerable sequence, boolean sendWhen, Transform predicate) {
        super(sequence, sendWhen, predicate);
    }
}
