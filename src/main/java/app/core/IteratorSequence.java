package app.core;

// A kotlin asSequence() wrapper (written once as MultiIterable).
public class IteratorSequence extends MultiIterable {
    public IteratorSequence(int kind, Object source) {
        super(kind, source);
    }
}
