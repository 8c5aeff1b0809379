/*
 * Provides one shared Enumerable whose iterator method returns EmptyIterator.INSTANCE on every
 * call.
 */
package app.core;

import java.util.Iterator;

public final class EmptySequence implements Enumerable {
    public static final EmptySequence INSTANCE = new EmptySequence();
    @Override
    public final Iterator iterator() {
        return EmptyIterator.INSTANCE;
    }
}
