package app.core;

// The label set before the n-th of several joined texts: the entries' separator line, as IndexFormatter writes it.
public final class NumberLabels {
    private NumberLabels() {
    }

    public static String of(int n) {
        return IndexFormatter.format(n);
    }
}
