/*
 * Dialog cancel listener that sets the owning MainActivity's exitFlag back to false whenever the
 * dialog is cancelled rather than simply dismissed.
 */
package app.core;

import android.content.DialogInterface;

import com.example.myapplication.MainActivity;

public final class CancelFlagListener implements DialogInterface.OnCancelListener {
    public final MainActivity activity;

    public CancelFlagListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        this.activity.exitFlag.set(false);
    }
}
