/*
 * Walks an arithmetic progression from first towards last by step, ending once finalElement has
 * been returned. The loop relies on last being first plus a whole number of steps, because nextInt
 * only stops on an exact match with finalElement.
 */
package app.core;

import java.util.Iterator;
import java.util.NoSuchElementException;

// kotlin.ranges.IntProgressionIterator (a kotlin.collections.IntIterator); callers read hasNext as a field.
// ProgressionIterator and SpanIterator are subclasses; Progression.iterator() returns a SpanIterator.
public class IntIterator implements Iterator {
    public final int step;
    public final int finalElement;
    public boolean hasNext;
    private int nextValue;

    public IntIterator(int first, int last, int step) {
        this.step = step;
        this.finalElement = last;
        // An empty progression, such as first 5, last 3, step 1, starts with hasNext false and
        // nextValue parked at last.
        this.hasNext = step > 0 ? first <= last : first >= last;
        this.nextValue = this.hasNext ? first : last;
    }

    @Override
    public final boolean hasNext() {
        return this.hasNext;
    }

    public final int nextInt() {
        int value = this.nextValue;
        // Example with first 1, last 5, step 2: calls return 1, then 3, then 5, which clears
        // hasNext; a further call sees 5 equal to finalElement with hasNext false and throws.
        if (value == this.finalElement) {
            if (!this.hasNext) {
                throw new NoSuchElementException();
            }
            this.hasNext = false;
        } else {
            this.nextValue += this.step;
        }
        return value;
    }

    @Override
    public final Object next() {
        return nextInt();
    }
}
