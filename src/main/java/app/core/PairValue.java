/*
 * Holds two values by handing them unchanged to ResultPair, with no state or behaviour of its own.
 */
package app.core;

// kotlin.Pair (see ValuePair).
public class PairValue<A, B> extends ResultPair<A, B> {
    public PairValue(A first, B second) {
        super(first, second);
    }
}
