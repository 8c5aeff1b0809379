/*
 * Nested-scroll child helper for a ViewGroup: it finds an ancestor willing to take part in nested
 * scrolling and forwards pre-scroll, scroll, fling and stop events to it. startNestedScroll walks
 * up the parent chain and records the accepting parent by type, type 0 in touchParent and type 1
 * in nonTouchParent. The dispatch methods look that parent up and do nothing when none is
 * recorded, and stopNestedScroll clears it. NestedScrollView parents are driven through their own
 * helpers, while other parents go through NestedScrollCompat, so calls are expected in start,
 * dispatch, stop order.
 */
package app.core;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.core.widget.NestedScrollView;

public final class NestedScrollHelper {
    /**
     * Parent accepted for type 1 scrolling; it stays null while no such nested scroll is active.
     */
    public ViewParent nonTouchParent;
    public final ViewGroup view;
    /**
     * Parent accepted for type 0 scrolling, set by startNestedScroll and cleared by
     * stopNestedScroll.
     */
    public ViewParent touchParent;

    /**
     * Two-slot array reused when a caller passes no array of its own. It is allocated lazily once,
     * so every such call writes into the same buffer.
     */
    public int[] scratchOffset;
    /**
     * Starts false, so every start and dispatch method returns false until it is switched on;
     * stopNestedScroll does not check it.
     */
    public boolean enabled;

    public NestedScrollHelper(ViewGroup viewGroup) {
        this.view = viewGroup;
    }

    /**
     * Returns true at once when a parent is already recorded for this type, so repeated starts in
     * one gesture do not walk the hierarchy again.
     */
    public final boolean startNestedScroll(int i, int i2) {
        if (hasNestedScrollParent(i2)) {
            return true;
        }
        if (this.enabled) {
            ViewParent parent = this.view.getParent();
            // view tracks the ancestor directly below parent, which is the child argument that the
            // parent callbacks receive.
            View view = this.view;
            while (parent != null) {
                boolean z = false;
                // A NestedScrollView accepts either type, but only when the axes include bit 2;
                // for example, axes 2 or 3 are accepted and axes 1 is not.
                if (parent instanceof NestedScrollView) {
                    NestedScrollView nestedScrollView = (NestedScrollView) parent;
                    if ((2 & i) != 0) {
                        z = true;
                    }
                } else if (i2 == 0) {
                    try {
                        z = NestedScrollCompat.onStartNestedScroll(parent, view, this.view, i);
                    } catch (AbstractMethodError e) {
                        parent.toString();
                    }
                }
                if (z) {
                    if (i2 == 0) {
                        this.touchParent = parent;
                    } else if (i2 == 1) {
                        this.nonTouchParent = parent;
                    }
                    // A NestedScrollView records the axes in its own parent state for this type,
                    // then starts its own nested scroll with axes 2, so the request keeps climbing
                    // the hierarchy.
                    if (parent instanceof NestedScrollView) {
                        NestedScrollView nestedScrollView = (NestedScrollView) parent;
                        NestedScrollState nestedScrollState = nestedScrollView.mParentHelper;
                        if (i2 == 1) {
                            nestedScrollState.nonTouchAxes = i;
                        } else {
                            nestedScrollState.touchAxes = i;
                        }
                        nestedScrollView.startNestedScroll(2, i2);
                    } else if (i2 == 0) {
                        try {
                            NestedScrollCompat.onNestedScrollAccepted(parent, view, this.view, i);
                        } catch (AbstractMethodError e) {
                            parent.toString();
                        }
                    }
                    return true;
                }
                // A non-View parent leaves view unchanged; the walk ends when getParent returns
                // null, and the method then returns false.
                if (parent instanceof View) {
                    view = (View) parent;
                }
                parent = parent.getParent();
            }
        }
        return false;
    }

    /**
     * When iArr is null, the scratch array takes the parent's result, so the return value still
     * reports whether anything was consumed.
     */
    public final boolean dispatchNestedPreScroll(int i, int i2, int[] iArr, int[] iArr2, int i3) {
        int[] iArr3;
        if (this.enabled) {
            ViewParent nestedScrollParent = getNestedScrollParent(i3);
            if (nestedScrollParent == null) {
                return false;
            }
            // A zero delta skips the parent and only zeroes iArr2.
            if (i == 0 && i2 == 0) {
                if (iArr2 == null) {
                    return false;
                }
                iArr2[0] = 0;
                iArr2[1] = 0;
                return false;
            }
            int i4 = 0;
            int i5 = 0;
            // Window position is sampled before and after the dispatch so iArr2 ends up holding
            // how far the view moved; for example, y 300 before and 260 after gives -40.
            if (iArr2 != null) {
                this.view.getLocationInWindow(iArr2);
                i4 = iArr2[0];
                i5 = iArr2[1];
            }
            if (iArr == null) {
                if (this.scratchOffset == null) {
                    this.scratchOffset = new int[2];
                }
                iArr3 = this.scratchOffset;
            } else {
                iArr3 = iArr;
            }
            // The consumed array is zeroed first so the result reflects only this dispatch.
            iArr3[0] = 0;
            iArr3[1] = 0;
            // A NestedScrollView passes the pre-scroll on to its own nested parent, so the
            // consumed values come from further up; other parents are called only for type 0.
            if (nestedScrollParent instanceof NestedScrollView) {
                ((NestedScrollView) nestedScrollParent).mChildHelper.dispatchNestedPreScroll(i, i2, iArr3, null, i3);
            } else if (i3 == 0) {
                try {
                    NestedScrollCompat.onNestedPreScroll(nestedScrollParent, this.view, i, i2, iArr3);
                } catch (AbstractMethodError e) {
                    nestedScrollParent.toString();
                }
            }
            if (iArr2 != null) {
                this.view.getLocationInWindow(iArr2);
                iArr2[0] = iArr2[0] - i4;
                iArr2[1] = iArr2[1] - i5;
            }
            // True when the parent consumed any distance on either axis.
            return !(iArr3[0] == 0 && iArr3[1] == 0);
        }
        return false;
    }

