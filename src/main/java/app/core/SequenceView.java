package app.core;

// kotlin.sequences.FilteringSequence's iterator (written once as FilteredIterator).
public class SequenceView extends FilteredIterator {
    public SequenceView(FilteredSequence sequence) {
        super(sequence);
    }
}
