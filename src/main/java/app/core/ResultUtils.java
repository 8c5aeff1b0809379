package app.core;

// kotlin.ResultKt / Result members on a boxed result value.
public class ResultUtils {
    // Result.exceptionOrNull(): the exception of a ResultFailure, else null.
    public static Throwable exceptionOrNull(Object result) {
        return result instanceof ResultFailure ? ((ResultFailure) result).exception : null;
    }
}
