package app.core;

// The save step of edited segments (ProjectionTask): ok and the message, cached (nothing changed), the saved
// answer and a conflict's data. Bit 4 of defaults selects cached's default (false).
public final class SummaryResult {
    public final boolean ok;
    public final String message;
    public final boolean cached;
    public final JsonObject summary;
    public final JsonObject conflict;

    public SummaryResult(boolean ok, String message, boolean cached, JsonObject summary, JsonObject conflict, int defaults) {
        this.ok = ok;
        this.message = message;
        this.cached = (defaults & 4) == 0 && cached;
        this.summary = summary;
        this.conflict = conflict;
    }
}
