/*
 * Searches a view tree depth first for views listed in trackedViews, visiting children from last
 * to first. For each tracked view it looks at the view's tagged list of unhandled-key listeners
 * and reports through AppLog when the list has an entry.
 */
package app.core;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.example.myapplication.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.WeakHashMap;

public final class UnhandledKeyEventManager {
    public static final ArrayList emptyListeners = new ArrayList();
    public SparseArray viewTags;
    public WeakHashMap trackedViews;
    public WeakReference rootRef;

    public final View findUnhandledView(View view) {
        WeakHashMap trackedViews = this.trackedViews;
        // A null map or an untracked view ends the search for that view's whole subtree.
        if (trackedViews == null || !trackedViews.containsKey(view)) {
            return null;
        }
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            // Children are walked from the last index down, so later-added children are checked
            // first.
            for (int iUp = viewGroup.getChildCount() - 1; -1 < iUp; iUp--) {
                View viewFindUnhandledView = findUnhandledView(viewGroup.getChildAt(iUp));
                if (viewFindUnhandledView != null) {
                    return viewFindUnhandledView;
                }
            }
        }
        ArrayList arrayList = (ArrayList) view.getTag(R.id.tag_unhandled_key_listeners);
        if (arrayList != null) {
            // Only the most recently added listener is consulted.
            int iUp2 = arrayList.size() - 1;
            if (iUp2 >= 0) {
                // Throws NullPointerException if that last listener is null.
                arrayList.get(iUp2).getClass();
                AppLog.report();
            }
        }
        return null;
    }
}
