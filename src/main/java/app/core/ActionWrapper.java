package app.core;

public final class ActionWrapper implements Action {
    public final ActionTarget target;
    public ActionWrapper(ActionTarget target) { this.target = target; }
    // Only checks that the target is present.
    @Override
    public final void run() { target.getClass(); }
}
