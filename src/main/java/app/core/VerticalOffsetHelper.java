/*
 * Maps the start and end measurements that OffsetHelper works in onto a RecyclerView layout
 * manager's vertical extents: top is start, bottom is end, and width is the cross axis. Positions
 * and sizes include item decorations plus the child's margins. getTotalSpaceChange reads the
 * inherited cachedSize to report how far the usable height moved.
 */
package app.core;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

// recyclerview OrientationHelper.createVerticalHelper: measures along the y axis.
public final class VerticalOffsetHelper extends OffsetHelper {

    public VerticalOffsetHelper(RecyclerView.LayoutManager layoutManager) {
        super(layoutManager);
    }

    /**
     * The cast requires children to carry RecyclerView.LayoutParams, or else it throws
     * ClassCastException; every margin-aware method here depends on it.
     */
    private static RecyclerView.LayoutParams params(View view) {
        return (RecyclerView.LayoutParams) view.getLayoutParams();
    }

    @Override
    public int getEnd() {
        return layoutManager.getHeight();
    }

    @Override
    public void offsetChildren(int amount) {
        layoutManager.offsetChildrenVertical(amount);
    }

    @Override
    public int getDecoratedStart(View view) {
        // Subtracting the top margin gives the outer edge, e.g. decorated top 100 with topMargin 8
        // gives 92.
        return layoutManager.getDecoratedTop(view) - params(view).topMargin;
    }

    @Override
    public int getEndAfterPadding() {
        return layoutManager.getHeight() - layoutManager.getPaddingBottom();
    }

    @Override
    public int getDecoratedEnd(View view) {
        return layoutManager.getDecoratedBottom(view) + params(view).bottomMargin;
    }

    @Override
    public int getDecoratedMeasurement(View view) {
        RecyclerView.LayoutParams params = params(view);
        // Decorated height plus both margins, e.g. 40 + 4 + 6 = 50.
        return layoutManager.getDecoratedMeasuredHeight(view) + params.topMargin + params.bottomMargin;
    }

    @Override
    public int getStartAfterPadding() {
        return layoutManager.getPaddingTop();
    }

    @Override
    public int getDecoratedMeasurementInOther(View view) {
        RecyclerView.LayoutParams params = params(view);
        return layoutManager.getDecoratedMeasuredWidth(view) + params.leftMargin + params.rightMargin;
    }

    @Override
    public int getStartPadding() {
        return layoutManager.getPaddingTop();
    }

    @Override
    public int getTotalSpaceChange() {
        // Integer.MIN_VALUE marks that no size was cached, which yields 0 rather than a huge bogus
        // difference; a cached 500 with a current 560 gives 60.
        return cachedSize == Integer.MIN_VALUE ? 0 : getTotalSpace() - cachedSize;
    }

    @Override
    public int getEndPadding() {
        return layoutManager.getPaddingBottom();
    }

    @Override
    public int getMode() {
        return layoutManager.getHeightMode();
    }

    @Override
    public int getMarginEnd(View view) {
        return params(view).bottomMargin;
    }

    @Override
    public int getViewMeasurementWithMargins(View view) {
        RecyclerView.LayoutParams params = params(view);
        // Unlike getDecoratedMeasurement, this uses the raw measured height, so decoration insets
        // are left out.
        return view.getMeasuredHeight() + params.topMargin + params.bottomMargin;
    }

    @Override
    public int getTotalSpace() {
        // Example: height 800, top padding 16, bottom padding 24 gives 760.
        return layoutManager.getHeight() - layoutManager.getPaddingTop() - layoutManager.getPaddingBottom();
    }
}
