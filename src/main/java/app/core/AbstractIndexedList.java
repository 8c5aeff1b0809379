package app.core;

import java.util.AbstractList;

// kotlin.collections.AbstractMutableList: base of the mutable list views (ArrayListView).
public abstract class AbstractIndexedList extends AbstractList {
    public final int kind;

    public AbstractIndexedList(int kind) {
        this.kind = kind;
    }
}
