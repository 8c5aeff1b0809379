/*
 * Forwards lifecycle events to delegate, exposing the lower of the current and target state during
 * the call. For example, CREATED with ON_RESUME stays CREATED until delegate returns, then becomes
 * RESUMED. clampedState must be set before the first call.
 */
package app.core;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;

public final class StateClampingDispatcher {
    public LifecycleEventObserver delegate;
    public Lifecycle.State clampedState;

    public final void dispatchClamped(StateProvider provider, Lifecycle.Event event) {
        Lifecycle.State targetState = event.getTargetState();
        Lifecycle.State currentState = this.clampedState;
        currentState.getClass();
        this.clampedState = targetState.compareTo(currentState) < 0 ? targetState : currentState;
        delegate.onStateChanged(provider, event);
        this.clampedState = targetState;
    }
}
