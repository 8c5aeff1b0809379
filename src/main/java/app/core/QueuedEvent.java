package app.core;

// TagEntry under another name.
public class QueuedEvent extends TagEntry {
    public QueuedEvent(String first, String second) {
        super(first, second);
    }
}
