package app.core;

// The merged lambda class KindedTransform (kind, payload) under another name (same kinds).
public final class KindPayload extends KindedTransform {
    public KindPayload(int kind, Object payload) {
        super(kind, payload);
    }
}
