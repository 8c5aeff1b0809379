/*
 * Implements ListUtils' node operations through five AtomicReferenceFieldUpdater instances
 * supplied by the caller, one each for a node's thread and next link and for an owner's head,
 * state and value. The three compare-and-set methods retry in a loop and return false only once
 * the field no longer holds the expected value. The two setters use lazySet, an ordered store that
 * other threads may not see at once.
 */
package app.core;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class AtomicQueueAccess extends ListUtils {
    /**
     * Each updater must target the field type its method passes in; a mismatched updater fails at
     * runtime with ClassCastException.
     */
    public final AtomicReferenceFieldUpdater threadUpdater;
    public final AtomicReferenceFieldUpdater nextUpdater;
    public final AtomicReferenceFieldUpdater headUpdater;
    public final AtomicReferenceFieldUpdater stateUpdater;
    public final AtomicReferenceFieldUpdater valueUpdater;

    public AtomicQueueAccess(AtomicReferenceFieldUpdater threadUpdater,
                             AtomicReferenceFieldUpdater nextUpdater,
                             AtomicReferenceFieldUpdater headUpdater,
                             AtomicReferenceFieldUpdater stateUpdater,
                             AtomicReferenceFieldUpdater valueUpdater) {
        this.threadUpdater = threadUpdater;
        this.nextUpdater = nextUpdater;
        this.headUpdater = headUpdater;
        this.stateUpdater = stateUpdater;
        this.valueUpdater = valueUpdater;
    }

    @Override
    public final boolean casState(NodeOwner owner, NodeState expect) {
        // Always writes NodeState.REMOVED; the caller chooses only which state it expects to
        // replace.
        while (true) {
            if (stateUpdater.compareAndSet(owner, expect, NodeState.REMOVED)) {
                return true;
            }
            // A failed CAS is retried only while the field still equals expect; any other value
            // means another thread changed it, so the method gives up.
            if (stateUpdater.get(owner) != expect) {
                return false;
            }
        }
    }

    @Override
    public final boolean casValue(NodeOwner owner, Object old, Object newObj) {
        while (true) {
            // Same retry rule as casState: returns true on success, false as soon as the current
            // value differs from old.
            if (valueUpdater.compareAndSet(owner, old, newObj)) {
                return true;
            }
            if (valueUpdater.get(owner) != old) {
                return false;
            }
        }
    }

    @Override
    public final void setNext(ThreadNode instance, ThreadNode value) {
        // lazySet does not guarantee immediate visibility, so other threads can briefly still read
        // the old link.
        nextUpdater.lazySet(instance, value);
    }

    @Override
    public final void setThread(ThreadNode instance, Thread value) {
        threadUpdater.lazySet(instance, value);
    }

    @Override
    public final boolean casHead(NodeOwner owner, ThreadNode expect, ThreadNode newHead) {
        while (true) {
            // Swaps the head only if it still equals expect, retrying while it does.
            if (headUpdater.compareAndSet(owner, expect, newHead)) {
                return true;
            }
            if (headUpdater.get(owner) != expect) {
                return false;
            }
        }
    }
}
