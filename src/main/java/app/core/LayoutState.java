/*
 * Mutable holder for layout bookkeeping (available space, current position, item and layout
 * direction, start and end line, and three flags) that other code reads and writes directly.
 */
package app.core;

public final class LayoutState {
    public int startLine;
    public boolean infinite;
    public int available;
    public boolean recycle;
    public boolean scrollingEnabled;
    public int itemDirection;
    public int layoutDirection;
    public int endLine;
    public int currentPosition;

    @Override
    public final String toString() {
        // The string form covers six of the nine fields, leaving out infinite, recycle and
        // scrollingEnabled.
        return "LayoutState{mAvailable=" + available + ", mCurrentPosition=" + currentPosition + ", mItemDirection=" + itemDirection
                + ", mLayoutDirection=" + layoutDirection + ", mStartLine=" + startLine + ", mEndLine=" + endLine + "}";
    }
}
