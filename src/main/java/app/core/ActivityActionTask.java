/*
 * Runs one of several deferred actions against a MainActivity, chosen by the action code fixed at
 * construction, with the stored string as the argument. Code 0 refreshes the activity when the
 * string is still the selected query. Code 1 shows the string in a message dialog. Every other
 * code hands the string to processTask, and resets the cancel flag and query button if that call
 * returns false or throws.
 */
package app.core;

import com.example.myapplication.MainActivity;

import java.util.concurrent.atomic.AtomicBoolean;
import kotlin.jvm.internal.Intrinsics;

public final class ActivityActionTask implements Runnable {
    public final int actionCode;
    public final MainActivity activity;
    public final String str;

    public ActivityActionTask(MainActivity mainActivity, String str, int i) {
        this.actionCode = i;
        this.activity = mainActivity;
        this.str = str;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.actionCode;
        String str = this.str;
        MainActivity mainActivity = this.activity;
        switch (i) {
            case 0:
                int i2 = MainActivity.defaultFlags;
                // The alive checks and the query match keep a late-running task from touching a
                // finishing or destroyed activity. They also stop a redraw for a query the user
                // has since replaced. If any check fails, nothing happens.
                if (!mainActivity.isFinishing() && !mainActivity.isDestroyed() && Intrinsics.areEqual(mainActivity.getSelectedQuery(), str)) {
                    MainActivity.updateWithDefaults(mainActivity, true, str, 4);
                    break;
                }
                break;
            case 1:
                int i3 = MainActivity.defaultFlags;
                mainActivity.showMessageDialog(str);
                break;
            default:
                AtomicBoolean atomicBoolean = mainActivity.cancelFlag;
                int i4 = MainActivity.defaultFlags;
                boolean processTask;
                try {
                    processTask = mainActivity.processTask(str);
                } catch (Throwable th) {
                    // The flag is reset and the button updated before rethrowing, so a failing
                    // processTask still leaves cancelFlag false and the button in step with it.
                    atomicBoolean.set(false);
                    mainActivity.updateQueryButton2();
                    throw th;
                }
                // When processTask returns true, neither the flag nor the button is touched here.
                if (!processTask) {
                    atomicBoolean.set(false);
                    mainActivity.updateQueryButton2();
                }
                break;
        }
    }
}
