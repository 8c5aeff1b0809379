/*
 * Applies the outcome of a name query to MainActivity on the UI path and reports success through
 * the callback. Nothing happens while the activity is finishing or destroyed, and the callback is
 * not called then. An invalid result or one that may not update reports false. Otherwise the note
 * is stored, the results are shown and a deferred message is scheduled before true is reported.
 */
package app.core;

import android.widget.TextView;

import com.example.myapplication.MainActivity;
import kotlin.jvm.internal.Intrinsics;

public final class NameQueryUpdateTask implements Runnable
{
    public final MainActivity activity;
    public final NameQueryResult result;
    public final ResultHandler callback;
    public final String query;
    
    public NameQueryUpdateTask(final MainActivity activity, final NameQueryResult result, final ResultHandler callback, final String query) {
        this.activity = activity;
        this.result = result;
        this.callback = callback;
        this.query = query;
    }
    
    @Override
    public final void run() {
        final int flags = MainActivity.defaultFlags;
        final MainActivity activity = this.activity;
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            final NameQueryResult result = this.result;
            if (!result.valid) {
                this.callback.onResult(Boolean.FALSE);
                return;
            }
            if (result.showQuery) {
                // isBusy is set to true for the duration of the programmatic setText and is reset
                // straight after it.
                activity.isBusy = true;
                final TextView nameQueryInput = activity.nameQueryInput;
                if (nameQueryInput != null) {
                    nameQueryInput.setText((CharSequence)this.query);
                    activity.isBusy = false;
                }
                else {
                    // A null query field raises Kotlin's uninitialized-property exception naming
                    // etNameQuery, and in that case isBusy stays true.
                    Intrinsics.throwUninitializedPropertyAccessException("etNameQuery");
                    throw null;
                }
            }
            // Checked after the query text is shown, so a result can still fill in the field yet
            // report false.
            if (!result.canUpdate) {
                this.callback.onResult(Boolean.FALSE);
                return;
            }
            // The note is stored before showQueryResults and scheduleDeferredMessage run.
            activity.lastNote = result.note;
            activity.showQueryResults(false);
            MainActivity.scheduleDeferredMessage(activity);
            this.callback.onResult(Boolean.TRUE);
        }
    }
}
