package app.core;

// The iterator of a kotlin.sequences.Sequence (see MatchIterator).
public class SourceIterator extends MatchIterator {
    public SourceIterator(Enumerable sequence) {
        super(sequence);
    }
}
