package app.core;

// ResultFailure (kotlin.Result.Failure) under another name.
public final class Failure extends ResultFailure {
    public Failure(Throwable exception) {
        super(exception);
    }
}
