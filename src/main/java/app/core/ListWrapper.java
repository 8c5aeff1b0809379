/*
 * Shows a fixed list of already-built Views as RecyclerView pages, one item per position. Each
 * page is an empty FrameLayout, and binding moves the item's View into it.
 */
package app.core;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public final class ListWrapper extends RecyclerView.Adapter {
    /**
     * Holds Views, not data; the item count follows the list's current size.
     */
    public final List items;

    public ListWrapper(List list) {
        this.items = list;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    // Each page is a full-size frame that hosts the item's view.
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        FrameLayout page = new FrameLayout(parent.getContext());
        page.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return new RecyclerView.ViewHolder(page) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FrameLayout page = (FrameLayout) holder.itemView;
        View item = (View) items.get(position);
        // Clears any View left from an earlier bind, since a recycled holder may still contain it.
        page.removeAllViews();
        // A View can have only one parent, so it is detached from the page it was last bound to
        // before addView, which would otherwise throw IllegalStateException.
        if (item.getParent() instanceof ViewGroup) {
            ((ViewGroup) item.getParent()).removeView(item);
        }
        page.addView(item);
    }
}
