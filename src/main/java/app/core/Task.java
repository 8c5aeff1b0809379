package app.core;

// kotlin.jvm.functions.Function0: invoke is call.
public interface Task extends SettingsHolder {
    Object call();
}
