package app.core;

// A bridge answer checked: ok, or the message to show.
public final class CheckResult {
    public final boolean ok;
    public final String message;

    public CheckResult(boolean ok, String message) {
        this.ok = ok;
        this.message = message;
    }
}
