package app.core;

import java.util.AbstractList;

// kotlin.collections.AbstractList: a read-only list whose size is size2().
public abstract class ReadOnlyListBase extends AbstractList {
    public abstract int size2();

    @Override
    public final int size() {
        return size2();
    }
}
