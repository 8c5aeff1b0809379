package app.core;

// The merged lambda class ProjectionUpdater (kind, text, text) under another name (same kinds).
public final class LinesReplacer extends ProjectionUpdater {
    public LinesReplacer(int kind, String first, String second) {
        super(kind, first, second);
    }
}
