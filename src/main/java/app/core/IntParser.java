/*
 * Static helpers that parse decimal text to Integer or Long by delegating to Kotlin's toIntOrNull
 * and toLongOrNull. They return null instead of throwing on text that is not a number or does not
 * fit; the six Integer methods behave identically.
 */
package app.core;

import kotlin.text.StringsKt;

// kotlin.text.StringsKt.toIntOrNull / toLongOrNull (radix 10) under the names the callers use.
public class IntParser {

    protected IntParser() {
    }

    public static Integer toIntOrNull(String text) {
        return StringsKt.toIntOrNull(text);
    }

    public static Integer parseOrNull(String text) {
        return StringsKt.toIntOrNull(text);
    }

    public static Integer parseIntOrNull(String text) {
        return StringsKt.toIntOrNull(text);
    }

    public static Integer parse(String text) {
        return StringsKt.toIntOrNull(text);
    }

    public static Integer parseInt(String text) {
        return StringsKt.toIntOrNull(text);
    }

    public static Integer parseValue(String text) {
        return StringsKt.toIntOrNull(text);
    }

    /**
     * Values outside the int range, such as 3000000000, need the Long variants; the Integer ones
     * give null for them.
     */
    public static Long toLongOrNull(String text) {
        return StringsKt.toLongOrNull(text);
    }

    public static Long parseNumber(String text) {
        return StringsKt.toLongOrNull(text);
    }
}
