package app.core;

// IndexTask under another name.
public class DedupedEvent extends IndexTask {
    public DedupedEvent(String first, String second) {
        super(first, second);
    }
}
