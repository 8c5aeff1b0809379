package app.core;

// A piece of work that resolves to a value, run on MainActivity's io executor (IntSentinel).
public interface BackStackState {
    Object resolve();
}
