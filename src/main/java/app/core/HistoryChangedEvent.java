package app.core;

// UI event posted after data older than the kept days was pruned.
public final class HistoryChangedEvent {
    public static final HistoryChangedEvent INSTANCE = new HistoryChangedEvent();

    private HistoryChangedEvent() {
    }

    @Override
    public String toString() {
        return "HistoryChangedEvent";
    }
}
