package app.core;

// kotlin.jvm.functions.Function0 as ApiResponse kind 16 reads the settlement's config provider: getSettings() is
// invoke(). Task (Function0) extends it, so every Task is one.
public interface SettingsHolder {
    Object call();

    default Object getSettings() {
        return call();
    }
}
