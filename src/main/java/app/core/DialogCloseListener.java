package app.core;

import android.app.AlertDialog;
import android.view.View;

// A dialog's close button (kind 0 the rebate dialog, 1 the odds settings dialog).
public final class DialogCloseListener implements View.OnClickListener {
    public final AlertDialog dialog;
    public final int kind;

    public DialogCloseListener(AlertDialog dialog, int kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        // dismiss, not cancel: the dialog's dismiss listener runs, its cancel listener does not.
        this.dialog.dismiss();
    }
}
