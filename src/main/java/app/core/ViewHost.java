/*
 * Provides view lookup on a fragment's root view: findViewById searches inside fragment.getView(),
 * and hasView reports whether that root view exists.
 */
package app.core;

import android.view.View;

import androidx.fragment.app.Fragment;

public final class ViewHost extends ListUtils {
    public final Fragment fragment;

    public ViewHost(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final View findViewById(int id) {
        Fragment fragmentView = fragment;
        View rootView = fragmentView.getView();
        if (rootView != null) {
            return rootView.findViewById(id);
        } else {
            // When there is no root view, the lookup goes through AppLog.throwIllegalStateWith
            // instead of returning a view.
            AppLog.throwIllegalStateWith("Fragment ", fragmentView, " does not have a view");
            return null;
        }
    }

    @Override
    public final boolean hasView() {
        View rootView = fragment.getView();
        if (rootView != null) {
            return true;
        }
        return false;
    }

    // FragmentContainer.onHasView under the name ViewHostWrapper calls.
    public final boolean isAttached() {
        return hasView();
    }
}
