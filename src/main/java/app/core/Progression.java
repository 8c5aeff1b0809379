/*
 * Models an int arithmetic progression that runs from a first value toward an inclusive bound by a
 * non-zero step, with last moved to the final value actually reached. The constructor computes
 * last once through lastElement and copies first and last into start and end, so every later
 * method reads the same bounds. Iteration passes those three values to SpanIterator.
 */
package app.core;

import java.util.Iterator;

// kotlin.ranges.IntProgression, with IntRange's start, endInclusive (end) and contains. RangeBase,
// NumberProgression, NumberRange, IntSpan, SteppedRange and IntProgression are subclasses in that order and
// IntRange extends IntProgression, so an IntRange (until) can be read under every one of these names.
public class Progression implements Iterable {
    public final int first;
    public final int last;
    public final int step;
    public final int start;
    public final int end;

    public Progression(int start, int endInclusive, int step) {
        if (step == 0) {
            throw new IllegalArgumentException("Step must be non-zero.");
        }
        if (step == Integer.MIN_VALUE) {
            throw new IllegalArgumentException("Step must be greater than Int.MIN_VALUE to avoid overflow on negation.");
        }
        this.first = start;
        this.last = lastElement(start, endInclusive, step);
        this.step = step;
        this.start = this.first;
        this.end = this.last;
    }

    /**
     * Remainder that is never negative for a positive b: mod(-3, 5) is -3 % 5 = -3, plus 5 gives
     * 2.
     */
    private static int mod(int a, int b) {
        int m = a % b;
        return m >= 0 ? m : m + b;
    }

    // getProgressionLastElement: the last value the progression reaches, not beyond end
    private static int lastElement(int start, int end, int step) {
        // Worked case: start 0, end 10, step 3 gives mod(10,3)=1 minus mod(0,3)=0, so 10 - 1 = 9
        // (0, 3, 6, 9); start 10, end 0, step -3 gives 0 + 1 = 1 (10, 7, 4, 1). An empty range
        // such as 5..3 step 1 just returns end.
        if (step > 0) {
            return start >= end ? end : end - mod(mod(end, step) - mod(start, step), step);
        }
        return start <= end ? end : end + mod(mod(start, -step) - mod(end, -step), -step);
    }

    public boolean isEmpty() {
        return this.step > 0 ? this.first > this.last : this.first < this.last;
    }

    public boolean contains(int value) {
        if (this.step > 0 ? value < this.first || value > this.last : value > this.first || value < this.last) {
            return false;
        }
        // The long cast keeps value - first from overflowing, e.g. Integer.MAX_VALUE minus a
        // negative first.
        return ((long) value - this.first) % this.step == 0;
    }

    @Override
    public Iterator iterator() {
        return new SpanIterator(this.first, this.last, this.step);
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof Progression)) {
            return false;
        }
        Progression progression = (Progression) other;
        // All empty progressions compare equal whatever their bounds, and hashCode returns -1 for
        // each of them to match.
        return isEmpty() && progression.isEmpty()
                || this.first == progression.first && this.last == progression.last && this.step == progression.step;
    }

    @Override
    public int hashCode() {
        return isEmpty() ? -1 : (this.first * 31 + this.last) * 31 + this.step;
    }

    @Override
    public String toString() {
        return this.step > 0 ? this.first + ".." + this.last + " step " + this.step
                : this.first + " downTo " + this.last + " step " + -this.step;
    }
}
