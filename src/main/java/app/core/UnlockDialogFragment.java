/*
 * Shows a non-cancelable unlock dialog whose arguments decide whether the try-later button appears
 * and whether showing it is recorded as a reinstall prompt. onCreateDialog and onCreateView each
 * read arg_show_trial_button themselves and pass the result to the key listener and the try-later
 * click listener. onStart stores the current time in shared preferences when arg_from_reinstall is
 * set, then widens the window.
 */
package app.core;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.example.myapplication.R;

public final class UnlockDialogFragment extends BaseDialogFragment {
    public boolean trialEnabled;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_unlock, container, false);
        Bundle args = getArguments();
        boolean trialEnabled = false;
        // Missing arguments or a missing key both leave the trial button hidden.
        if (args != null && args.getBoolean("arg_show_trial_button", false)) {
            trialEnabled = true;
        }
        Button unlockBtn = (Button) view.findViewById(R.id.btn_unlock_now);

        TextView trialBtn = (TextView) view.findViewById(R.id.btn_try_later);
        if (!trialEnabled) {
            // 8 is View.GONE, so the hidden button takes no space, and disabling it blocks clicks.
            trialBtn.setVisibility(8);
            trialBtn.setEnabled(false);
        }

        unlockBtn.setOnClickListener(new app.core.ClearTextClickListener(4, this));
        trialBtn.setOnClickListener(new app.core.TryLaterClickListener(this, trialEnabled));
        return view;
    }

    @Override
    public final void onStart() {
        super.onStart();
        Bundle args = getArguments();
        if (args != null && args.getBoolean("arg_from_reinstall", false)) {
            Context context = requireContext();

            Context appCtx = context.getApplicationContext();
            // Mode 0 is MODE_PRIVATE; apply writes asynchronously.
            SharedPreferences prefs = appCtx.getSharedPreferences("license_secure_prefs", 0);

            prefs.edit().putLong("reinstall_unlock_last_shown_ms", System.currentTimeMillis()).apply();
        }
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                // 90% of the screen width with wrap-content height (-2); a 1080-pixel screen gives
                // 972.
                int width = (int) (requireContext().getResources().getDisplayMetrics().widthPixels * 0.9f);
                window.setLayout(width, -2);
            }
        }
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        boolean trialEnabled = false;
        if (args != null && args.getBoolean("arg_show_trial_button", false)) {
            trialEnabled = true;
        }
        Dialog dialog = new Dialog(requireContext());
        dialog.setCancelable(false);
        // Both the dialog and the fragment are marked non-cancelable, since DialogFragment applies
        // its own flag to its dialog.
        setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnKeyListener(new UnlockKeyListener(this, trialEnabled));
        Window window = dialog.getWindow();
        if (window != null) {
            // Removes the default window background so only the layout's own background shows.
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }
        return dialog;
    }

    // Request key of the unlock dialog's results (result_action exit / trial / open_license).
    public static final String RESULT_KEY = "unlock_dialog_result";

    // Posts a result to the host; the dialog stays up until the host lets the user in or exits.
    public final void postResult(String action) {
        // Results posted while the fragment is not added are dropped.
        if (isAdded()) {
            getParentFragmentManager().setFragmentResult(RESULT_KEY, NullChecks.bundleOf(new Pair("result_action", action)));
        }
    }
}
