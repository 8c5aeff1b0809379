package app.core;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Measures views of a layout manager along one orientation.
 */
public abstract class OffsetHelper {

    public final RecyclerView.LayoutManager layoutManager;
    public int cachedSize = Integer.MIN_VALUE;
    public final Rect tempRect = new Rect();

    public OffsetHelper(RecyclerView.LayoutManager lm) {
        this.layoutManager = lm;
    }

    public abstract int getEnd();

    public abstract void offsetChildren(int amount);

    public abstract int getDecoratedStart(View view);

    public abstract int getEndAfterPadding();

    public abstract int getDecoratedEnd(View view);

    public abstract int getDecoratedMeasurement(View view);

    public abstract int getStartAfterPadding();

    public abstract int getDecoratedMeasurementInOther(View view);

    public abstract int getStartPadding();

    public abstract int getTotalSpaceChange();

    public abstract int getEndPadding();

    public abstract int getMode();

    public abstract int getMarginEnd(View view);

    public abstract int getViewMeasurementWithMargins(View view);

    /**
     * Creates an OffsetHelper for the given layout manager and
     * orientation.
     *
     * @param layoutManager The layout manager to attach to.
     * @param orientation   0 or 1; any other value is reported as invalid.
     * @return A new OffsetHelper
     */
    public static OffsetHelper create(RecyclerView.LayoutManager layoutManager, int orientation) {
        // 0 selects the horizontal helper and 1 the vertical one.
        switch(orientation) {
            case 0:
                return new HorizontalOffsetHelper(layoutManager);
            case 1:
                return new VerticalOffsetHelper(layoutManager);
        }
        // Any other orientation ends here; null is returned only if the reporting call comes back
        // instead of throwing.
        ErrorReporter.throwIllegalArgumentMessage("invalid orientation");
        return null;
    }

    /** Space between the start and end paddings. */
    public abstract int getTotalSpace();
}
