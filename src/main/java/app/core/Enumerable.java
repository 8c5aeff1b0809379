/*
 * Interface with a single method that returns an untyped Iterator over the implementer's elements.
 */
package app.core;

import java.util.Iterator;

public interface Enumerable {
    public Iterator iterator();
}
