/*
 * A single Sequence class whose behaviour depends on kind: 1 yields the first element for each
 * selector key, 2 yields every element sorted by a comparator, and 3 maps elements lazily.
 * function must be a Transform for kinds 1 and 3 and a Comparator for kind 2. A mismatch fails
 * with a ClassCastException only when iterator() is called. Each iterator() call starts a fresh
 * pass over the source.
 */
package app.core;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.NoSuchElementException;

// The (sequence, function) Sequence classes of kotlin.sequences that R8 merged into one class, by kind:
// 1 distinctBy(selector) (DistinctSequence), 2 sortedWith(comparator), 3 map(transform) (TransformingSequence).
// TransformSequence is the same class under another name.
public class TransformingSequence implements MappedSequence {
    public final Enumerable sequence;
    public final Object function;
    public final int kind;

    public TransformingSequence(Enumerable sequence, Object function, int kind) {
        this.sequence = sequence;
        this.function = function;
        this.kind = kind;
    }

    @Override
    public Iterator iterator() {
        switch (this.kind) {
            case 1:
                return distinct(this.sequence.iterator(), (Transform) this.function);
            // Sorting needs every element, so kind 2 drains the whole source as soon as iterator()
            // is called. List.sort is stable, so equal elements keep their source order.
            case 2: {
                ArrayList sorted = new ArrayList();
                Iterator source = this.sequence.iterator();
                while (source.hasNext()) {
                    sorted.add(source.next());
                }
                sorted.sort((Comparator) this.function);
                return sorted.iterator();
            }
            case 3:
                return new MappedIterator(this.sequence.iterator(), (Transform) this.function);
            default:
                throw new IllegalStateException("Unknown sequence kind " + this.kind);
        }
    }

    // DistinctIterator: the first element for each key that selector gives
    private static Iterator distinct(Iterator source, Transform selector) {
        return new Iterator() {
            // observed belongs to this one iterator, so a new iterator starts with no keys seen.
            // Example: source a, A, b with a lower-casing selector gives keys a, a, b and yields a
            // then b.
            private final HashSet observed = new HashSet();
            private Object nextItem;
            // -1 means the next item has not been searched for yet, 1 means nextItem holds one,
            // and 0 means the source is used up.
            private int state = -1;

            @Override
            public boolean hasNext() {
                // The source only advances when state is -1, so calling hasNext repeatedly never
                // skips or loses an item.
                if (this.state == -1) {
                    this.state = 0;
                    while (source.hasNext()) {
                        Object item = source.next();
                        if (this.observed.add(selector.apply(item))) {
                            this.nextItem = item;
                            this.state = 1;
                            break;
                        }
                    }
                }
                return this.state == 1;
            }

            @Override
            public Object next() {
                if (!hasNext()) {
                    throw new NoSuchElementException();
                }
                Object item = this.nextItem;
                this.nextItem = null;
                // Going back to -1 makes the next hasNext search the source again, and clearing
                // nextItem drops the reference to the returned item.
                this.state = -1;
                return item;
            }
        };
    }
}
