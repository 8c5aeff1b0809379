/*
 * Handles one click according to kind, acting on the target it was built with. It either clears a
 * field, dismisses a dialog kept in a view's tag, or posts a result from one of two dialog
 * fragments.
 */
package app.core;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

// Merged click lambdas: 0 clears an EditText; 1 dismisses the dialog kept in the clicked view's tag;
// 2 the licence dialog's exit button (result "exit"); 4 the unlock dialog's unlock button ("open_license").
public final class ClearTextClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ClearTextClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        switch (this.kind) {
            case 0:
                ((EditText) this.target).setText("");
                return;
            case 1: {
                Object tag = ((View) this.target).getTag();
                // If the tag is missing or is not a Dialog, the click does nothing.
                if (tag instanceof Dialog) {
                    ((Dialog) tag).dismiss();
                }
                return;
            }
            case 2: {
                LicenseDialogFragment fragment = (LicenseDialogFragment) this.target;
                // Skips a fragment that is already finished or detached, because posting the
                // result needs it attached to its parent fragment manager.
                if (fragment.finished || !fragment.isAdded()) {
                    return;
                }
                fragment.getParentFragmentManager().setFragmentResult("license_dialog_result",
                        NullChecks.bundleOf(new Pair("result_action", "exit")));
                fragment.dismiss();
                return;
            }
            // Kind 4 and any other unlisted kind end up here, so for those kinds target must be an
            // UnlockDialogFragment.
            default: {
                UnlockDialogFragment fragment = (UnlockDialogFragment) this.target;
                fragment.postResult("open_license");
                return;
            }
        }
    }
}
