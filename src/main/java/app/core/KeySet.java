package app.core;

import java.util.AbstractSet;
import java.util.Iterator;

// kotlin.collections.builders.SetBuilder (buildSet { }): a set kept as the keys of a MapBuilder (backing,
// also read as map); the caller builds the map and keeps EMPTY when nothing was added.
public final class KeySet extends AbstractSet {
    public static final KeySet EMPTY = new KeySet();

    static {
        EMPTY.backing.build();
    }

    public final KeyMap backing = new KeyMap();
    public final KeyMap map = backing;

    @Override
    public boolean add(Object element) {
        return backing.put(element, Boolean.TRUE) == null;
    }

    @Override
    public boolean remove(Object element) {
        return backing.remove(element) != null;
    }

    @Override
    public boolean contains(Object element) {
        return backing.containsKey(element);
    }

    @Override
    public Iterator iterator() {
        return backing.keySet().iterator();
    }

    @Override
    public int size() {
        return backing.size();
    }
}
