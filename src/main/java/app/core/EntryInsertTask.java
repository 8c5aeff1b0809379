package app.core;

// KindedTransform under another name (kind 5: inserts an entry draft and returns its id).
public class EntryInsertTask extends KindedTransform {
    public EntryInsertTask(int kind, Object payload) {
        super(kind, payload);
    }
}
