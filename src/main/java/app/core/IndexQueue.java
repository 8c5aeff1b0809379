package app.core;

// DedupEventQueue under another name (queue, keys, keyOf).
public abstract class IndexQueue extends DedupEventQueue {
}
