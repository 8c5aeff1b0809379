/*
 * Handles key events for the license dialog. Once the fragment is finished, every key is consumed.
 * Releasing the back key posts a 'license_dialog_result' fragment result, 'trial' when a trial is
 * available and 'exit' otherwise, and then dismisses the dialog.
 */
package app.core;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.KeyEvent;

public final class LicenseDialogKeyListener implements DialogInterface.OnKeyListener {
    public final LicenseDialogFragment licenseViewModel;
    public final Dialog dialog;

    public LicenseDialogKeyListener(LicenseDialogFragment licenseViewModel, Dialog dialog) {
        this.licenseViewModel = licenseViewModel;
        this.dialog = dialog;
    }

    @Override
    public final boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
        LicenseDialogFragment licenseDialogFragment = this.licenseViewModel;
        if (licenseDialogFragment.finished) {
            // Returning true swallows the key, so back cannot act again after the fragment has
            // finished.
            return true;
        }
        // Key code 4 is KEYCODE_BACK and action 1 is ACTION_UP, so only a back release continues;
        // other keys return false and get default handling.
        if (i != 4 || keyEvent.getAction() != 1) {
            return false;
        }
        licenseDialogFragment.getActivity().getIntent().getBooleanExtra("extra_allow_trial_entry", false);
        if (LicenseVerifier.isTrialAvailable(licenseDialogFragment.getContext())) {
            licenseDialogFragment.getParentFragmentManager().setFragmentResult("license_dialog_result", NullChecks.bundleOf(new Pair("result_action", "trial")));
        } else {
            licenseDialogFragment.getParentFragmentManager().setFragmentResult("license_dialog_result", NullChecks.bundleOf(new Pair("result_action", "exit")));
        }
        this.dialog.dismiss();
        return true;
    }
}
