package app.core;

import java.util.Comparator;

// Merged comparator lambdas of the text normalisers (sortedByDescending { it.length }): longer words first.
public final class ListMapper implements Comparator {
    public final int kind;

    public ListMapper(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(Object a, Object b) {
        return Integer.compare(((String) b).length(), ((String) a).length());
    }
}
