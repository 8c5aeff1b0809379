package app.core;

// save_query_edit's answer checked against the guard: an error with its data, invalid with a message, or valid
// (cached: nothing changed).
public final class SummaryCheck {
    public final boolean hasError;
    public final JsonObject errorData;
    public final boolean valid;
    public final String message;
    public final boolean cached;

    public SummaryCheck(boolean hasError, JsonObject errorData, boolean valid, String message, boolean cached) {
        this.hasError = hasError;
        this.errorData = errorData;
        this.valid = valid;
        this.message = message;
        this.cached = cached;
    }
}
