package app.core;

// The order label of an entry from its sequence number of the customer's day (SerialNumbers.format).
public final class IdGenerator extends SharedInstance {
    public static final IdGenerator shared = new IdGenerator();

    private IdGenerator() {
    }

    public static String generate(int sequence) {
        return SerialNumbers.format(sequence);
    }
}
