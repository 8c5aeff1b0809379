package app.core;

/**
 * Wraps one immutable boolean.
 */
public final class Flag {
    public final boolean enabled;

    public Flag(boolean z) {
        this.enabled = z;
    }

    /**
     * The int argument is ignored; only z is stored.
     */
    public Flag(int i, boolean z) {
        this.enabled = z;
    }
}
