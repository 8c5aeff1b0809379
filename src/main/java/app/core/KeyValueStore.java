package app.core;

import java.util.ArrayList;

// androidx.collection array-map storage: parallel key and value lists, seen through its values.
public class KeyValueStore {
    public final ArrayList keys = new ArrayList();
    public final ArrayList values = new ArrayList();
    public int size;

    public final Object getAt(int index) {
        return values.get(index);
    }

    public final int indexOf(Object value) {
        return values.indexOf(value);
    }

    public final void removeAt(int index) {
        keys.remove(index);
        values.remove(index);
        size--;
    }
}
