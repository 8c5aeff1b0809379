package app.core;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

// viewpager2 ViewPager2.RecyclerViewImpl: the RecyclerView inside a pager.
public class ListWidget extends RecyclerView {

    /**
     * There is no (Context, AttributeSet) constructor, so this can be built in code but not
     * inflated from a layout.
     */
    public ListWidget(Context context) {
        super(context);
    }
}
