package app.core;

// Merged runnables that carry one value. Kind 5: resolves a BackStackState (a piece of work that
// ActivityAction case 5 hands to MainActivity's io executor). Kinds 4 (FragmentDetachController),
// 6 (ActivityAction case 1, the EventBus status event) and 7 (Replacer, a settlement name set) are
// written with their subsystems.
public final class IdRunnable implements Runnable {
    public final int kind;
    public final Object value;

    public IdRunnable(int kind, Object value) {
        this.kind = kind;
        this.value = value;
    }

    @Override
    public void run() {
        switch (this.kind) {
            case 5:
                ((BackStackState) this.value).resolve();
                return;
            case 7:
                try {
                    SettlementProjector.processSettlementEvents((java.util.Set) this.value);
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
                return;
            default:
                throw new IllegalStateException("IdRunnable kind " + this.kind);
        }
    }
}
