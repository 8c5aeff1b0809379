package app.core;

import java.io.Serializable;

// kotlin.Result.Failure: the boxed exception of a failed runCatching.
public class ResultFailure implements Serializable {
    public final Throwable exception;

    public ResultFailure(Throwable exception) {
        this.exception = exception;
    }
}
