package app.core;

import android.app.Activity;

// Merged follow-up runnables: kind 0 books the customer of a stored input (CandidateStore.recordEntry with the
// reply JSON and the name), kind 1 reports an unreadable licence key to the dialog's callback as a failed
// VerifyResult, kind 2 hands a VerifyResult to it; the activity form hands a fetch state to a UI callback
// while the activity is alive.
public final class ReportTask implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    public ReportTask(Object first, int kind, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = null;
    }

    public ReportTask(Activity activity, Object state, Transform callback) {
        this.kind = 3;
        this.first = activity;
        this.second = state;
        this.third = callback;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                CandidateStore.recordEntry((String) first, (String) second);
                return;
            case 1:
                ((Transform) first).apply(new VerifyResult(((InvalidResult) second).reason, null, null, null, false));
                return;
            case 2:
                ((Transform) first).apply(second);
                return;
            default: {
                Activity activity = (Activity) first;
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    ((Transform) third).apply(second);
                }
            }
        }
    }
}
