package app.core;

// A bet-editor draft that failed: the ready JSON reply of the pipeline (DraftText) as its message.
public class FailedOutcome extends DraftText {
    public final String message;

    public FailedOutcome(String json) {
        super(json);
        this.message = json;
    }
}
