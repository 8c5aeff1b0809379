package app.core;

// A kotlin asSequence() wrapper (written once as MultiIterable).
public class IterableSequence extends MultiIterable {
    public IterableSequence(int kind, Object source) {
        super(kind, source);
    }
}
