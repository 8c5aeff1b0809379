/*
 * Pulls values lazily from a suspended builder. hasNext resumes nextStep until the builder calls
 * yield (one value, READY), calls yieldAll (an iterator, MANY_READY) or finishes (resumeWith,
 * DONE). next hands out the buffered value or the next element of nextIterator and drops back to a
 * not-ready state, so each hasNext/next pair advances the builder at most once. nextStep must be
 * set before the first call.
 */
package app.core;

import java.util.Iterator;
import java.util.NoSuchElementException;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

// kotlin.sequences.SequenceBuilderIterator, the iterator of a sequence { ... } builder: nextStep is the builder
// coroutine; it hands values over with yield/yieldAll (it runs with this iterator as receiver and completion).
public final class SequenceIterator implements Iterator, Continuation {
    private static final int NOT_READY = 0;
    private static final int MANY_NOT_READY = 1;
    private static final int MANY_READY = 2;
    private static final int READY = 3;
    private static final int DONE = 4;
    private static final int FAILED = 5;

    /**
     * Holds one of the six constants above; it starts at NOT_READY (0), so the first hasNext
     * resumes the builder.
     */
    private int state;
    private Object nextValue;
    private Iterator nextIterator;
    public Continuation nextStep;

    @Override
    public final boolean hasNext() {
        while (true) {
            switch (this.state) {
                case NOT_READY:
                    break;
                case MANY_NOT_READY:
                    if (this.nextIterator.hasNext()) {
                        this.state = MANY_READY;
                        return true;
                    }
                    // An exhausted yieldAll iterator is dropped, and control falls through to
                    // resume the builder for its next value.
                    this.nextIterator = null;
                    break;
                case DONE:
                    return false;
                case READY:
                case MANY_READY:
                    return true;
                default:
                    throw exceptionalState();
            }
            // FAILED is set before resuming so that, if the builder throws instead of yielding or
            // finishing, the iterator stays failed and later calls raise IllegalStateException. A
            // yield or a normal finish overwrites it.
            this.state = FAILED;
            Continuation step = this.nextStep;
            this.nextStep = null;
            step.resumeWith(kotlin.Unit.INSTANCE);
        }
    }

    @Override
    public final Object next() {
        switch (this.state) {
            case NOT_READY:
            case MANY_NOT_READY:
                // When not ready, hasNext first runs the builder; once it returns true the state
                // is READY or MANY_READY, so the recursive call takes one of those branches.
                if (!hasNext()) {
                    throw new NoSuchElementException();
                }
                return next();
            case MANY_READY:
                this.state = MANY_NOT_READY;
                return this.nextIterator.next();
            case READY: {
                this.state = NOT_READY;
                Object result = this.nextValue;
                // Clears nextValue so the iterator no longer holds the element it has handed out.
                this.nextValue = null;
                return result;
            }
            default:
                throw exceptionalState();
        }
    }

    private RuntimeException exceptionalState() {
        switch (this.state) {
            case DONE:
                return new NoSuchElementException();
            case FAILED:
                return new IllegalStateException("Iterator has failed.");
            default:
                return new IllegalStateException("Unexpected state of the iterator: " + this.state);
        }
    }

    // SequenceScope.yield(value): hands value to the iterator and suspends the builder
    public final Object yield(Object value, Continuation continuation) {
        this.nextValue = value;
        this.state = READY;
        this.nextStep = continuation;
        return IntrinsicsKt.getCOROUTINE_SUSPENDED();
    }

    // SequenceScope.yieldAll(iterator)
    public final Object yieldAll(Iterator iterator, Continuation continuation) {
        // An empty iterator yields nothing, and the builder continues without suspending.
        if (!iterator.hasNext()) {
            return kotlin.Unit.INSTANCE;
        }
        this.nextIterator = iterator;
        this.state = MANY_READY;
        this.nextStep = continuation;
        return IntrinsicsKt.getCOROUTINE_SUSPENDED();
    }

    // the builder has finished
    @Override
    public final void resumeWith(Object result) {
        ResultKt.throwOnFailure(result);
        this.state = DONE;
    }

    @Override
    public final CoroutineContext getContext() {
        return EmptyCoroutineContext.INSTANCE;
    }
}
