package app.core;

// ResultFailure (kotlin.Result.Failure) under another name.
public final class FailureResult extends ResultFailure {
    public FailureResult(Throwable exception) {
        super(exception);
    }
}
