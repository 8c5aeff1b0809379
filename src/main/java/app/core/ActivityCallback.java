package app.core;

import com.example.myapplication.MainActivity;

// MainActivity's callbacks by kind: 0 takes the data engine's LoadState from loadData (the page becomes READY
// through ActivityAction case 1), 1 takes the index of the page the PageSwitcher shows (the query page loads
// its name lists when the engine is ready).
public final class ActivityCallback implements Transform {
    public final MainActivity activity;
    public final int kind;

    public ActivityCallback(MainActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public Object apply(Object value) {
        MainActivity activity = this.activity;
        PageSwitcher tabs = activity.getTabController();
        if (this.kind == 0) {
            LoadState loadState = (LoadState) value;
            tabs.state = loadState;
            new ActivityAction(activity, 1).apply(loadState);
        } else if (((Number) value).intValue() == PageSwitcher.QUERY_PAGE && tabs.state == LoadState.READY) {
            activity.refreshDrawList();
        }
        return Unit.INSTANCE;
    }
}
