package app.core;

// kotlin.sequences.TransformingSequence under another name (BetEntryParser, RecordIterable).
public final class Producer extends TransformingSequence {
    public Producer(Enumerable sequence, Object function, int kind) {
        super(sequence, function, kind);
    }
}
