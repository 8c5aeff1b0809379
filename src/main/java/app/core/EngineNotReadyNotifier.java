/*
 * Runnable that shows a data-engine-not-ready dialog on a MainActivity when it runs.
 */
package app.core;

import com.example.myapplication.MainActivity;

public final class EngineNotReadyNotifier implements Runnable {
    public final MainActivity activity;
    public final long expectedId;

    public EngineNotReadyNotifier(MainActivity activity, long expectedId) {
        this.activity = activity;
        this.expectedId = expectedId;
    }

    @Override
    public final void run() {
        MainActivity act = this.activity;
        long id = expectedId;
        int flags = MainActivity.defaultFlags;
        // The dialog appears only if the activity is neither finishing nor destroyed and its
        // lastSyncTime still equals the id captured when this was created; otherwise the run does
        // nothing.
        if (!act.isFinishing() && !act.isDestroyed() && id == act.lastSyncTime) {
            act.showMessageDialog("数据引擎未就绪，请完全退出后重新打开应用");
        }
    }
}
