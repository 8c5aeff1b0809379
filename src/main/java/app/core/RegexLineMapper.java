package app.core;

// The merged lambda class KindedTransform (kind, payload) under another name (same kinds).
public final class RegexLineMapper extends KindedTransform {
    public RegexLineMapper(int kind, Object payload) {
        super(kind, payload);
    }
}
