/*
 * Answers OffsetHelper's axis-neutral layout questions for a horizontal list, using the layout
 * manager's width, left and right padding, and each child's left and right margins. Only the "in
 * other" measurement uses the vertical axis (height plus top and bottom margins). The only state
 * is the inherited layoutManager and cachedSize.
 */
package app.core;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

// recyclerview OrientationHelper.createHorizontalHelper: measures along the x axis.
public final class HorizontalOffsetHelper extends OffsetHelper {

    public HorizontalOffsetHelper(RecyclerView.LayoutManager layoutManager) {
        super(layoutManager);
    }

    private static RecyclerView.LayoutParams params(View view) {
        // The cast assumes every child carries RecyclerView.LayoutParams. Any other type would
        // throw ClassCastException.
        return (RecyclerView.LayoutParams) view.getLayoutParams();
    }

    @Override
    public int getEnd() {
        return layoutManager.getWidth();
    }

    @Override
    public void offsetChildren(int amount) {
        layoutManager.offsetChildrenHorizontal(amount);
    }

    @Override
    public int getDecoratedStart(View view) {
        // Subtracting the margin moves the start to the outer edge. For example, a decorated left
        // of 40 with a leftMargin of 8 gives 32.
        return layoutManager.getDecoratedLeft(view) - params(view).leftMargin;
    }

    @Override
    public int getEndAfterPadding() {
        return layoutManager.getWidth() - layoutManager.getPaddingRight();
    }

    @Override
    public int getDecoratedEnd(View view) {
        return layoutManager.getDecoratedRight(view) + params(view).rightMargin;
    }

    @Override
    public int getDecoratedMeasurement(View view) {
        RecyclerView.LayoutParams params = params(view);
        // Width with decorations plus both margins. For example, 100 + 8 + 8 = 116.
        return layoutManager.getDecoratedMeasuredWidth(view) + params.leftMargin + params.rightMargin;
    }

    @Override
    public int getStartAfterPadding() {
        return layoutManager.getPaddingLeft();
    }

    @Override
    public int getDecoratedMeasurementInOther(View view) {
        RecyclerView.LayoutParams params = params(view);
        return layoutManager.getDecoratedMeasuredHeight(view) + params.topMargin + params.bottomMargin;
    }

    @Override
    public int getStartPadding() {
        return layoutManager.getPaddingLeft();
    }

    @Override
    public int getTotalSpaceChange() {
        // Integer.MIN_VALUE means no size has been recorded yet, which gives 0. Otherwise, total
        // space shrinking from 1000 to 900 gives -100.
        return cachedSize == Integer.MIN_VALUE ? 0 : getTotalSpace() - cachedSize;
    }

    @Override
    public int getEndPadding() {
        return layoutManager.getPaddingRight();
    }

    @Override
    public int getMode() {
        return layoutManager.getWidthMode();
    }

    @Override
    public int getMarginEnd(View view) {
        return params(view).rightMargin;
    }

    @Override
    public int getViewMeasurementWithMargins(View view) {
        RecyclerView.LayoutParams params = params(view);
        // Uses the raw measured width without decorations, unlike getDecoratedMeasurement.
        return view.getMeasuredWidth() + params.leftMargin + params.rightMargin;
    }

    @Override
    public int getTotalSpace() {
        // For example, a width of 1080 with paddings 16 and 24 leaves 1040.
        return layoutManager.getWidth() - layoutManager.getPaddingLeft() - layoutManager.getPaddingRight();
    }
}
