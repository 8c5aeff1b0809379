package app.core;

// kotlin.ranges.RangesKt.until (a until b = a..b-1). Ranges is the same class under another name.
public class RangeUtils {
    public static IntRange until(int from, int to) {
        if (to <= Integer.MIN_VALUE) {
            return IntRange.EMPTY;
        }
        return new IntRange(from, to - 1);
    }
}
