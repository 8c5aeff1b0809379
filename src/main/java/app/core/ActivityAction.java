/*
 * Implements eight callbacks on one MainActivity as a single Transform, with the branch fixed by
 * the actionId given at construction. apply casts its argument to the type that branch expects,
 * then acts on the activity's fields and methods. Branches that only have effects return
 * FallbackDeviceId.KIND_SEVEN; the span and pixel branches return a computed value. The READY
 * branch shares lastTimestamp, debounceMillis and lastRequestTime with the activity, so page loads
 * are throttled and each queued PageLoadTask gets a fresh request number. An actionId with no case
 * of its own takes the default branch, which behaves like case 2.
 */
package app.core;

import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import com.example.myapplication.MainActivity;
import kotlin.jvm.internal.Intrinsics;

public final class ActivityAction implements Transform {
    /**
     * Selects the branch of apply: 0 to 7 each have a case, and any other value takes the default
     * branch.
     */
    public final int actionId;
    public final MainActivity activity;

    @Override
    public final Object apply(Object obj) {
        // A wrong argument type for the chosen id fails with ClassCastException at that branch's
        // cast.
        switch (this.actionId) {
            case 0: {
                MainActivity mainActivity = this.activity;
                OperationStatus operationStatus = (OperationStatus) obj;
                int i = MainActivity.defaultFlags;
                // Only SUCCESS shows the dialog and posts DelayedRunnable kind 1 to the main
                // handler, to run 1700 ms later. Other statuses change nothing but still return
                // the marker.
                if (operationStatus == OperationStatus.SUCCESS) {
                    mainActivity.showMessageDialog("");
                    mainActivity.mainHandler.postDelayed(new DelayedRunnable(mainActivity, 1), 1700);
                }
                return FallbackDeviceId.KIND_SEVEN;
            }
            case 1: {
                MainActivity mainActivity = this.activity;
                LoadState loadState = (LoadState) obj;
                int i = MainActivity.defaultFlags;
                if (loadState == LoadState.READY) {
                    long currentTimeMillis = System.currentTimeMillis();
                    // Debounce check: with debounceMillis 500 and lastTimestamp 1000, READY at
                    // 1300 is skipped, while READY at 1600 starts a load and moves lastTimestamp
                    // to 1600.
                    if (currentTimeMillis - mainActivity.lastTimestamp >= mainActivity.debounceMillis) {
                        mainActivity.lastTimestamp = currentTimeMillis;
                        String queryDate = mainActivity.formatQueryDate();
                        QuerySortMode sortMode = mainActivity.currentMode;
                        // The counter is raised before the task is built, so the task is handed
                        // the new number.
                        mainActivity.lastRequestTime++;
                        mainActivity.dbExecutor.execute(new PageLoadTask(queryDate, sortMode, mainActivity, mainActivity.lastRequestTime));
                    }
                }
                Handler handler = EventBus.handler;
                // The status event is built for every load state, not only READY, and carries the
                // enum constant's name.
                StatusEvent statusEvent = new StatusEvent(loadState.name());
                Strings.decrypt(new byte[0], new byte[0]);
                // On the main thread the event is dispatched at once; from any other thread it is
                // posted to EventBus.handler as IdRunnable kind 6.
                if (Intrinsics.areEqual(Looper.myLooper(), Looper.getMainLooper())) {
                    EventBus.dispatch(statusEvent);
                } else {
                    EventBus.handler.post(new IdRunnable(6, statusEvent));
                }
                return FallbackDeviceId.KIND_SEVEN;
            }
            case 2: {
                MainActivity mainActivity = this.activity;
                TextView textView = (TextView) obj;
                int i = MainActivity.defaultFlags;
                return mainActivity.buildTabbedSpan(textView, "", "", "");
            }
            case 3: {
                MainActivity mainActivity = this.activity;
                int intValue = (Integer) obj;
                int i = MainActivity.defaultFlags;
                // Converts the dp value through the activity and boxes the int result.
                return Integer.valueOf(mainActivity.dpToPx(intValue));
            }
            case 4: {
                MainActivity mainActivity = this.activity;
                String message = (String) obj;
                int i = MainActivity.defaultFlags;
                mainActivity.showMessageDialog(message);
                return FallbackDeviceId.KIND_SEVEN;
            }
            case 5: {
                MainActivity mainActivity = this.activity;
                BackStackState backStackState = (BackStackState) obj;
                int i = MainActivity.defaultFlags;
                // The back-stack state goes to the I/O executor as IdRunnable kind 5, so apply
                // returns without waiting for that work.
                mainActivity.ioExecutor.execute(new IdRunnable(5, backStackState));
                return FallbackDeviceId.KIND_SEVEN;
            }
            case 6: {
                MainActivity mainActivity = this.activity;
                String text = (String) obj;
                int i = MainActivity.defaultFlags;
                TextView textView = mainActivity.etHkDraw;
                // A null field means the view was never bound: the Kotlin intrinsic throws
                // UninitializedPropertyAccessException, and the throw null after it is never
                // reached.
                if (textView != null) {
                    textView.setText(text);
                    return FallbackDeviceId.KIND_SEVEN;
                }
                Intrinsics.throwUninitializedPropertyAccessException("");
                throw null;
            }
            case 7: {
                MainActivity mainActivity = this.activity;
                String text = (String) obj;
                int i = MainActivity.defaultFlags;
                TextView textView = mainActivity.etMacauDraw;
                if (textView != null) {
                    textView.setText(text);
                    return FallbackDeviceId.KIND_SEVEN;
                }
                Intrinsics.throwUninitializedPropertyAccessException("etMacauDraw");
                throw null;
            }
            // Any actionId outside 0 to 7 lands here and builds the same tabbed span as case 2.
            default: {
                MainActivity mainActivity = this.activity;
                TextView textView = (TextView) obj;
                int i = MainActivity.defaultFlags;
                return mainActivity.buildTabbedSpan(textView, "", "", "");
            }
        }
    }

    public ActivityAction(MainActivity mainActivity, int actionId) {
        this.actionId = actionId;
        this.activity = mainActivity;
    }
}
