/*
 * Mutable serializable holder of one double, printed as that number.
 */
package app.core;

import java.io.Serializable;

public final class AmountHolder implements Serializable {

    public double value;

    @Override
    public String toString() {
        return String.valueOf(value);
    }
}
