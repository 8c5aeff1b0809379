package app.core;

public final class StateClampingDispatcher {
    public OptionsHolder delegate;
    public LifecycleState clampedState;

    public final void dispatchClamped(StateProvider provider, LifecycleEvent event) {
        LifecycleState targetState = event.targetState();
        LifecycleState currentState = this.clampedState;
        currentState.getClass();
        this.clampedState = targetState.compareTo(currentState) < 0 ? targetState : currentState;
        delegate.dispatch(provider, event);
        this.clampedState = targetState;
    }
}
