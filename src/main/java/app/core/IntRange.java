/*
 * Closed integer range built on IntProgression, with a membership test, value equality, hashing
 * and a first..last string form; a range is empty when first is greater than last.
 */
package app.core;

public final class IntRange extends IntProgression {
    /**
     * Shared empty range, since first 1 is greater than last 0.
     */
    public static final IntRange EMPTY = new IntRange(1, 0, 1);

    public IntRange(int first, int last) {
        super(first, last, 1);
    }

    /**
     * Checks only the endpoints, so 3..7 contains 3 and 7 but not 8.
     */
    public final boolean contains(int value) {
        return first <= value && value <= last;
    }

    @Override
    public final boolean equals(Object other) {
        if (other instanceof IntRange) {
            // Any two empty ranges are equal whatever their endpoints, so 5..2 equals 1..0;
            // otherwise both first and last must match.
            if (!isEmpty() || !((IntRange) other).isEmpty()) {
                IntProgression range = (IntRange) other;
                int otherFirst = range.first;
                if (first != otherFirst || last != range.last) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        if (isEmpty()) {
            // Every empty range hashes to -1, which keeps hashing consistent with equals treating
            // all empty ranges as one value.
            return -1;
        }
        // Example: 3..7 hashes to 3*31 + 7 = 100.
        return first * 31 + last;
    }

    @Override
    public final boolean isEmpty() {
        return first > last;
    }

    @Override
    public final String toString() {
        return first + ".." + last;
    }

    public IntRange(int first, int last, int step) {
        super(first, last, step);
    }
}
