package app.core;

import java.io.Serializable;
import java.util.Objects;

// kotlin.Pair. ResultPair, PairValue, Tuple and Pair are subclasses (a Pair made anywhere is also each of
// them, callers cast to any of these names); KeyValue and KeyedPair are Pairs.
public class ValuePair<A, B> implements Serializable {
    public final A first;
    public final B second;

    public ValuePair(A first, B second) {
        this.first = first;
        this.second = second;
    }

    public final A getFirst() {
        return this.first;
    }

    public final B getSecond() {
        return this.second;
    }

    public final B component2() {
        return this.second;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ValuePair)) {
            return false;
        }
        ValuePair pair = (ValuePair) other;
        return Objects.equals(this.first, pair.first) && Objects.equals(this.second, pair.second);
    }

    @Override
    public final int hashCode() {
        int hash = this.first == null ? 0 : this.first.hashCode();
        return hash * 31 + (this.second == null ? 0 : this.second.hashCode());
    }

    @Override
    public final String toString() {
        return "(" + this.first + ", " + this.second + ")";
    }
}
