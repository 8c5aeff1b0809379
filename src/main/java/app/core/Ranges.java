package app.core;

// kotlin.ranges.RangesKt.until (written once as RangeUtils).
public class Ranges extends RangeUtils {
}
