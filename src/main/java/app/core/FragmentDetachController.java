/*
 * Wraps a FragmentManager and settles its in-progress transitioning operation on demand.
 * detachFragment resets that operation, queues a completion runnable, runs its animators, flushes
 * pending actions and then clears the operation.
 */
package app.core;

import java.util.ArrayList;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;

public final class FragmentDetachController {
    public Task fragmentState;
    public final androidx.fragment.app.FragmentManager fragment;
    public boolean isDetached;
    public final CopyOnWriteArrayList listeners;

    public FragmentDetachController(androidx.fragment.app.FragmentManager fragment) {
        this.fragment = fragment;
        this.isDetached = false;
        this.listeners = new CopyOnWriteArrayList<>();
    }

    public final void detachFragment() {
        boolean loggable = androidx.fragment.app.FragmentManager.isLoggingEnabled(3);
        androidx.fragment.app.FragmentManager fragment = this.fragment;
        if (loggable) {
            Objects.toString(fragment);
        }
        if (androidx.fragment.app.FragmentManager.isLoggingEnabled(3)) {
            Objects.toString(fragment.mTransitioningOp);
        }
        ResultDialog animationInfo = fragment.mTransitioningOp;
        if (animationInfo != null) {
            animationInfo.cancelled = false;
            animationInfo.reset();
            ResultDialog animationInfo2 = fragment.mTransitioningOp;
            IdRunnable runnable = new IdRunnable(4, fragment);
            // The end-listener list is created on first use, so the runnable is appended whether
            // or not other listeners are queued.
            if (animationInfo2.endListeners == null) {
                animationInfo2.endListeners = new ArrayList<>();
            }
            animationInfo2.endListeners.add(runnable);
            fragment.mTransitioningOp.runAnimators(false, true);
            // mHandlingTransitioningOp is true only while pending actions run and postponed
            // transactions are forced. Clearing mTransitioningOp afterwards makes a repeat call a
            // no-op until a new operation is set.
            fragment.mHandlingTransitioningOp = true;
            fragment.execPendingActions(true);
            fragment.forcePostponedTransactions();
            fragment.mHandlingTransitioningOp = false;
            fragment.mTransitioningOp = null;
        }
    }
}
