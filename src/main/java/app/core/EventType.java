package app.core;

// The "everything changed" settlement event (a Kotlin data object), read as INSTANCE and DEFAULT.
public final class EventType implements Event {
    public static final EventType INSTANCE = new EventType();
    public static final EventType DEFAULT = INSTANCE;

    private EventType() {
    }

    @Override
    public String toString() {
        return "EventType";
    }
}
