package app.core;

// kotlin.TuplesKt.to (a to b).
public class Pairs {
    public static <A, B> Pair<A, B> of(A first, B second) {
        return new Pair<>(first, second);
    }
}
