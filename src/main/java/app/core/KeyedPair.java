/*
 * Passes both values straight to Pair; it adds no fields or methods.
 */
package app.core;

// kotlin.Pair (see ValuePair).
public class KeyedPair<A, B> extends Pair<A, B> {
    public KeyedPair(A first, B second) {
        super(first, second);
    }
}
