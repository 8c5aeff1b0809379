/*
 * Turns a back-key press on the unlock dialog into a posted result that depends on whether trial
 * is enabled.
 */
package app.core;

import android.content.DialogInterface;
import android.view.KeyEvent;

// The unlock dialog's back key: "trial" when the trial button is on, else "exit".
public final class UnlockKeyListener implements DialogInterface.OnKeyListener {
    public final UnlockDialogFragment fragment;
    public final boolean trialEnabled;

    public UnlockKeyListener(UnlockDialogFragment fragment, boolean trialEnabled) {
        this.fragment = fragment;
        this.trialEnabled = trialEnabled;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Only the release of back is handled, so the result is posted once per press. Returning
        // false for key-down and for other keys leaves them to the dialog's normal handling.
        if (keyCode != KeyEvent.KEYCODE_BACK || event.getAction() != KeyEvent.ACTION_UP) {
            return false;
        }
        this.fragment.postResult(this.trialEnabled ? "trial" : "exit");
        // Returning true consumes the release, so the dialog's own back handling does not also
        // run.
        return true;
    }
}
