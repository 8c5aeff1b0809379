package app.core;

// kotlin.jvm.functions.Function1: invoke is apply.
public interface Transform {
    Object apply(Object value);
}
