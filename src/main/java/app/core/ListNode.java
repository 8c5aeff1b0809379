package app.core;

// An entry of a ListHead: key, value and the links (arch-core SafeIterableMap.Entry).
public class ListNode {
    public final Object key;
    public final Object value;
    public ListNode next;
    public ListNode prev;

    public ListNode(Object key, Object value) {
        this.key = key;
        this.value = value;
    }
}
