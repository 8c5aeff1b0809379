package app.core;

// kotlin.TuplesKt.to under another name (see Pairs).
public class Tuples extends Pairs {
    public static <A, B> Pair<A, B> pairOf(A first, B second) {
        return of(first, second);
    }
}
