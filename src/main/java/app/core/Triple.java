/*
 * Adds no members to Triplet. first and third must be Serializable, and second may be any type.
 */
package app.core;

import java.io.Serializable;

// kotlin.Triple (written once as ValueTriple).
public class Triple<A extends Serializable, B, C extends Serializable> extends Triplet<A, B, C> {
    public Triple(A first, B second, C third) {
        super(first, second, third);
    }
}
