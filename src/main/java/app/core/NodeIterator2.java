/*
 * Iterates the ListNode chain of a ListHead and returns each node itself rather than a payload. It
 * stays usable while nodes are removed: onNodeRemoved, overriding ListCursorBase, steps the cursor
 * back to the removed node's predecessor, or to the start state when it has none. hasNext and next
 * both branch on isFirst, which is true until the first node is handed out.
 */
package app.core;

import java.util.Iterator;

public final class NodeIterator2 extends ListCursorBase implements Iterator {
    public ListNode current;
    public final ListHead list;
    public boolean isFirst;

    public NodeIterator2(ListHead listHead) {
        this.list = listHead;
        this.isFirst = true;
    }

    @Override
    public final void onNodeRemoved(ListNode removed) {
        ListNode current = this.current;
        if (removed == current) {
            ListNode previous = current.prev;
            this.current = previous;
            // With no predecessor the iterator goes back to its start state, so the next call to
            // next reads list.first again.
            this.isFirst = previous == null;
        }
    }

    @Override
    public final boolean hasNext() {
        if (this.isFirst) {
            if (this.list.first == null) {
                return false;
            }
        } else {
            ListNode listNode = this.current;
            // After the first step, another node exists only if the cursor is set and has a
            // successor.
            if (listNode == null || listNode.next == null) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final Object next() {
        if (this.isFirst) {
            this.isFirst = false;
            this.current = this.list.first;
        } else {
            ListNode listNode = this.current;
            this.current = listNode == null ? null : listNode.next;
        }
        return this.current;
    }
}
