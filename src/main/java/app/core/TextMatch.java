package app.core;

// kotlin.text.StringsKt.startsWith / replace with their default arguments (ignoreCase = false).
public final class TextMatch {
    public static boolean startsWith(String text, String prefix) {
        return text.startsWith(prefix);
    }

    public static String replace(String text, String oldValue, String newValue) {
        return text.replace(oldValue, newValue);
    }

    // The same name is the result of TextMatcher.match (a bet text split by TextParser): matched when an amount
    // was split off, value the content.
    public final boolean matched;
    public final String value;

    public TextMatch(boolean matched, String value) {
        this.matched = matched;
        this.value = value;
    }
}
