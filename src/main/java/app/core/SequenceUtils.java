/*
 * Helpers over Enumerable sequences. toList and count walk the sequence's iterator once, eagerly.
 * filter, map and mapNotNull only wrap the sequence in FilteredSequence or TransformingSequence,
 * so nothing runs until the result is iterated.
 */
package app.core;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

// kotlin.sequences.SequencesKt. Sequences and SeqUtil are the same class under other names.
public class SequenceUtils {
    public static List toList(Enumerable sequence) {
        Iterator iterator = sequence.iterator();
        // Empty and one-element results use the fixed Collections forms; only two or more elements
        // build an ArrayList.
        if (!iterator.hasNext()) {
            return Collections.emptyList();
        }
        Object element = iterator.next();
        if (!iterator.hasNext()) {
            return Collections.singletonList(element);
        }
        ArrayList list = new ArrayList();
        list.add(element);
        while (iterator.hasNext()) {
            list.add(iterator.next());
        }
        return list;
    }

    public static int count(Enumerable sequence) {
        int count = 0;
        Iterator iterator = sequence.iterator();
        while (iterator.hasNext()) {
            iterator.next();
            count++;
            // The count wraps to a negative number past Integer.MAX_VALUE elements, which is
            // reported as an ArithmeticException instead of returning a wrong total.
            if (count < 0) {
                throw new ArithmeticException("Count overflow has happened.");
            }
        }
        return count;
    }

    public static FilteredSequence filter(Enumerable sequence, Transform predicate) {
        return new FilteredSequence(sequence, true, predicate);
    }

    public static MappedSequence map(Enumerable sequence, Transform transform) {
        return new TransformingSequence(sequence, transform, 3);
    }

    // map(transform) without the null results
    public static MappedSequence mapNotNull(Enumerable sequence, Transform transform) {
        // The false flag keeps the items for which the predicate is false, so only null results
        // are dropped.
        return new FilteredSequence(new TransformingSequence(sequence, transform, 3), false, item -> item == null);
    }
}
