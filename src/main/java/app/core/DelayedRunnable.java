package app.core;

import com.example.myapplication.MainActivity;

// MainActivity's delayed lambdas by kind. Kind 1 (posted 1.7 s after a success message): the pending
// fade-out of the message (MainActivity.pendingDismissTask, ShowDialogRunnable kind 3) runs now.
public final class DelayedRunnable implements Runnable {
    public final MainActivity activity;
    public final int kind;

    public DelayedRunnable(MainActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        MainActivity activity = this.activity;
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        Runnable pending = activity.pendingDismissTask;
        if (pending != null) {
            activity.mainHandler.removeCallbacks(pending);
            pending.run();
        }
    }
}
