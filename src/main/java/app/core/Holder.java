package app.core;

import java.io.Serializable;

// kotlin.jvm.internal.Ref.ObjectRef (its field is read as value). MobileSqliteThreads, ObjectRef and
// ActionSlot are subclasses: one box is handed on under each of these names.
public class Holder implements Serializable {
    public Object value;

    @Override
    public String toString() {
        return String.valueOf(this.value);
    }
}
