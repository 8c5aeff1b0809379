package app.core;

// A (name, customer) pair queued in TagStore for name-projection settlement (QueuedEvent is the same record):
// kotlin.Pair under another name.
public class TagEntry extends ValuePair<String, String> {
    public TagEntry(String first, String second) {
        super(first, second);
    }
}
