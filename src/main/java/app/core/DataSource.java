package app.core;

// Kotlin's "no receiver" marker of an unbound function reference (MatchNextFunction.NEXT).
public final class DataSource {
    public static final DataSource INSTANCE = new DataSource();
}
