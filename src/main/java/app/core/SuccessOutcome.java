package app.core;

// A bet-editor draft that succeeded: the entry draft (DraftValue) as its value.
public class SuccessOutcome extends DraftValue {
    public final EntryDraft value;

    public SuccessOutcome(EntryDraft draft) {
        super(draft);
        this.value = draft;
    }
}
