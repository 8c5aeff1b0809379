package app.core;

import java.io.Serializable;

// kotlin.jvm.internal.Ref.FloatRef (its field is read as value).
public final class FloatRef implements Serializable {
    public float value;

    @Override
    public String toString() {
        return String.valueOf(this.value);
    }
}
