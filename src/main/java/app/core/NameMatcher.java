package app.core;

// kotlin.text.StringsKt.equals(a, b, ignoreCase = true): SQLite names compare without case.
public final class NameMatcher {
    private NameMatcher() {
    }

    public static boolean sameName(String a, String b) {
        return a == null ? b == null : a.equalsIgnoreCase(b);
    }
}
