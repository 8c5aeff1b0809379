/*
 * Makes a Producer iterable, and each iterator() call builds a new SourceIterator over the same
 * source.
 */
package app.core;

import java.util.Iterator;

public final class RecordIterable implements Iterable, StateMarker {
    public final Producer source;


    public RecordIterable(Producer src) {
        this.source = src;
    }


    @Override
    public final Iterator iterator() {
        return new SourceIterator(this.source);
    }

}
