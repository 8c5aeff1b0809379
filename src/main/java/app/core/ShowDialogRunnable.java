/*
 * A Runnable whose behaviour is picked by kind, carrying three untyped arguments that each branch
 * casts to what it needs. Its branches finish a view transition, verify a license and post the
 * result to the main handler, and apply a server response to MainActivity. Others fade out a
 * dialog's layout, load usage stats, refresh today's statistics while the activity still shows the
 * same date and region, and validate then save numbers. The constructor's argument order (first,
 * second, third, kind) must match the casts of the chosen branch.
 */
package app.core;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.example.myapplication.MainActivity;

import java.util.Set;
import kotlin.jvm.internal.Intrinsics;

public final class ShowDialogRunnable implements Runnable {
    /**
     * Values 0 to 5 have their own case. Any other value runs the default save branch, which
     * expects a key String, a value String and a Set of Integers.
     */
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    public ShowDialogRunnable(Object first, Object second, Object third, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0: {
                final ViewGroup viewGroup = (ViewGroup) this.first;
                final View view = (View) this.second;
                final FragmentTransitionEffect fragmentTransitionEffect = (FragmentTransitionEffect) this.third;
                viewGroup.getClass();
                // The getClass() call throws on a null container. The transition is ended on the
                // container before the holder is told the effect has finished.
                viewGroup.endViewTransition(view);
                fragmentTransitionEffect.transitionState.holder.finish(fragmentTransitionEffect);
                return;
            }
            case 1: {
                // The passed Context is replaced by its application context before verification.
                Context applicationContext = ((Context) this.first).getApplicationContext();
                final JsonPayload jsonPayload = (JsonPayload) this.second;
                final Callback2 callback = (Callback2) this.third;
                StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                applicationContext.getClass();
                StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                // Verification runs on whatever thread executes this runnable. Only the delivery
                // of the result to the callback moves to the main thread, by posting a ReportTask
                // of kind 2.
                final VerifyResult verifyResult = LicenseVerifier.INSTANCE.verifyLicense(applicationContext, jsonPayload.json);
                MainHandlerKt.mainHandler.post(new ReportTask(callback, 2, verifyResult));
                return;
            }
            case 2: {
                final ServerResponse serverResponse = (ServerResponse) this.first;
                final MainActivity mainActivity = (MainActivity) this.second;
                final String region = (String) this.third;
                int flags = MainActivity.defaultFlags;
                Set set = serverResponse.duplicateNumbers;
                final String message = serverResponse.message;
                // Duplicates are highlighted even when the response is not ok. The Hong Kong input
                // is used for region "hk" and the Macau input for any other region.
                if (!set.isEmpty()) {
                    EditText editText = region.equals("hk") ? mainActivity.etHkDraw : mainActivity.macauDrawInput;
                    // A missing input field throws through
                    // throwUninitializedPropertyAccessException, and the following throw null is
                    // never reached.
                    if (editText == null) {
                        Intrinsics.throwUninitializedPropertyAccessException(region.equals("hk") ? "" : "etMacauDraw");
                        throw null;
                    }
                    mainActivity.getClass();
                    MainActivity.highlightDuplicates(editText, set);
                }
                // On failure only the message is shown. On success the draw is saved and the
                // screen refreshed first, then the message is shown with the settlement hint
                // appended through appendLine.
                if (!serverResponse.ok) {
                    mainActivity.showMessageDialog(message);
                    return;
                }
                mainActivity.saveAndRefresh(region, serverResponse.normalizedDate, serverResponse.drawPeriod, serverResponse.otherNormalizedDraw);
                mainActivity.showMessageDialog(MainActivity.appendLine(message, serverResponse.settlementHint));
                return;
            }
            case 3: {
                final MainActivity activity = (MainActivity) this.first;
                LinearLayout linearLayout = (LinearLayout) this.second;
                final AlertDialog alertDialog = (AlertDialog) this.third;
                // Clears the activity's pendingDismissTask and cancels any running animation on
                // the layout. It then fades the layout to transparent over 800 ms, and
                // DialogRunnable kind 0 runs with the dialog when the fade ends.
                activity.pendingDismissTask = null;
                linearLayout.animate().cancel();
                linearLayout.animate().alpha(0.0f).setDuration(800L).withEndAction(new DialogRunnable(activity, alertDialog, 0)).start();
                return;
            }
            case 4: {
                final MainActivity activity = (MainActivity) this.first;
                final String key = (String) this.second;
                final SchedulePlan schedulePlan = (SchedulePlan) this.third;
                int flags = MainActivity.defaultFlags;
                // Any Throwable from loadUsageStats is swallowed, so a failure leaves no trace and
                // does not reach the thread running this task.
                try {
                    activity.loadUsageStats(key, schedulePlan.pendingSnapshot);
                    return;
                } catch (Throwable ignored) {
                    return;
                }
            }
            case 5: {
                MainActivity activity = (MainActivity) this.first;
                final String statsDate = (String) this.second;
                final String region = (String) this.third;
                int flags = MainActivity.defaultFlags;
                // Does nothing when the activity is finishing or destroyed, or when its current
                // stats date differs from the date this task was given, so a stale task has no
                // effect.
                if (!activity.isFinishing() && !activity.isDestroyed() && statsDate.equals(activity.getStatsDate())) {
                    // A current profile equal to the first entry of Dictionaries.quoteMarks means
                    // HONGKONG and any other profile means MACAU, and the task proceeds only if
                    // its region label matches.
                    String currentRegion = (!Intrinsics.areEqual(activity.currentProfile, Dictionaries.quoteMarks.get(0)) ? "MACAU" : "HONGKONG");
                    if (!region.equals(currentRegion)) {
                        return;
                    }
                    activity.runStatsQuery();
                    // When the tab controller is READY, the stats button flashes: its alpha drops
                    // to 0.5 and animates back to 1.0 over 400 ms. If the button is null at the
                    // first check nothing happens, but a null at the later checks throws.
                    if (activity.getTabController().state == LoadState.READY) {
                        View view = activity.actionButton2;
                        if (view != null) {
                            view.animate().cancel();
                            View view2 = activity.actionButton2;
                            if (view2 != null) {
                                view2.setAlpha(0.5f);
                                View view3 = activity.actionButton2;
                                if (view3 != null) {
                                    view3.animate().alpha(1.0f).setDuration(400L).start();
                                    return;
                                } else {
                                    Intrinsics.throwUninitializedPropertyAccessException("btnStatsToday");
                                    throw null;
                                }
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("btnStatsToday");
                                throw null;
                            }
                        }
                        return;
                    }
                    return;
                }
                return;
            }
            default: {
                final String key = (String) this.first;
                final String value = (String) this.second;
                final Set<Integer> numbers = (Set) this.third;
                // Does nothing while ListUtils.disabled is set. Otherwise it saves only when
                // ListUtils.validate reports ok, and any Throwable from validation or saving is
                // swallowed.
                if (!ListUtils.disabled) {
                    try {
                        if (ListUtils.validate(key, value).ok) {
                            DataStore.save(key, value, numbers);
                            return;
                        }
                        return;
                    } catch (Throwable ignored) {
                        return;
                    }
                }
                return;
            }
        }
    }
}
