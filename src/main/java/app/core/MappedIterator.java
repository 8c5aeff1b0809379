package app.core;

import java.util.Iterator;

// kotlin.sequences.TransformingSequence's iterator: the source iterator's elements passed through transformer.
// MappedIterator(sequence) is the iterator of a sequence that is already mapped (no transformer of its own).
// MappingIterator is the same class under another name.
public class MappedIterator implements Iterator {
    public final Iterator iterator;
    public final Transform transformer;

    public MappedIterator(Iterator iterator, Transform transformer) {
        this.iterator = iterator;
        this.transformer = transformer;
    }

    public MappedIterator(MappedSequence sequence) {
        this(sequence.iterator(), null);
    }

    @Override
    public final boolean hasNext() {
        return this.iterator.hasNext();
    }

    @Override
    public final Object next() {
        Object item = this.iterator.next();
        return this.transformer == null ? item : this.transformer.apply(item);
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
