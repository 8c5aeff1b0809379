/*
 * Lifecycle observer that turns SavedStateStore's saveEnabled flag on at ON_START and off at
 * ON_STOP, leaving it unchanged for every other event.
 */
package app.core;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

public final class StartStopObserver implements LifecycleEventObserver {
    public final SavedStateStore host;

    public StartStopObserver(SavedStateStore stateSaver) {
        this.host = stateSaver;
    }

    @Override
    public final void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        SavedStateStore stateSaver = this.host;
        // Serves as a null check: a null host throws NullPointerException before any event is
        // tested.
        stateSaver.getClass();
        if (event == Lifecycle.Event.ON_START) {
            stateSaver.saveEnabled = true;
        } else if (event == Lifecycle.Event.ON_STOP) {
            stateSaver.saveEnabled = false;
        }
    }
}
