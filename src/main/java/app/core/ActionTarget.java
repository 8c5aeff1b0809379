package app.core;

// The target an ActionWrapper checks for.
public interface ActionTarget {
}
