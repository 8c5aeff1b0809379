/*
 * Debounces edits of a text field. Each change cancels any pending submit task on the handler, and
 * while the selector is enabled it schedules the task again 500 ms later, so only the last edit in
 * a burst submits.
 */
package app.core;

import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;

// The risk dialog's threshold field: once a query has run, an edit re-submits it after a short pause.
public final class InputWatcher implements TextWatcher {
    public static final long DEBOUNCE_MS = 500L;

    public final Handler handler;
    public final DialogSubmitTask submitTask;
    public final Selector selector;

    public InputWatcher(Handler handler, DialogSubmitTask submitTask, Selector selector) {
        this.handler = handler;
        this.submitTask = submitTask;
        this.selector = selector;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Removing first means steady typing keeps pushing the submit back; when the selector is
        // disabled, a submit already pending is still dropped.
        this.handler.removeCallbacks(this.submitTask);
        if (this.selector.enabled) {
            this.handler.postDelayed(this.submitTask, DEBOUNCE_MS);
        }
    }
}
