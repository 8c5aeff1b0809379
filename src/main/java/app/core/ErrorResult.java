package app.core;

// ResultFailure (kotlin.Result.Failure) under another name.
public final class ErrorResult extends ResultFailure {
    public ErrorResult(Throwable exception) {
        super(exception);
    }
}
