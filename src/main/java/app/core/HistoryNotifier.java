package app.core;

// Tells the settlement caches that stored history changed as a whole (old dates were pruned).
public final class HistoryNotifier {
    private HistoryNotifier() {
    }

    public static void notifyChanged() {
        EventDispatcher.dispatch(EventType.DEFAULT);
    }
}
