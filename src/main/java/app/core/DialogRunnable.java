package app.core;

import android.app.AlertDialog;

import com.example.myapplication.MainActivity;

// MainActivity's dialog-closing lambdas by kind. Kind 0 (end of a message's fade-out, ShowDialogRunnable
// kind 3): the dialog is dismissed while the activity is alive and the dialog still shows.
public class DialogRunnable implements Runnable {
    public final MainActivity activity;
    public final AlertDialog dialog;
    public final int kind;

    public DialogRunnable(MainActivity activity, AlertDialog dialog, int kind) {
        this.activity = activity;
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (this.activity.isFinishing() || this.activity.isDestroyed() || !this.dialog.isShowing()) {
            return;
        }
        this.dialog.dismiss();
    }
}
