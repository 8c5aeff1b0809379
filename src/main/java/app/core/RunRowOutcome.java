package app.core;

// The outcome of running one auto-entry row: whether it went through, the message to show, and the
// total the bet text comes to (0 when it did not parse).
public final class RunRowOutcome {
    public final boolean ok;
    public final String message;
    public final int total;

    public RunRowOutcome(boolean ok, String message, int total) {
        this.ok = ok;
        this.message = message == null ? "" : message;
        this.total = total;
    }

    @Override
    public String toString() {
        return "RunRowOutcome(ok=" + ok + ", message=" + message + ", total=" + total + ")";
    }
}
