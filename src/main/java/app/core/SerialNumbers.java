package app.core;

// The order-ticket label of a sequence number.
public final class SerialNumbers {
    public static final SerialFormatter FORMATTER = new SerialFormatter(3);

    private SerialNumbers() {
    }

    public static String format(int number) {
        return FORMATTER.format(number);
    }
}
