/*
 * Wraps a sequence so that its iterator can be taken only a single time.
 */
package app.core;

import java.util.Iterator;
import java.util.concurrent.atomic.AtomicReference;

// kotlin.sequences.ConstrainedOnceSequence (Sequence.constrainOnce()): its iterator can be taken only once.
public final class OnceSequence implements Enumerable {
    private final AtomicReference sequenceRef;

    public OnceSequence(Enumerable sequence) {
        this.sequenceRef = new AtomicReference(sequence);
    }

    @Override
    public Iterator iterator() {
        // getAndSet swaps the held sequence for null in one atomic step, so when two threads ask
        // at once only one gets the iterator; every later call finds null and throws
        // IllegalStateException.
        Enumerable sequence = (Enumerable) this.sequenceRef.getAndSet(null);
        if (sequence == null) {
            throw new IllegalStateException("This sequence can be consumed only once.");
        }
        return sequence.iterator();
    }
}
