package app.core;

// ProjectionRunner under another name.
public abstract class IndexRunner extends ProjectionRunner {
}
