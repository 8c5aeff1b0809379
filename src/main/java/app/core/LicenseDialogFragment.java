/*
 * Non-cancelable activation dialog that shows the device identity from LotteryRecords, takes typed
 * input and hands its four buttons to separate listener objects. Lifecycle order matters: onCreate
 * builds a single-thread executor, onCreateDialog makes the Dialog uncancelable, onCreateView
 * inflates and wires the views, onStart sizes the window, and onDestroy shuts the executor down.
 * Typed input survives recreation through the state_input key, which onSaveInstanceState writes
 * and onCreateView reads back.
 */
package app.core;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.example.myapplication.R;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class LicenseDialogFragment extends BaseDialogFragment {
    /**
     * Single worker thread created in onCreate, then shut down and set to null in onDestroy, so
     * anything reading it after destruction sees null.
     */
    public ExecutorService executor;
    public long lastTapMs;
    public boolean finished;
    public int counter;
    public long startedAtMs;

    /**
     * The save happens only while the view exists; a null editor text is stored as an empty
     * string, so a restore never reads a missing value.
     */
    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        View view = getView();
        if (view != null) {
            EditText editText = view.findViewById(R.id.et_license_input);
            Editable text = editText.getText();
            String input = text != null ? text.toString() : null;
            if (input == null) {
                input = "";
            }
            bundle.putString("state_input", input);
        }
        super.onSaveInstanceState(bundle);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        layoutInflater.getClass();
        View inflate = layoutInflater.inflate(R.layout.dialog_license, viewGroup, false);
        TextView textView = (TextView) inflate.findViewById(R.id.tv_machine_code);
        EditText editText = (EditText) inflate.findViewById(R.id.et_license_input);
        TextView textView2 = (TextView) inflate.findViewById(R.id.tv_error);
        Button button = (Button) inflate.findViewById(R.id.btn_confirm_activate);
        Button button2 = (Button) inflate.findViewById(R.id.btn_exit_app);
        Button button3 = (Button) inflate.findViewById(R.id.btn_copy_machine_code);
        Button button4 = (Button) inflate.findViewById(R.id.btn_paste);
        // All seven views must be found before anything is wired; if one is missing, the layout is
        // still returned, but no button gets a listener and saved input is not restored.
        if (textView != null && editText != null && textView2 != null && button != null && button2 != null && button3 != null && button4 != null) {
            if (bundle != null) {
                String string = bundle.getString("state_input");
                if (string != null) {
                    editText.setText(string);
                }
            }
            // The same identity string is shown and handed to the machine-code button's listener,
            // so both use one value.
            String mach2 = LotteryRecords.getDeviceIdentity();
            textView.setText(mach2);
            button3.setOnClickListener(new ActionClickListener3(this, 0, mach2));
            // ActionClickListener3 runs in mode 1 with the input field here and in mode 0 with the
            // identity string above; ClearTextClickListener is used in mode 2 with the fragment.
            button4.setOnClickListener(new ActionClickListener3(this, 1, editText));
            button2.setOnClickListener(new ClearTextClickListener(2, this));
            button.setOnClickListener(new LicenseClickListener(button, button3, button4, button2, editText, textView2, this));
        }
        return inflate;
    }

    @Override
    public final void onStart() {
        Window window;
        super.onStart();
        Dialog baseDialog = getDialog();
        if (baseDialog != null && (window = baseDialog.getWindow()) != null) {
            // Width is 92% of the screen, truncated to int, and height -2 is wrap content; a
            // 1080-pixel-wide display gives 993 pixels. This is done in onStart because the dialog
            // window exists by then.
            window.setLayout((int) (((float) requireContext().getResources().getDisplayMetrics().widthPixels) * 0.92f), -2);
        }
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(requireContext());
        // Cancel is blocked on both the Dialog and the fragment, and outside touches are ignored,
        // so the dialog closes only through its buttons or what LicenseDialogKeyListener does.
        dialog.setCancelable(false);
        setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnKeyListener(new LicenseDialogKeyListener(this, dialog));
        Window window = dialog.getWindow();
        if (window != null) {
            // A transparent window background lets the inflated layout's own background show
            // instead of the default dialog frame.
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }
        return dialog;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.executor = Executors.newSingleThreadExecutor();
    }

    @Override
    public final void onDestroy() {
        ExecutorService executorService = this.executor;
        if (executorService != null) {
            // shutdownNow interrupts a running task and drops queued ones.
            executorService.shutdownNow();
        }
        this.executor = null;
        super.onDestroy();
    }
}
