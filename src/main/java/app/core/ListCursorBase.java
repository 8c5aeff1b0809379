package app.core;

// An iterator over a ListHead that is told when a node is removed (arch-core SupportRemove).
public abstract class ListCursorBase {
    public abstract void onNodeRemoved(ListNode node);
}
