package app.core;

// kotlin.jvm.functions.Function2: invoke is apply.
public interface Listener {
    Object apply(Object first, Object second);
}
