package app.core;

import java.util.Iterator;

// kotlin.sequences.TransformingSequence's iterator (written once as MappedIterator).
public class MappingIterator extends MappedIterator {
    public MappingIterator(Iterator iterator, Transform transformer) {
        super(iterator, transformer);
    }
}
