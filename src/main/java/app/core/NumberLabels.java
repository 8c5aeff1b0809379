package app.core;

// The label set before the n-th of several joined texts.
public final class NumberLabels {
    private NumberLabels() {
    }

    public static String of(int n) {
        return "第" + n + "条";
    }
}
