package app.core;

// kotlin.sequences.FilteringSequence's iterator (written once as FilteredIterator).
public class SequenceSource extends FilteredIterator {
    public SequenceSource(FilteredSequence sequence) {
        super(sequence);
    }
}
