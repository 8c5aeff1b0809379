package app.core;

// The merged lambda class SpacingRule under another name (same kinds).
public final class LineStep extends SpacingRule {
    public LineStep(int kind) {
        super(kind);
    }
}
