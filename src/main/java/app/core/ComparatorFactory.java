package app.core;

import java.util.Comparator;

// Merged comparator lambdas (sortedByDescending { it.length }): every kind puts longer strings first, so a
// regex alternation or a prefix scan tries the longest word before its prefixes.
public final class ComparatorFactory implements Comparator {
    public final int kind;

    public ComparatorFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(Object a, Object b) {
        return Integer.compare(((String) b).length(), ((String) a).length());
    }
}
