package app.core;

// kotlin.text.StringsKt.startsWith / replace with their default arguments (ignoreCase = false).
public final class TextMatch {
    public static boolean startsWith(String text, String prefix) {
        return text.startsWith(prefix);
    }

    public static String replace(String text, String oldValue, String newValue) {
        return text.replace(oldValue, newValue);
    }
}
