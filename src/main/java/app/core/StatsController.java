package app.core;

import android.widget.TextView;

import com.example.myapplication.MainActivity;

import org.json.JSONObject;
import kotlin.jvm.internal.Intrinsics;

// The stats page's controller (made lazily by ApiResponse case 4): reads a run_stats reply into a RunStatsResult
// and shows it in tvStatsTotal / Win / Rebate / Profit / Result.
public final class StatsController {
    public static final String NO_VALUE = "-";
    public static final String NO_DRAW = "未开奖";

    public final MainActivity activity;
    public final Task textScale;
    public final Object dimens;
    public final Object queryController;

    public StatsController(MainActivity activity, Task textScale, Object dimens, Object queryController) {
        // A null activity fails here with NullPointerException rather than later.
        activity.getClass();
        this.activity = activity;
        this.textScale = textScale;
        this.dimens = dimens;
        this.queryController = queryController;
    }

    // The bridge's reply (or null when the call failed) as a RunStatsResult; a reply that is not ok keeps its message.
    public static RunStatsResult read(String json, String failure) {
        JsonObject reply;
        try {
            // A null reply is parsed as empty text. Any RuntimeException from parsing gives a
            // failed result with the caller's failure text and no region label.
            reply = new JsonObject(json == null ? "" : json);
        } catch (RuntimeException e) {
            return new RunStatsResult(false, null, "", null, "", "", "", "", "none", "", failure, "", 0);
        }
        if (!reply.optBoolean("ok", false)) {
            String message = reply.optString("message", "");
            // A refused reply keeps its region label, and a blank message falls back to the
            // caller's failure text.
            return new RunStatsResult(false, null, "", null, "", "", "", "", "none", "",
                    StringUtils.isBlank(message) ? failure : message, reply.optString("region_label", ""), 0);
        }
        String draw = StringUtils.trim(reply.optString("draw", "")).toString();
        // Example: draw "1,2,3" shows "开奖：1,2,3"; a blank draw shows 未开奖.
        String drawLabel = draw.length() == 0 ? NO_DRAW : "开奖：" + draw;
        JSONObject grid = reply.optJSONObject("summary_grid");
        // The grid is rebuilt from its text as the app's JsonObject; a missing grid stays null.
        JsonObject summaryGrid = grid == null ? null : new JsonObject(grid.toString());
        return new RunStatsResult(true, reply, drawLabel, summaryGrid,
                reply.optString("summary_total", ""), reply.optString("summary_win", ""),
                reply.optString("summary_rebate", ""), reply.optString("summary_profit", ""),
                reply.optString("summary_profit_status", "none"), reply.optString("summary_profit_suffix", ""),
                "", reply.optString("region_label", ""), 0);
    }

    // Shows a result on the stats page; a failed one shows dashes and its message.
    public void show(RunStatsResult result) {
        MainActivity a = this.activity;
        if (!result.ok) {
            setText(a.statsTotalText, "tvStatsTotal", "总收：" + NO_VALUE);
            setText(a.statsWinText, "tvStatsWin", "总中：" + NO_VALUE);
            setText(a.statsRebateText, "tvStatsRebate", "返水：" + NO_VALUE);
            setText(a.statsProfitText, "tvStatsProfit", "输赢：" + NO_VALUE);
            // Reset to black, since an earlier success may have left the profit line green or red.
            a.statsProfitText.setTextColor(0xFF000000);
            setText(a.statsResultText, "tvStatsResult", result.errorLine);
            return;
        }
        setText(a.statsTotalText, "tvStatsTotal", "总收：" + orDash(result.total));
        setText(a.statsWinText, "tvStatsWin", "总中：" + orDash(result.win));
        setText(a.statsRebateText, "tvStatsRebate", "返水：" + orDash(result.rebate));
        // The suffix is appended even when the profit itself shows as a dash.
        setText(a.statsProfitText, "tvStatsProfit", "输赢：" + orDash(result.profit) + result.profitSuffix);
        a.statsProfitText.setTextColor(profitColor(result.profitStatus));
        setText(a.statsResultText, "tvStatsResult", result.drawLabel);
    }

    /**
     * Only "win" and "lose" get colours; "none" and any other status are black.
     */
    static int profitColor(String status) {
        if ("win".equals(status)) {
            return 0xFF2E7D32;
        }
        if ("lose".equals(status)) {
            return 0xFFC62828;
        }
        return 0xFF000000;
    }

    private static String orDash(String value) {
        return StringUtils.isBlank(value) ? NO_VALUE : value;
    }

    private static void setText(TextView view, String name, String text) {
        if (view == null) {
            // The view's name goes into the Kotlin lateinit error, so it reports which view was
            // never bound.
            Intrinsics.throwUninitializedPropertyAccessException(name);
            throw null;
        }
        view.setText(text);
    }
}
