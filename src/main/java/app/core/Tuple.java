/*
 * Passes both values to PairValue and adds no members of its own.
 */
package app.core;

// kotlin.Pair (see ValuePair).
public class Tuple<A, B> extends PairValue<A, B> {
    public Tuple(A first, B second) {
        super(first, second);
    }
}
