/*
 * Keeps fragment bookkeeping: an added list guarded by its own monitor, a map from each fragment's
 * who string to its FragmentStateManager, and a map of saved-state bundles by key. Fragments
 * become active through makeActive and added through addFragment, and are looked up directly or
 * recursively through child stores; removeActive keeps the key but maps it to null, and the
 * listing methods treat those null slots differently. The pager constructor instead fills
 * viewPager, added and activeFragments with a pager and two page actions, which
 * applyAccessibilityActions reads to rebuild the pager's paging accessibility actions.
 */
package app.core;

import java.util.Iterator;

public final class FragmentStore {

    /**
     * Holds either the object used to clear retained fragments or the pager, depending on the
     * constructor.
     */
    public Object viewPager;
    public final Object added;
    public final Object activeFragments;
    public Object savedStates;

    public FragmentStore() {
        this.added = new java.util.ArrayList();
        this.activeFragments = new java.util.HashMap();
        this.savedStates = new java.util.HashMap();
    }

    /**
     * The emptiness check runs without the lock; a non-empty list is copied under it so callers
     * can iterate while fragments are added. The empty case returns the immutable shared list.
     */
    public final java.util.List getAdded() {
        if (((java.util.ArrayList) this.added).isEmpty()) {
            return java.util.Collections.EMPTY_LIST;
        }
        synchronized (((java.util.ArrayList) this.added)) {
            java.util.ArrayList list = new java.util.ArrayList((java.util.ArrayList) this.added);
            return list;
        }
    }

    /**
     * A null state removes the key; either way the bundle previously stored under key, or null, is
     * returned.
     */
    public final android.os.Bundle setSavedState(String key, android.os.Bundle state) {
        java.util.HashMap hashMap = (java.util.HashMap) this.savedStates;
        if (state != null) {
            android.os.Bundle previous = (android.os.Bundle) hashMap.put(key, state);
            return previous;
        }
        android.os.Bundle removed = (android.os.Bundle) hashMap.remove(key);
        return removed;
    }

    /**
     * Looks only at this store's active map; a missing key and a key mapped to null both give
     * null.
     */
    public final FragmentRef findFragmentByWho(String who) {
        java.util.HashMap map = (java.util.HashMap) this.activeFragments;
        androidx.fragment.app.FragmentStateManager holder = (androidx.fragment.app.FragmentStateManager) map.get(who);
        if (holder != null) {
            FragmentRef fragment = holder.mFragment;
            return fragment;
        }
        return null;
    }

    /**
     * Duplicates are rejected before the locked add, and the fragment's added flag is set only
     * once it is in the list.
     */
    public final void addFragment(FragmentRef fragment) {
        java.util.ArrayList addedList = (java.util.ArrayList) this.added;
        if (addedList.contains(fragment)) {
            throw new IllegalStateException("Fragment already added: " + fragment);
        }
        synchronized (((java.util.ArrayList) this.added)) {
            ((java.util.ArrayList) this.added).add(fragment);
        }
        fragment.added = true;
    }

    /**
     * The first holder registered for a who wins; later holders with the same who are ignored.
     */
    public final void makeActive(androidx.fragment.app.FragmentStateManager holder) {
        FragmentRef fragment = holder.mFragment;
        String who = fragment.who;
        java.util.HashMap map = (java.util.HashMap) this.activeFragments;
        androidx.fragment.app.FragmentStateManager existing = (androidx.fragment.app.FragmentStateManager) map.get(who);
        if (existing != null) {
            return;
        }
        map.put(fragment.who, holder);
        if (androidx.fragment.app.FragmentManager.isLoggingEnabled(2)) {
            fragment.toString();
        }
    }

    /**
     * Retained-instance fragments are passed to clearFragment first. The entry is nulled only if
     * it still maps to this exact holder, and the key stays in the map with a null value.
     */
    public final void removeActive(androidx.fragment.app.FragmentStateManager holder) {
        java.util.HashMap map = (java.util.HashMap) this.activeFragments;
        FragmentRef fragment = holder.mFragment;
        if (fragment.retainInstance) {
            ((FragmentViewModel) this.viewPager).clearFragment(fragment);
        }
        if (map.get(fragment.who) == holder) {
            androidx.fragment.app.FragmentStateManager removed = (androidx.fragment.app.FragmentStateManager) map.put(fragment.who, null);
            if (removed != null) {
                if (androidx.fragment.app.FragmentManager.isLoggingEnabled(2)) {
                    fragment.toString();
                }
            }
        }
    }

    // Searches the active fragments and, recursively, their child stores.
    public final FragmentRef findFragment(String who) {
        java.util.HashMap map = (java.util.HashMap) this.activeFragments;
        java.util.Collection values = map.values();
        Iterator iterator = values.iterator();
        while (iterator.hasNext()) {
            androidx.fragment.app.FragmentStateManager holder = (androidx.fragment.app.FragmentStateManager) iterator.next();
            if (holder != null) {
                FragmentRef fragment = holder.mFragment;
                FragmentRef result = fragment;
                // A matching fragment is returned at once; otherwise its child store is searched
                // depth-first and the first non-null hit ends the loop. Order follows HashMap
                // iteration, so with repeated who values the fragment found is not fixed.
                if (!who.equals(fragment.who)) {
                    FragmentStore childStore = fragment.childManager.store;
                    FragmentRef childResult = childStore.findFragment(who);
                    result = childResult;
                }
                if (result != null) {
                    return result;
                }
            }
        }
        return null;
    }

