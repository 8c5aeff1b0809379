package app.core;

// A one-argument callback with no result (java.util.function.Consumer / Kotlin (T) -> Unit).
public interface ValueConsumer {
    void accept(Object value);
}
