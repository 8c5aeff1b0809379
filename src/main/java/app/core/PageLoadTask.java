package app.core;

import com.example.myapplication.MainActivity;

// On the db executor: the date's name lists (bridge query_page_snapshot), shown by ActivityShowTask if the
// request is still the latest.
public final class PageLoadTask implements Runnable {
    public final String date;
    public final QuerySortMode sortMode;
    public final MainActivity activity;
    public final long token;

    public PageLoadTask(String date, QuerySortMode sortMode, MainActivity activity, long token) {
        this.date = date;
        this.sortMode = sortMode;
        this.activity = activity;
        this.token = token;
    }

    @Override
    public void run() {
        QueryPageSnapshot snapshot = LicensePrefs.loadQueryPageSnapshot(this.date, this.sortMode, this.activity.getConfig());
        this.activity.runOnUiThread(new ActivityShowTask(this.activity, this.token, snapshot));
    }
}
