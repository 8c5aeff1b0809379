/*
 * Only passes its three values to RowTriple. The bounds keep first and third Serializable.
 */
package app.core;

import java.io.Serializable;

// kotlin.Triple (written once as ValueTriple).
public class Triplet<A extends Serializable, B, C extends Serializable> extends RowTriple<A, B, C> {
    public Triplet(A first, B second, C third) {
        super(first, second, third);
    }
}
