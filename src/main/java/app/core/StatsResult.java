package app.core;

// What save_draw reports about the settlement it started: whether the region has anything to settle on the
// date, and the hint line shown under the saved-draw message.
public final class StatsResult {
    public final boolean empty;
    public final String label;

    public StatsResult(boolean empty, String label) {
        this.empty = empty;
        this.label = label;
    }

    @Override
    public String toString() {
        return "StatsResult(empty=" + empty + ", label=" + label + ")";
    }
}
