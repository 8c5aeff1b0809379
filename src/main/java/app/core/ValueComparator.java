package app.core;

import java.util.Comparator;

// compareByDescending { it } on numbers (text positions are edited from the last one back).
public final class ValueComparator implements Comparator {
    public static final ValueComparator INSTANCE = new ValueComparator();
    public static final ValueComparator descending = INSTANCE;

    @Override
    public final int compare(Object a, Object b) {
        return Integer.compare(((Number) b).intValue(), ((Number) a).intValue());
    }
}
