package app.core;

import com.example.myapplication.MainActivity;
import kotlin.jvm.internal.Intrinsics;

// On the UI thread after edited segments were saved (ProjectionTask): a save re-runs the query and reports
// SAVED; a conflict reports PENDING; a failure shows its message and reports FAILED.
public final class SummaryDisplayTask implements Runnable {
    public final MainActivity activity;
    public final FetchState guard;
    public final String name;
    public final Transform callback;
    public final SummaryResult result;

    public SummaryDisplayTask(MainActivity activity, FetchState guard, String name, Transform callback, SummaryResult result) {
        this.activity = activity;
        this.guard = guard;
        this.name = name;
        this.callback = callback;
        this.result = result;
    }

    @Override
    public void run() {
        MainActivity activity = this.activity;
        // A finishing or destroyed activity can no longer refresh its results or show a dialog, so
        // nothing runs and the callback is never called.
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        SummaryResult result = this.result;
        if (result.ok) {
            // Only a fresh save of the query still selected re-runs it. A cached result, or
            // another selection, still reports SAVED without a refresh.
            if (!result.cached && Intrinsics.areEqual(activity.getSelectedQuery(), this.name)) {
                activity.showQueryResults(false);
            }
            this.callback.apply(ActivationStatus.SAVED);
        } else if (result.conflict != null) {
            this.callback.apply(ActivationStatus.PENDING);
        } else {
            activity.showMessageDialog(result.message);
            this.callback.apply(ActivationStatus.FAILED);
        }
    }
}
