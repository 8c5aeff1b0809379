package app.core;

// The iterator of a kotlin.sequences.Sequence (see MatchIterator).
public class MatchSequenceIterator extends MatchIterator {
    public MatchSequenceIterator(Enumerable sequence) {
        super(sequence);
    }
}
