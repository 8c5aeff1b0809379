package app.core;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;

import com.example.myapplication.MainActivity;

// A dialog's dismiss callback by kind: 1 the query segment dialog (MainActivity.confirmDialog is let go),
// 3 the stats risk dialog (its pending re-submit is dropped from the handler).
public final class DismissListener implements DialogInterface.OnDismissListener {
    public final int kind;
    public final Object owner;
    public final Object target;

    public DismissListener(MainActivity activity, int kind, AlertDialog dialog) {
        this.kind = kind;
        this.owner = activity;
        this.target = dialog;
    }

    public DismissListener(Handler handler, int kind, DialogSubmitTask task) {
        this.kind = kind;
        this.owner = handler;
        this.target = task;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (this.owner instanceof MainActivity) {
            MainActivity activity = (MainActivity) this.owner;
            if (activity.confirmDialog == this.target) {
                activity.confirmDialog = null;
            }
        } else {
            ((Handler) this.owner).removeCallbacks((Runnable) this.target);
        }
    }
}
