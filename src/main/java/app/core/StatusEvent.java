package app.core;

// A page status change (the LoadState's name) posted on the EventBus.
public final class StatusEvent {
    public final String name;

    public StatusEvent(String name) {
        this.name = name;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof StatusEvent && ((StatusEvent) other).name.equals(this.name);
    }

    @Override
    public int hashCode() {
        return this.name.hashCode();
    }

    @Override
    public String toString() {
        return "StatusEvent(name=" + this.name + ")";
    }
}
