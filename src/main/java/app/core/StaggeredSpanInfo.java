/*
 * Scratch layout data for a StaggeredGridLayoutManager: a position, an offset, span flags and
 * cached span start values. The constructor and reset both return these to an unset state.
 */
package app.core;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import java.util.Arrays;

public final class StaggeredSpanInfo {
    public int[] cachedStart;
    public int offset;
    public boolean dirty;
    public boolean fullSpan;
    public boolean hasUnusedSpan;
    public final StaggeredGridLayoutManager layoutManager;
    public int position;

    public StaggeredSpanInfo(StaggeredGridLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        reset();
    }

    public final void reset() {
        // -1 marks no position and Integer.MIN_VALUE marks no offset.
        this.position = -1;
        this.offset = Integer.MIN_VALUE;
        this.dirty = false;
        this.fullSpan = false;
        this.hasUnusedSpan = false;
        // An allocated cachedStart is refilled with -1 in place; a null array stays null.
        int[] it = this.cachedStart;
        if (it != null) {
            Arrays.fill(it, -1);
        }
    }
}
