package app.core;

// ProjectionRunner under another name (flush = runOnce).
public abstract class EventFlusher extends ProjectionRunner {
}
