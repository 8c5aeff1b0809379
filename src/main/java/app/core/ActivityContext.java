package app.core;

// kotlin.jvm.functions.Function1 under another name.
public interface ActivityContext extends Transform {
}
