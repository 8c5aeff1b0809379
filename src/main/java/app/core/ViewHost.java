package app.core;

import android.view.View;

public final class ViewHost extends ListUtils {
    public final FragmentRef fragment;

    public ViewHost(FragmentRef fragment) {
        this.fragment = fragment;
    }

    @Override
    public final View findViewById(int id) {
        FragmentRef fragmentView = fragment;
        View rootView = fragmentView.view;
        if (rootView != null) {
            View target = rootView.findViewById(id);
            return target;
        } else {
            AppLog.throwIllegalStateWith("Fragment ", fragmentView, " does not have a view");
            return null;
        }
    }

    @Override
    public final boolean hasView() {
        View rootView = fragment.view;
        if (rootView != null) {
            return true;
        }
        return false;
    }
}