    /**
     * Flings always go to the type 0 parent; its own answer is returned, and false when it lacks
     * the callback.
     */
    public final boolean dispatchNestedFling(float f, float f2) {
        if (this.enabled) {
            ViewParent nestedScrollParent = getNestedScrollParent(0);
            if (nestedScrollParent == null) {
                return false;
            }
            try {
                return NestedScrollCompat.onNestedFling(nestedScrollParent, this.view, f, f2);
            } catch (AbstractMethodError e) {
                nestedScrollParent.toString();
                return false;
            }
        }
        return false;
    }

    /**
     * Types other than 0 and 1 map to no parent, so dispatches for them return false.
     */
    public final ViewParent getNestedScrollParent(int i) {
        if (i == 0) {
            return this.touchParent;
        }
        if (i == 1) {
            return this.nonTouchParent;
        }
        return null;
    }

    public final boolean hasNestedScrollParent(int i) {
        return getNestedScrollParent(i) != null;
    }

    /**
     * Clears the parent's recorded axes for this type and stops its own nested scroll before
     * forgetting the parent, so a later start walks the hierarchy again.
     */
    public final void stopNestedScroll(int i) {
        ViewParent nestedScrollParent = getNestedScrollParent(i);
        if (nestedScrollParent != null) {
            if (nestedScrollParent instanceof NestedScrollView) {
                NestedScrollView nestedScrollView = (NestedScrollView) nestedScrollParent;
                NestedScrollState nestedScrollState = nestedScrollView.mParentHelper;
                if (i == 1) {
                    nestedScrollState.nonTouchAxes = 0;
                } else {
                    nestedScrollState.touchAxes = 0;
                }
                nestedScrollView.stopNestedScroll(i);
            } else if (i == 0) {
                try {
                    NestedScrollCompat.onStopNestedScroll(nestedScrollParent, this.view);
                } catch (AbstractMethodError e) {
                    nestedScrollParent.toString();
                }
            }
            if (i == 0) {
                this.touchParent = null;
            } else if (i == 1) {
                this.nonTouchParent = null;
            }
        }
    }

    /**
     * i3 and i4 are the leftover deltas handed to the parent; a NestedScrollView receives only i4,
     * together with the type and the consumed array.
     */
    public final boolean dispatchNestedScroll(int i, int i2, int i3, int i4, int[] iArr, int i5, int[] iArr2) {
        if (this.enabled) {
            ViewParent nestedScrollParent = getNestedScrollParent(i5);
            if (nestedScrollParent == null) {
                return false;
            }
            // Once a parent exists, any nonzero delta returns true, whether or not the parent
            // moved.
            if (i != 0 || i2 != 0 || i3 != 0 || i4 != 0) {
                int i6 = 0;
                int i7 = 0;
                if (iArr != null) {
                    this.view.getLocationInWindow(iArr);
                    i6 = iArr[0];
                    i7 = iArr[1];
                }
                int[] iArr3 = iArr2;
                // A caller-supplied iArr2 is not zeroed, so consumption adds onto what it already
                // holds; only the scratch array is reset.
                if (iArr3 == null) {
                    if (this.scratchOffset == null) {
                        this.scratchOffset = new int[2];
                    }
                    iArr3 = this.scratchOffset;
                    iArr3[0] = 0;
                    iArr3[1] = 0;
                }
                if (nestedScrollParent instanceof NestedScrollView) {
                    ((NestedScrollView) nestedScrollParent).onNestedScrollInternal(i4, i5, iArr3);
                } else {
                    // For other parents, the whole leftover i3, i4 is counted as consumed before
                    // the parent is told; for example, a leftover of (0, 25) adds 25 to the second
                    // slot.
                    iArr3[0] = iArr3[0] + i3;
                    iArr3[1] = iArr3[1] + i4;
                    if (nestedScrollParent instanceof NestedScrollView) {
                        ((NestedScrollView) nestedScrollParent).onNestedScrollInternal(i4, i5, (int[]) null);
                    } else if (i5 == 0) {
                        try {
                            NestedScrollCompat.onNestedScroll(nestedScrollParent, this.view, i, i2, i3, i4);
                        } catch (AbstractMethodError e) {
                            nestedScrollParent.toString();
                        }
                    }
                }
                if (iArr != null) {
                    this.view.getLocationInWindow(iArr);
                    iArr[0] = iArr[0] - i6;
                    iArr[1] = iArr[1] - i7;
                }
                return true;
            } else if (iArr != null) {
                iArr[0] = 0;
                iArr[1] = 0;
                return false;
            }
        }
        return false;
    }
}
