package app.core;

// kotlin.Result.Failure of a runCatching (see ResultFailure).
public class BoolResultOld extends ResultFailure {
    public BoolResultOld(Throwable exception) {
        super(exception);
    }
}
