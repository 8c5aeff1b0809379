/*
 * Handles the outcome of a license verification for LicenseDialogFragment. On success it shows a
 * toast, posts an "activated" result under "license_dialog_result" to the parent fragment manager,
 * and dismisses the dialog. On failure it re-enables the dialog's controls and shows the
 * translated reason. It keeps references to the dialog's views so it can restore them after a
 * check.
 */
package app.core;

import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

public final class Callback2 implements Transform {
    public final LicenseDialogFragment owner;
    public final TextView messageView;
    public final Button primaryButton;
    public final Button secondaryButton;
    public final Button tertiaryButton;
    public final Button actionButton;
    public final EditText keyInput;

    public Callback2(Button primary, Button secondary, Button tertiary, Button action, EditText input, TextView message, LicenseDialogFragment owner) {
        this.owner = owner;
        this.messageView = message;
        this.primaryButton = primary;
        this.secondaryButton = secondary;
        this.tertiaryButton = tertiary;
        this.actionButton = action;
        this.keyInput = input;
    }

    @Override
    public final Object apply(Object value) {
        // Every path returns the same FallbackDeviceId.KIND_SEVEN value; if the fragment is no
        // longer added, no state or view is touched.
        VerifyResult result = (VerifyResult) value;
        FallbackDeviceId special = FallbackDeviceId.KIND_SEVEN;
        result.getClass();
        LicenseDialogFragment owner = this.owner;
        boolean ready = owner.isAdded();
        if (!ready) {
            return special;
        } else {
            // finished is cleared on both branches once the fragment is known to be added.
            owner.finished = false;
            if (result.success) {
                Context ctx = owner.getContext();
                Toast.makeText(ctx, "激活成功，欢迎使用", 0).show();
                KeyValue msg = new KeyValue("result_action", "activated");
                String key = "license_dialog_result";
                Bundle wrapped = NullChecks.wrap(msg);
                owner.getParentFragmentManager().setFragmentResult(key, wrapped);
                owner.dismiss();
                return special;
            } else {
                // Restores the label, enabled state and full opacity of all four buttons and the
                // key field so the user can try again.
                this.primaryButton.setText("激活");
                this.primaryButton.setEnabled(true);
                this.primaryButton.setAlpha(1.0f);
                this.secondaryButton.setEnabled(true);
                this.tertiaryButton.setEnabled(true);
                this.actionButton.setEnabled(true);
                this.secondaryButton.setAlpha(1.0f);
                this.tertiaryButton.setAlpha(1.0f);
                this.actionButton.setAlpha(1.0f);
                this.keyInput.setEnabled(true);
                // Failures are counted on the owner. The sixth counted failure sets lastTapMs to
                // ten seconds after now and resets the counter to 0.
                int retryCount = ++owner.counter;
                if (retryCount > 5) {
                    long currentTime = System.currentTimeMillis();
                    owner.lastTapMs = currentTime + 10000L;
                    owner.counter = 0;
                }
                String translated = LicenseVerifier.translateMessage(result.reason);
                this.messageView.setText(translated);
                this.messageView.setTextColor(-2349530);
                // Visibility 0 is View.VISIBLE, so the reason is shown.
                this.messageView.setVisibility(0);
                return special;
            }
        }
    }
}
