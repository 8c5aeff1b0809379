package app.core;

// UpsertResult under another name.
public class CommitOutcome extends UpsertResult {
    public CommitOutcome(boolean ok, boolean changed) {
        super(ok, changed);
    }
}
