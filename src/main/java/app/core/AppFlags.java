package app.core;

// Process-wide switches: event delivery off (tests, shutdown) and background sync suppressed.
public final class AppFlags {
    public static volatile boolean eventsDisabled;
    public static volatile boolean suppressed;

    private AppFlags() {
    }
}
