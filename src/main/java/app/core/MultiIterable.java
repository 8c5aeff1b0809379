/*
 * Makes a sequence out of an array, an iterable, an iterator, or a seed plus a step function,
 * picked by kind. iterator() builds a fresh iterator from source on each call, except kind 3,
 * which returns the same iterator every time, so it allows only one pass. Kind 2 or any other
 * unknown kind reaches the default branch and throws.
 */
package app.core;

import java.util.Arrays;
import java.util.Iterator;
import java.util.NoSuchElementException;

// The one-function Sequence objects of kotlin.sequences that R8 merged into one class, by kind:
// 0 Array.asSequence(), 1 Iterable.asSequence(), 3 Iterator.asSequence(), 4 generateSequence(seed, next)
// (the GeneratorSequence that Regex.findAll returns). IterableSequence and IteratorSequence are this class.
public class MultiIterable implements MatchSequence {
    public final int kind;
    public final Object source;
    public final Transform nextFunction;

    public MultiIterable(int kind, Object source) {
        this.kind = kind;
        this.source = source;
        this.nextFunction = null;
    }

    /**
     * Kind 4 keeps the seed task in source and the step in nextFunction; the other constructor
     * leaves nextFunction null.
     */
    public MultiIterable(Task seedFunction, Transform nextFunction) {
        this.kind = 4;
        this.source = seedFunction;
        this.nextFunction = nextFunction;
    }

    @Override
    public Iterator iterator() {
        switch (this.kind) {
            case 0:
                return Arrays.asList((Object[]) this.source).iterator();
            case 1:
                return ((Iterable) this.source).iterator();
            case 3:
                return (Iterator) this.source;
            case 4:
                return generator();
            default:
                throw new IllegalStateException("Unknown sequence kind " + this.kind);
        }
    }

    // GeneratorSequence's iterator: seed() first, then next(previous) until one of them gives null
    private Iterator generator() {
        return new Iterator() {
            private Object nextItem;
            // nextState is -2 before the seed is taken, -1 when the next item must still be
            // computed, 1 when nextItem is ready, and 0 once a null has ended the sequence.
            private int nextState = -2;

            private void calcNext() {
                // The step is applied to the item last handed out, which is why next() leaves
                // nextItem in place and only sets nextState back to -1.
                this.nextItem = this.nextState == -2 ? ((Task) MultiIterable.this.source).call()
                        : MultiIterable.this.nextFunction.apply(this.nextItem);
                this.nextState = this.nextItem == null ? 0 : 1;
            }

            @Override
            public boolean hasNext() {
                // An item is computed only while the state is negative, so repeated hasNext calls
                // don't advance the sequence.
                if (this.nextState < 0) {
                    calcNext();
                }
                return this.nextState == 1;
            }

            @Override
            public Object next() {
                if (this.nextState < 0) {
                    calcNext();
                }
                if (this.nextState == 0) {
                    throw new NoSuchElementException();
                }
                this.nextState = -1;
                return this.nextItem;
            }
        };
    }
}
