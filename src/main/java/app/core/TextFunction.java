package app.core;

// The merged lambda class SpacingRule under another name (same kinds).
public final class TextFunction extends SpacingRule {
    public TextFunction(int kind) {
        super(kind);
    }
}
