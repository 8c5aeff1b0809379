package app.core;

import java.util.HashMap;

// Looks entries up through a hash map kept beside the list.
public final class MapBackedCache extends ListHead {
    public final HashMap entries = new HashMap<>();

    @Override
    public final Object remove(Object key) {
        Object removed = super.remove(key);
        entries.remove(key);
        return removed;
    }

    @Override
    public final ListNode get(Object key) {
        return (ListNode) entries.get(key);
    }
}
