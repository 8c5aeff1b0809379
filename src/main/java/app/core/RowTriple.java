/*
 * Adds nothing to ValueTriple; by its type bounds, first and third must be Serializable.
 */
package app.core;

import java.io.Serializable;

// kotlin.Triple (written once as ValueTriple).
public class RowTriple<A extends Serializable, B, C extends Serializable> extends ValueTriple<A, B, C> {
    public RowTriple(A first, B second, C third) {
        super(first, second, third);
    }
}
