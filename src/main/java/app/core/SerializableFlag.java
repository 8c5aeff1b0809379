/*
 * Mutable serializable boolean holder whose toString gives just "true" or "false".
 */
package app.core;

import java.io.Serializable;

public class SerializableFlag implements Serializable {
    public boolean enabled;

    @Override
    public final String toString() {
        return String.valueOf(this.enabled);
    }
}
