/*
 * Adds nothing to ValuePair; both values pass straight through.
 */
package app.core;

// kotlin.Pair (see ValuePair).
public class ResultPair<A, B> extends ValuePair<A, B> {
    public ResultPair(A first, B second) {
        super(first, second);
    }
}
