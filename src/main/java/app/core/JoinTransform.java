package app.core;

// The merged lambda class TextNormalizer under another name (same kinds).
public final class JoinTransform extends TextNormalizer {
    public JoinTransform(int kind) {
        super(kind);
    }
}
