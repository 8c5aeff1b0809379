package app.core;

// kotlin.sequences.FilteringSequence over the chars of a text (see FilteredSequence).
public class FilteredChars extends FilteredSequence {
    public FilteredChars(Enumerable sequence, boolean sendWhen, Transform predicate) {
        super(sequence, sendWhen, predicate);
    }
}
