/*
 * Runs CandidateStore.checkExpiry with the flag given at construction, then resets the shared
 * static CandidateStore.startScheduled flag to false.
 */
package app.core;

import java.util.concurrent.atomic.AtomicBoolean;

public final class ToggleTask implements Runnable {
    public final boolean isEnabled;

    public ToggleTask(boolean enabled) {
        this.isEnabled = enabled;
    }

    @Override
    public final void run() {
        boolean isEnable = this.isEnabled;
        AtomicBoolean atomicBoolean = CandidateStore.startScheduled;
        // Failures are swallowed; the scheduled flag is cleared either way.
        try {
            // The reset happens on both the normal and the failing path, so code reading
            // startScheduled sees it cleared after every run.
            CandidateStore.checkExpiry(isEnable);
        } catch (Throwable th) {
            atomicBoolean.set(false);
            return;
        }
        atomicBoolean.set(false);
    }
}
