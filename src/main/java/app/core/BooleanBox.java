/*
 * Holds one immutable boolean; the second constructor ignores its int argument.
 */
package app.core;

public final class BooleanBox {
    public final boolean value;

    public BooleanBox(boolean value) {
        this.value = value;
    }

    public BooleanBox(int i, boolean value) {
        this.value = value;
    }
}
