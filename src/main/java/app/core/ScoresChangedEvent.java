package app.core;

// UI event posted when a setting that changes the settled amounts (the global rebate) was changed.
public final class ScoresChangedEvent {
    public static final ScoresChangedEvent INSTANCE = new ScoresChangedEvent();

    private ScoresChangedEvent() {
    }

    @Override
    public String toString() {
        return "ScoresChangedEvent";
    }
}
