/*
 * Clamps an int into an inclusive range: clamp(15, 0, 10) gives 10 and clamp(-3, 0, 10) gives 0.
 */
package app.core;

// kotlin.ranges.RangesKt.coerceIn for Int.
public final class MathUtils {
    private MathUtils() {
    }

    public static int clamp(int value, int minimumValue, int maximumValue) {
        // An inverted range throws before value is looked at.
        if (minimumValue > maximumValue) {
            throw new IllegalArgumentException("Cannot coerce value to an empty range: maximum " + maximumValue
                    + " is less than minimum " + minimumValue + ".");
        }
        if (value < minimumValue) {
            return minimumValue;
        }
        return value > maximumValue ? maximumValue : value;
    }
}
