/*
 * Runnable that applies a prepared query snapshot to the main activity. It drops the snapshot when
 * the activity is finishing or destroyed, when a newer request has replaced the one its token
 * names, or when the current tab is not LoadState.CURRENT.
 */
package app.core;

import com.example.myapplication.MainActivity;

/**
 * 查询快照显示任务。
 * 页面仍有效且请求未过期时渲染快照。
 */
public final class ActivityShowTask implements Runnable {
    public final MainActivity activity;
    public final long token;
    public final QueryPageSnapshot pending;

    public ActivityShowTask(MainActivity mainActivity, long token, QueryPageSnapshot queryPageSnapshot) {
        this.activity = mainActivity;
        this.token = token;
        this.pending = queryPageSnapshot;
    }

    @Override
    public final void run() {
        MainActivity mainActivity = this.activity;
        long token = this.token;
        QueryPageSnapshot snapshot = this.pending;
        int defaultFlags = MainActivity.defaultFlags;
        // The token must equal lastRequestTime, so a task from an earlier request that finds a
        // newer value does nothing.
        if (!mainActivity.isFinishing() && !mainActivity.isDestroyed() && token == mainActivity.lastRequestTime
                && mainActivity.getTabController().currentTab == LoadState.CURRENT) {
            mainActivity.renderState(snapshot);
            // Query results are reset only after rendering, and only when no name filter is
            // active.
            if (!mainActivity.hasNameFilter()) {
                mainActivity.resetQueryResults();
            }
        }
    }
}
