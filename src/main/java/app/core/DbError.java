package app.core;

// ResultFailure (kotlin.Result.Failure) under another name.
public final class DbError extends ResultFailure {
    public DbError(Throwable exception) {
        super(exception);
    }
}
