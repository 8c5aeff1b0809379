package app.core;

// ConstantsHolder's class-initialisation calls. The minified build kept the calls but no
// state behind them: nothing in the program reads what they would load, so they do nothing.
public final class ConfigLoader {
    public static void loadHeaders() {
    }

    public static void loadPrefs() {
    }

    public static void loadMappings() {
    }

    public static void loadLimits() {
    }
}