    /**
     * Removes all four page actions and resets state before adding any, so actions from an earlier
     * position or orientation never linger.
     */
    public final void applyAccessibilityActions() {
        AccessibilityPageAction pageLeftAction = (AccessibilityPageAction) this.activeFragments;
        AccessibilityPageAction pageRightAction = (AccessibilityPageAction) this.added;
        PagerView pager = (PagerView) this.viewPager;

        int pageLeftId = android.R.id.accessibilityActionPageLeft;
        PageAccessibility.removeAction(pager, pageLeftId);
        PageAccessibility.setState(pager, 0);

        int pageRightId = android.R.id.accessibilityActionPageRight;
        PageAccessibility.removeAction(pager, pageRightId);
        PageAccessibility.setState(pager, 0);

        int pageUpId = android.R.id.accessibilityActionPageUp;
        PageAccessibility.removeAction(pager, pageUpId);
        PageAccessibility.setState(pager, 0);

        int pageDownId = android.R.id.accessibilityActionPageDown;
        PageAccessibility.removeAction(pager, pageDownId);
        PageAccessibility.setState(pager, 0);

        // No actions are offered when there is no adapter, there are zero items, or user input is
        // disabled.
        if (pager.getAdapter() == null) {
            return;
        }
        ListWrapper adapter = (ListWrapper) pager.getAdapter();
        int itemCount = adapter.items.size();
        if (itemCount == 0 || !pager.userInputEnabled) {
            return;
        }

        if (pager.getOrientation() == 0) {
            // In right-to-left layouts the next page lies to the left.
            boolean isRTL = pager.layoutManager.getLayoutDirection() == android.view.View.LAYOUT_DIRECTION_RTL;
            int nextId = isRTL ? pageLeftId : pageRightId;
            int prevId = isRTL ? pageRightId : pageLeftId;

            int currentItem = pager.currentItem;
            // Forward is offered below the last item and back above the first; with 3 items and
            // currentItem 2 only back is added.
            if (currentItem < itemCount - 1) {
                AccessibilityActionInfo cmd = new AccessibilityActionInfo(null, nextId, null, null);
                PageAccessibility.addAction(pager, cmd, pageRightAction);
            }

            currentItem = pager.currentItem;
            if (currentItem > 0) {
                AccessibilityActionInfo cmd = new AccessibilityActionInfo(null, prevId, null, null);
                PageAccessibility.addAction(pager, cmd, pageLeftAction);
            }
        } else {
            // Vertical pagers use page down for forward and page up for back, with the same
            // bounds.
            int currentItem = pager.currentItem;
            if (currentItem < itemCount - 1) {
                AccessibilityActionInfo cmd = new AccessibilityActionInfo(null, pageDownId, null, null);
                PageAccessibility.addAction(pager, cmd, pageRightAction);
            }

            currentItem = pager.currentItem;
            if (currentItem > 0) {
                AccessibilityActionInfo cmd = new AccessibilityActionInfo(null, pageUpId, null, null);
                PageAccessibility.addAction(pager, cmd, pageLeftAction);
            }
        }
    }

    /**
     * Null slots left by removeActive appear as null elements, so the list size equals the map
     * size.
     */
    public final java.util.ArrayList getActiveFragmentStates() {
        java.util.ArrayList list = new java.util.ArrayList();
        java.util.HashMap map = (java.util.HashMap) this.activeFragments;
        java.util.Collection values = map.values();
        Iterator iterator = values.iterator();
        while (iterator.hasNext()) {
            androidx.fragment.app.FragmentStateManager holder = (androidx.fragment.app.FragmentStateManager) iterator.next();
            if (holder != null) {
                FragmentRef fragment = holder.mFragment;
                list.add(fragment);
            } else {
                list.add(null);
            }
        }
        return list;
    }

    /**
     * Unlike getActiveFragmentStates, null slots are skipped.
     */
    public final java.util.ArrayList getActiveFragmentHolders() {
        java.util.ArrayList list = new java.util.ArrayList();
        java.util.HashMap map = (java.util.HashMap) this.activeFragments;
        java.util.Collection values = map.values();
        Iterator iterator = values.iterator();
        while (iterator.hasNext()) {
            androidx.fragment.app.FragmentStateManager holder = (androidx.fragment.app.FragmentStateManager) iterator.next();
            if (holder != null) {
                list.add(holder);
            }
        }
        return list;
    }

    /**
     * savedStates is left null here; forward actions use the action built with 0 and backward
     * actions the one built with 1.
     */
    public FragmentStore(PagerView pagerView) {
        this.viewPager = pagerView;
        AccessibilityPageAction leftAction = new AccessibilityPageAction(this, 0);
        this.added = leftAction;
        AccessibilityPageAction rightAction = new AccessibilityPageAction(this, 1);
        this.activeFragments = rightAction;
    }
}
