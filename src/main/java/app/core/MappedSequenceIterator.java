package app.core;

// The iterator of a kotlin.sequences.Sequence (see MatchIterator).
public class MappedSequenceIterator extends MatchIterator {
    public MappedSequenceIterator(Enumerable sequence) {
        super(sequence);
    }
}
