/*
 * Applies one query response to MainActivity's views and then reports an OperationStatus to the
 * callback. If the activity is finishing or destroyed it does nothing at all, and the callback is
 * not called either. A non-final response either fills the summary rows and the check result
 * (PRECHECK) or yields FAILURE when it is invalid or has no data. A final response resets query
 * mode and then, if cleared, wipes the stored key, the lists, the summary rows and the detail
 * container; otherwise it binds the detail and schedules a deferred message. The status goes to
 * callback.apply last, after every view change.
 */
package app.core;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.myapplication.MainActivity;
import kotlin.jvm.internal.Intrinsics;

public final class QueryResultUpdater implements Runnable {
    public final MainActivity activity;
    public final QueryOptions state;
    public final String text;
    public final Transform callback;
    public final QueryResponse response;

    public QueryResultUpdater(MainActivity activity, QueryOptions state, String text, Transform callback, QueryResponse response) {
        this.activity = activity;
        this.state = state;
        this.text = text;
        this.callback = callback;
        this.response = response;
    }

    @Override
    public final void run() {
        int flags = MainActivity.defaultFlags;
        MainActivity activity = this.activity;
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            // isBusy is raised only for the duration of the setText call.
            if (state.updateNameText) {
                activity.isBusy = true;
                TextView nameQueryInput = activity.nameQueryInput;
                if (nameQueryInput == null) {
                    // A view that was never assigned throws UninitializedPropertyAccessException
                    // naming the property; the throw null after it is never reached.
                    Intrinsics.throwUninitializedPropertyAccessException("etNameQuery");
                    throw null;
                }
                nameQueryInput.setText(this.text);
                activity.isBusy = false;
            }
            QueryResponse response = this.response;
            OperationStatus status;
            if (!response.isFinal) {
                JsonNode data = response.data;
                // Both the valid flag and non-null data are needed for PRECHECK; failing either
                // gives FAILURE with no view changes beyond the name text.
                if (response.valid && data != null) {
                    JsonNode json = data.getObject("data");
                    JsonNode summaryGrid;
                    if (json != null) {
                        summaryGrid = json.getObject("summary_grid");
                    } else {
                        summaryGrid = null;
                    }
                    // Summary rows are bound only when summary_grid exists and has at least one
                    // member, while showCheckResult runs even when it does not.
                    if (summaryGrid != null && summaryGrid.members.size() > 0) {
                        TextView queryTotalText = activity.queryTotalText;
                        if (queryTotalText == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("tvQueryTotal");
                            throw null;
                        }
                        TextView queryWinText = activity.queryWinText;
                        if (queryWinText == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("tvQueryWin");
                            throw null;
                        }
                        TextView queryRebateText = activity.queryRebateText;
                        if (queryRebateText == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("tvQueryRebate");
                            throw null;
                        }
                        TextView queryProfitText = activity.queryProfitText;
                        if (queryProfitText == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("tvQueryProfit");
                            throw null;
                        }
                        activity.bindResultRows(summaryGrid, "", "", "", "", "none", "", queryTotalText, queryWinText, queryRebateText, queryProfitText);
                    }
                    activity.showCheckResult(data, new ApiResponse(1, activity));
                    status = OperationStatus.PRECHECK;
                } else {
                    status = OperationStatus.FAILURE;
                }
            } else {
                MainActivity.resetQueryMode(activity);
                boolean cleared = response.cleared;
                status = OperationStatus.SUCCESS;
                if (cleared) {
                    activity.currentKey = "";
                    // counts and displayedRows end up sharing the single EmptyLists.INSTANCE.
                    EmptyLists empty = (EmptyLists) (activity.counts = EmptyLists.INSTANCE);
                    activity.activeController = null;
                    activity.displayedRows = empty;
                    activity.refreshContentBlocks();
                    TextView queryTotalText = activity.queryTotalText;
                    if (queryTotalText == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("tvQueryTotal");
                        throw null;
                    }
                    TextView queryWinText = activity.queryWinText;
                    if (queryWinText == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("tvQueryWin");
                        throw null;
                    }
                    TextView queryRebateText = activity.queryRebateText;
                    if (queryRebateText == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("tvQueryRebate");
                        throw null;
                    }
                    TextView queryProfitText = activity.queryProfitText;
                    if (queryProfitText == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("tvQueryProfit");
                        throw null;
                    }
                    // Passing a null grid resets the four summary text views.
                    activity.bindResultRows(null, "", "", "", "", "none", "", queryTotalText, queryWinText, queryRebateText, queryProfitText);
                    ViewGroup container = activity.container;
                    if (container == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("llQueryDetailStream");
                        throw null;
                    }
                    // The detail rows are removed first and the emptied container is then hidden.
                    container.removeAllViews();
                    View containerView = activity.container;
                    if (containerView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("llQueryDetailStream");
                        throw null;
                    }
                    containerView.setVisibility(View.GONE);
                    activity.clearInputFocus();
                } else {
                    JsonNode detail = response.detail;
                    // With no detail, only the deferred message and the focus change happen.
                    if (detail != null) {
                        activity.bindQueryResult(detail);
                    }
                    MainActivity.scheduleDeferredMessage(activity);
                    activity.clearInputFocus();
                }
            }
            this.callback.apply(status);
        }
    }
}
