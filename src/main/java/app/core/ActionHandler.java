package app.core;

// What the auto-entry dialog does with the outcome of running one row (name of the row, outcome).
public interface ActionHandler {
    void handle(String name, Object outcome);
}
