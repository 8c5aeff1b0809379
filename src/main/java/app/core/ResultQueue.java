package app.core;

// DataStore under another name (queue, entries, keyOf).
public abstract class ResultQueue extends DataStore {
}
