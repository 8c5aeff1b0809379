package app.core;

// The merged lambda class TextNormalizer under another name (same kinds).
public final class LineMapper extends TextNormalizer {
    public LineMapper(int kind) {
        super(kind);
    }
}
