/*
 * Scans the array in order and reports whether the char occurs in it; an empty array gives false.
 */
package app.core;

// kotlin.collections.ArraysKt.contains(CharArray, Char).
public final class CharArrays {
    private CharArrays() {
    }

    public static boolean contains(char[] chars, char c) {
        for (char each : chars) {
            if (each == c) {
                return true;
            }
        }
        return false;
    }
}
