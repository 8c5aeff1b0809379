package app.core;

// The merged lambda class TextFormatter under another name (same kinds).
public final class TextTransform extends TextFormatter {
    public TextTransform(int kind) {
        super(kind);
    }
}
