/*
 * Mutable record of a RecyclerView change animation, holding the old and new holders and the start
 * and end coordinates; toString prints toX and toY after fromY without labels or separators.
 */
package app.core;

import androidx.recyclerview.widget.RecyclerView;

public final class ItemChangeInfo {
    public int toY;
    public RecyclerView.ViewHolder newHolder;
    public RecyclerView.ViewHolder oldHolder;
    public int fromY;
    public int toX;
    public int fromX;

    @Override
    public final String toString() {
        return "ChangeInfo{oldHolder=" + this.oldHolder + ", newHolder=" + this.newHolder + ", fromX=" + this.fromX
                + ", fromY=" + this.fromY + "" + this.toX + "" + this.toY + "}";
    }
}
