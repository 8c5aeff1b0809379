package app.core;

// What CallbackDispatcher kind 0 reports a pager's scroll state to: it keeps the state, tells
// its listener, and applies the state in its own way.
public abstract class StatusHolder {

    public interface StateListener {
        void onStateChanged(ScrollState state);
    }

    public ScrollState scrollState = ScrollState.IDLE;
    public final StateListener stateListener;

    public StatusHolder(StateListener stateListener) {
        this.stateListener = stateListener;
    }

    public abstract void applyState(ScrollState state);
}
