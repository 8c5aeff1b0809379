package app.core;

// A runnable action (ActionWrapper).
public interface Action {
    void run();
}
