package app.core;

// Switch that stops new projection-materialize work from being queued.
public final class ProjectionFlags {
    public static volatile boolean paused = false;

    private ProjectionFlags() {
    }
}
