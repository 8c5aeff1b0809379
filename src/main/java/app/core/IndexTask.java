package app.core;

// A (date, name) pair queued in DedupEventQueue for a blocking name-projection rebuild (DedupedEvent is the same record):
// kotlin.Pair under another name.
public class IndexTask extends ValuePair<String, String> {
    public IndexTask(String first, String second) {
        super(first, second);
    }
}
