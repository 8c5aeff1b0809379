/*
 * Read-only list view backed either by a regex match, whose entries are its group strings, or by a
 * wrapped List, depending on the constructor. For a match, size counts group 0 plus each capturing
 * group, and lookups accept only strings. For a wrapped list, reads pass through
 * CollectionUtils2.mapIndex, and the iterators are ReversedListIterator objects built over this
 * view.
 */
package app.core;

import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Objects;

public final class MatchGroupList extends ReadOnlyListBase implements GroupValues, MatchGroups, GroupValueList {

    public final int kind;       // 0 = regex match groups, 1 = wrapped list
    public final Object source;

    public MatchGroupList(RegexMatch matchResult) {
        this.kind = 0;
        this.source = matchResult;
    }

    public MatchGroupList(List list) {
        this.kind = 1;
        this.source = Objects.requireNonNull(list);
    }

    @Override
    public final int size2() {
        switch (kind) {
            case 0:
                // Group 0 is the whole match, so a pattern with two capturing groups gives size 3.
                return ((RegexMatch) source).matcher.groupCount() + 1;
            default:
                return ((List) source).size();
        }
    }

    @Override
    public final Object get(int index) {
        switch (kind) {
            case 0:
                String group = ((RegexMatch) source).matcher.group(index);
                // A group that took no part in the match comes back null from the matcher and is
                // reported as an empty string instead.
                return group == null ? "" : group;
            default:
                return ((List) source).get(CollectionUtils2.mapIndex(index, this));
        }
    }

    @Override
    public boolean contains(Object obj) {
        switch (this.kind) {
            case 0:
                // Match entries are all strings, so any other type is reported absent without
                // searching.
                return obj instanceof String ? super.contains((String) obj) : false;
            default:
                return super.contains(obj);
        }
    }

    @Override
    public int indexOf(Object obj) {
        switch (this.kind) {
            case 0:
                return obj instanceof String ? super.indexOf((String) obj) : -1;
            default:
                return super.indexOf(obj);
        }
    }

    @Override
    public int lastIndexOf(Object obj) {
        switch (this.kind) {
            case 0:
                return obj instanceof String ? super.lastIndexOf((String) obj) : -1;
            default:
                return super.lastIndexOf(obj);
        }
    }

    @Override
    public Iterator iterator() {
        switch (this.kind) {
            case 1:
                // A wrapped list is iterated through ReversedListIterator starting at position 0
                // of this view, not through the base class iterator.
                return new ReversedListIterator(this, 0);
            default:
                return super.iterator();
        }
    }

    @Override
    public ListIterator listIterator() {
        switch (this.kind) {
            case 1:
                return new ReversedListIterator(this, 0);
            default:
                return super.listIterator();
        }
    }

    @Override
    public ListIterator listIterator(int i) {
        switch (this.kind) {
            case 1:
                return new ReversedListIterator(this, i);
            default:
                return super.listIterator(i);
        }
    }
}
