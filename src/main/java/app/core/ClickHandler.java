package app.core;

// kotlin Function0 as the dialog buttons call it: handle() is invoke (Task.call).
public interface ClickHandler extends Task {
    default void handle() {
        call();
    }
}
