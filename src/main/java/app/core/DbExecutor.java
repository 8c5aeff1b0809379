package app.core;

// DbExecutors under another name.
public abstract class DbExecutor extends DbExecutors {
}
