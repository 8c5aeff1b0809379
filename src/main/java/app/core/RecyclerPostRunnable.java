/*
 * Runnable that, when run, smoothly scrolls a list to a stored position. It skips the scroll while
 * layout is suppressed or when no layout manager is attached.
 */
package app.core;

import androidx.recyclerview.widget.RecyclerView;

public final class RecyclerPostRunnable implements Runnable {
    public final int position;
    public final RecyclerView target;

    public RecyclerPostRunnable(int position, ListWidget list) {
        this.position = position;
        // The ListWidget is stored as a RecyclerView, so it must be a RecyclerView subtype.
        this.target = list;
    }

    @Override // java.lang.Runnable
    public final void run() {
        RecyclerView view = this.target;
        if (!view.isLayoutSuppressed()) {
            RecyclerView.LayoutManager handler = view.getLayoutManager();
            if (handler != null) {
                view.smoothScrollToPosition(this.position);
            }
        }
    }
}
