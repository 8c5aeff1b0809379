package app.core;

// The merged lambda class KindedTransform under another name (kind 6 clears the entries' prize_won marks).
public final class PayloadTask extends KindedTransform {
    public PayloadTask(int kind, Object payload) {
        super(kind, payload);
    }
}
