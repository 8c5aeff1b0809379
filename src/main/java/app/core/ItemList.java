package app.core;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;

// The auto-entry list (data class): its rows (ListItem, always ending in one blank row while there is
// room), the id of the selected row (key) and the most rows it holds. Bits 1, 2 and 4 of mask give
// items, key and capacity their defaults (one blank row, none selected, 50).
public final class ItemList implements LineItems {
    public static final int DEFAULT_CAPACITY = 50;

    public final List items;
    public final String key;
    public final int capacity;

    public ItemList(List items, String key, int capacity) {
        this.capacity = capacity;
        this.key = key;
        // Keeps filled rows in their order and only the first blank row, which goes last. The list
        // is unmodifiable, so replace and select return new lists.
        this.items = Collections.unmodifiableList(withBlankTail(items, capacity));
    }

    public ItemList(List items, int mask) {
        // Only bit 1 is tested; key is always null and capacity always 50. For example, mask 7
        // gives one blank row, none selected, capacity 50.
        this((mask & 1) != 0 ? null : items, null, DEFAULT_CAPACITY);
    }

    private static List withBlankTail(List rows, int capacity) {
        ArrayList list = new ArrayList();
        ListItem blank = null;
        if (rows != null) {
            for (Object row : rows) {
                if (!((ListItem) row).isBlank()) {
                    list.add(row);
                } else if (blank == null) {
                    blank = (ListItem) row;
                }
            }
        }
        // A full list gets no blank row: 50 filled rows at capacity 50 stay 50 rows, and 49 become
        // 50 with the blank last. Rows beyond capacity are kept.
        if (list.size() < capacity) {
            list.add(blank != null ? blank : ListItem.blank());
        }
        return list;
    }

    // The rows holding an entry (not the blank one).
    public List filled() {
        ArrayList list = new ArrayList();
        for (Object row : items) {
            if (!((ListItem) row).isBlank()) {
                list.add(row);
            }
        }
        return list;
    }

    public ListItem find(String id) {
        for (Object row : items) {
            if (Intrinsics.areEqual(((ListItem) row).id, id)) {
                return (ListItem) row;
            }
        }
        return null;
    }

    // A copy with the row of the same id replaced.
    public ItemList replace(ListItem row) {
        ArrayList list = new ArrayList();
        for (Object item : items) {
            // The rebuild goes through the constructor, so replacing the blank row with a filled
            // one appends a fresh blank row.
            list.add(Intrinsics.areEqual(((ListItem) item).id, row.id) ? row : item);
        }
        return new ItemList(list, key, capacity);
    }

    public ItemList select(String id) {
        // The id is not checked against the rows.
        return new ItemList(items, id, capacity);
    }

    @Override
    public String toString() {
        return "ItemList(items=" + items + ", key=" + key + ", capacity=" + capacity + ")";
    }
}
