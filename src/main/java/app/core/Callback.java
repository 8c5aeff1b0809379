package app.core;

// ValueConsumer under another name.
public interface Callback extends ValueConsumer {
}
