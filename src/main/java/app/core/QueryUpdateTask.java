/*
 * Applies the result of one query request to MainActivity. It holds the activity, the request id,
 * the result and a reset flag. On run it chooses one of four outcomes: show errorMessage for a
 * failure, show the loaded data, show message as detail text in place of the summary, or show
 * message as an error.
 */
package app.core;

import android.view.View;

import com.example.myapplication.MainActivity;

public final class QueryUpdateTask implements Runnable {
    public final MainActivity activity;
    public final long requestId;
    public final RunQueryResult result;
    public final boolean resetMode;

    public QueryUpdateTask(MainActivity activity, long requestId, RunQueryResult result, boolean resetMode) {
        this.activity = activity;
        this.requestId = requestId;
        this.result = result;
        this.resetMode = resetMode;
    }

    @Override
    public final void run() {
        MainActivity activity = this.activity;
        long requestId = this.requestId;
        RunQueryResult result = this.result;
        boolean resetMode = this.resetMode;
        // Results of an outdated request or for a closing screen are dropped.
        if (!activity.isFinishing() && !activity.isDestroyed() && requestId == activity.queryRequestId) {
            // Failure shows errorMessage; every later branch uses message instead.
            if (!result.success) {
                activity.showQueryError(result.errorMessage);
                return;
            }
            QueryData data = result.data;
            if (data != null) {
                // With resetMode set, the query inputs are cleared before the new data is shown.
                if (resetMode) {
                    MainActivity.resetQueryInputs(activity);
                }
                activity.showQueryData(data);
                activity.refreshQueryViews();
                return;
            }
            // No data but showInDetail set: the screen returns to the default mode with an empty
            // filter and no selection. The summary is cleared to placeholder values, and message
            // is written as lines into the detail stream, which is then made visible.
            if (result.showInDetail) {
                activity.queryFilter = "";
                QueryMode mode = QueryMode.DEFAULT;
                activity.queryMode = mode;
                activity.querySelection = null;
                // shownQueryMode is given the same value as queryMode before the buttons are
                // refreshed.
                activity.shownQueryMode = mode;
                activity.updateQueryModeButtons();
                activity.bindQuerySummary(null, "", "", "", "", "none", "", activity.tvQueryTotal,
                        activity.tvQueryWin, activity.tvQueryRebate, activity.tvQueryProfit);
                // Old detail lines are removed first, so the stream holds only this result's
                // message.
                activity.llQueryDetailStream.removeAllViews();
                activity.appendDetailLines(activity.llQueryDetailStream, result.message, 15.0F, 4);
                activity.llQueryDetailStream.setVisibility(View.VISIBLE);
                return;
            }
            // A successful result with neither data nor showInDetail still ends as an error
            // display of message.
            activity.showQueryError(result.message);
        }
    }
}
