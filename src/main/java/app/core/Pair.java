package app.core;

// kotlin.Pair (written once as ValuePair).
public class Pair<A, B> extends Tuple<A, B> {
    public Pair(A first, B second) {
        super(first, second);
    }
}
