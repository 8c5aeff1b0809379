package app.core;

// The merged lambda class TransformFunction under another name (same kinds).
public final class ItemFormatter extends TransformFunction {
    public ItemFormatter(int kind) {
        super(kind);
    }
}
