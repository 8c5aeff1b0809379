package app.core;

import android.app.AlertDialog;

import com.example.myapplication.MainActivity;

// Closes the segment dialog a moment after a save (kind 1) or a delete (kind 2) while the activity lives.
public final class AlertDialogRunnable implements Runnable {
    public final MainActivity activity;
    public final AlertDialog dialog;
    public final int kind;

    public AlertDialogRunnable(MainActivity activity, AlertDialog dialog, int kind) {
        this.activity = activity;
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (!this.activity.isFinishing() && !this.activity.isDestroyed() && this.dialog.isShowing()) {
            this.dialog.dismiss();
        }
    }
}
