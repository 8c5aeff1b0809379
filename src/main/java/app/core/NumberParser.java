package app.core;

import kotlin.text.StringsKt;

// kotlin.text.StringsKt.toDoubleOrNull under the names the callers use (and toIntOrNull).
public class NumberParser {

    protected NumberParser() {
    }

    public static Double toDoubleOrNull(String text) {
        return StringsKt.toDoubleOrNull(text);
    }

    public static Double parseOrNull(String text) {
        return StringsKt.toDoubleOrNull(text);
    }

    public static Double parseDouble(String text) {
        return StringsKt.toDoubleOrNull(text);
    }

    public static Double parse(String text) {
        return StringsKt.toDoubleOrNull(text);
    }

    public static Integer parseIntOrNull(String text) {
        return StringsKt.toIntOrNull(text);
    }
}
