package app.core;

import android.view.View;

// The unlock dialog's "try later" button: enters the trial (result "trial") when the trial button is on.
public final class TryLaterClickListener implements View.OnClickListener {
    public final UnlockDialogFragment fragment;
    public final boolean trialEnabled;

    public TryLaterClickListener(UnlockDialogFragment fragment, boolean trialEnabled) {
        this.fragment = fragment;
        this.trialEnabled = trialEnabled;
    }

    @Override
    public void onClick(View view) {
        if (this.trialEnabled) {
            this.fragment.postResult("trial");
        }
    }
}
