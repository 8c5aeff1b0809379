package app.core;

// A draft holding the entry draft built from the input.
public class DraftValue extends DraftResult {
    public final EntryDraft draft;

    public DraftValue(EntryDraft draft) {
        this.draft = draft;
    }

    @Override
    public String toString() {
        return "DraftValue(draft=" + this.draft + ")";
    }
}
