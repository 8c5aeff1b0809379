/*
 * Holds retry bookkeeping: a fixed limit of five attempts, a history list, and first and last
 * attempt times that both start at zero.
 */
package app.core;

import java.util.ArrayList;

public final class RetryState {
    public final int maxAttempts;
    public final ArrayList history = new ArrayList();
    public long firstAttemptMillis;
    public long lastAttemptMillis;

    public RetryState() {
        this.maxAttempts = 5;
        this.firstAttemptMillis = 0L;
        this.lastAttemptMillis = 0L;
    }
}
