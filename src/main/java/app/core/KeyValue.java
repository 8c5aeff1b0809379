/*
 * A pair holder that passes first and second unchanged to Pair and adds nothing else.
 */
package app.core;

// kotlin.Pair (see ValuePair).
public class KeyValue<A, B> extends Pair<A, B> {
    public KeyValue(A first, B second) {
        super(first, second);
    }
}
