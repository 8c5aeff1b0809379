/*
 * Unchecked exception carrying a message and, optionally, the cause it wraps.
 */
package app.core;

public final class AppException extends RuntimeException {
    public AppException(String error) {
        super(error);
    }

    public AppException(String error, Throwable throwable) {
        super(error, throwable);
    }
}
