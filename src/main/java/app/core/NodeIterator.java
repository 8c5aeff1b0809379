/*
 * Iterates a doubly linked run of nodes from a start node up to and including an end node, moving
 * along next or prev links by direction. onNodeRemoved lets the walk continue when a node is
 * removed mid-iteration, by shifting the end back toward the start or stepping past the removed
 * next node.
 */
package app.core;

import java.util.Iterator;

public final class NodeIterator extends ListCursorBase implements Iterator {
    public final int direction;
    public ListNode endNode;
    public ListNode nextNode;

    public NodeIterator(ListNode startNode, ListNode endNode, int direction) {
        this.direction = direction;
        this.endNode = endNode;
        this.nextNode = startNode;
    }

    // Direction 0 walks along next links, any other value along prev links.
    public final ListNode stepFrom(ListNode node) {
        switch (direction) {
            case 0:
                return node.next;
            case 1:
            default:
                return node.prev;
        }
    }

    @Override
    public final void onNodeRemoved(ListNode node) {
        ListNode newNext;
        // Removing the only node left ends iteration: both pointers become null and the later
        // checks no longer match.
        if (this.endNode == node && node == this.nextNode) {
            this.nextNode = null;
            this.endNode = null;
        }
        // The end moves one step back toward the start, so direction 0 takes prev.
        if (this.endNode == node) {
            ListNode endReplacement;
            switch (direction) {
                case 0:
                    endReplacement = this.endNode.prev;
                    break;
                case 1:
                default:
                    endReplacement = this.endNode.next;
                    break;
            }
            this.endNode = endReplacement;
        }
        if (this.nextNode == node) {
            ListNode currentNext = this.nextNode;
            if ((currentNext != this.endNode) && this.endNode != null) {
                newNext = stepFrom(currentNext);
            } else {
                newNext = null;
            }
            this.nextNode = newNext;
        }
    }

    @Override
    public final boolean hasNext() {
        return this.nextNode != null;
    }

    @Override
    public final Object next() {
        ListNode argValue = this.nextNode;
        ListNode newNext;
        // The end node is returned last and nextNode then becomes null; for A-B-C from A to C in
        // direction 0 this yields A, B, C.
        if ((argValue != this.endNode) && this.endNode != null) {
            newNext = stepFrom(argValue);
        } else {
            newNext = null;
        }
        this.nextNode = newNext;
        return argValue;
    }
}
