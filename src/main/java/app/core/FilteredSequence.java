package app.core;

import java.util.Iterator;

// kotlin.sequences.FilteringSequence: the elements of sequence whose predicate result equals sendWhen
// (iterator: FilteredIterator). FilterSequence is the same class under another name.
public class FilteredSequence implements MappedSequence {
    public final Enumerable sequence;
    public final boolean sendWhen;
    public final Transform predicate;

    public FilteredSequence(Enumerable sequence, boolean sendWhen, Transform predicate) {
        this.sequence = sequence;
        this.sendWhen = sendWhen;
        this.predicate = predicate;
    }

    @Override
    public Iterator iterator() {
        return new FilteredIterator(this);
    }
}
