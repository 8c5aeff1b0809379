package app.core;

// The merged kotlin.sequences classes of TransformingSequence under another name.
public class TransformSequence extends TransformingSequence {
    public TransformSequence(Enumerable sequence, Object function, int kind) {
        super(sequence, function, kind);
    }
}
