package app.core;

// CharsKt.isLetter, the checkNotNull failure and CollectionsKt.throwCountOverflow, as merged into this class.
public class Checks {

    public static boolean isLetter(char c) {
        return Character.isLetter(c);
    }

    // checkNotNull(value) failing: IllegalStateException("Required value was null.").
    public static void fail(String message) {
        // This never returns normally.
        throw new IllegalStateException(message);
    }

    public static void throwCountOverflow() {
        ErrorReporter.throwCountOverflow();
    }

    // The rest of StringsKt.isBlank after its length check (R8 outlined it): every char is whitespace.
    public static boolean isReserved(String text) {
        return StringUtils.isBlank(text);
    }
}
