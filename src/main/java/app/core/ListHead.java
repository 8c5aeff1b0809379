/*
 * Holds entries in a doubly linked chain from first to end, with a count in size. Lookups walk
 * from first and compare keys with equals, so each one costs time linear in size.
 */
package app.core;

// A linked map that can be changed while iterated (arch-core SafeIterableMap).
public class ListHead {
    public ListNode first;
    public ListNode end;
    public int size;

    public ListNode find(Object key) {
        ListNode node = first;
        while (node != null && !node.key.equals(key)) {
            node = node.next;
        }
        return node;
    }

    public ListNode get(Object key) {
        return find(key);
    }

    public Object remove(Object key) {
        ListNode node = get(key);
        if (node == null) {
            return null;
        }
        size--;
        if (node.prev != null) {
            node.prev.next = node.next;
        } else {
            first = node.next;
        }
        if (node.next != null) {
            node.next.prev = node.prev;
        } else {
            end = node.prev;
        }
        // The unlinked node's own links are cleared before its value is returned; a key that
        // matches nothing gives null instead.
        node.next = null;
        node.prev = null;
        return node.value;
    }
}
