package app.core;

// The stats page's result (run_stats JSON) as the copy job reads it: MainActivity.buildQueryPayload.
public final class StatsReport {
    public final JsonObject json;

    public StatsReport(JsonObject json) {
        json.getClass();
        this.json = json;
    }
}
