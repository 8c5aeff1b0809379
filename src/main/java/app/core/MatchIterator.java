package app.core;

import java.util.Iterator;

// The iterator of a kotlin.sequences.Sequence: where Kotlin calls sequence.iterator(), the decompiled code
// builds new MatchIterator(sequence). MatchSequenceIterator, MappedSequenceIterator and SourceIterator are
// this class under other names.
public class MatchIterator implements Iterator {
    public final Iterator iterator;

    public MatchIterator(Enumerable sequence) {
        this.iterator = sequence.iterator();
    }

    @Override
    public final boolean hasNext() {
        return this.iterator.hasNext();
    }

    @Override
    public final Object next() {
        return this.iterator.next();
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
