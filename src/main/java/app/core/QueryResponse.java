package app.core;

// A name query's or an edit's answer for QueryResultUpdater: a check answer (not final: valid, data) or a final
// one (cleared: nothing left to show; detail: the refreshed result).
public final class QueryResponse {
    public final boolean isFinal;
    public final boolean valid;
    public final JsonNode data;
    public final boolean cleared;
    public final JsonNode detail;

    public QueryResponse(boolean isFinal, boolean valid, JsonNode data, boolean cleared, JsonNode detail) {
        this.isFinal = isFinal;
        this.valid = valid;
        this.data = data;
        this.cleared = cleared;
        this.detail = detail;
    }
}
