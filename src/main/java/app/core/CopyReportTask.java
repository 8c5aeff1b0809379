package app.core;

import android.app.AlertDialog;

import com.example.myapplication.MainActivity;

import java.util.Iterator;

// A copy-report row (CopyRow): builds the customer's report from the query result (controllerB: run_query's
// JSON) in the row's mode, puts it on the clipboard, closes the dialog and says so; otherwise shows why not.
public final class CopyReportTask implements Task {
    public static final String MODE_FULL = "full";
    public static final String MODE_BETS = "bets";
    public static final String MODE_SUMMARY = "summary";

    public final CopyRow request;
    public final String name;
    public final JsonObject result;
    public final JsonObject odds;
    public final MainActivity activity;
    public final AlertDialog[] dialogHolder;
    public final ActivityAction callback;

    public CopyReportTask(CopyRow request, String name, JsonObject result, JsonObject odds, MainActivity activity, AlertDialog[] dialogHolder, ActivityAction callback) {
        this.request = request;
        this.name = name;
        this.result = result;
        this.odds = odds;
        this.activity = activity;
        this.dialogHolder = dialogHolder;
        this.callback = callback;
    }

    @Override
    public Object call() {
        // The name is checked first, so a missing name is reported even when the result is also
        // missing.
        if (AppUtils.trimmedLength(this.name) == 0) {
            ErrorDialogs.showError(this.dialogHolder, this.callback, "请先选择姓名");
        } else if (this.result == null) {
            ErrorDialogs.showError(this.dialogHolder, this.callback, "暂无查询结果");
        } else {
            String text = buildReport(this.request.mode, this.name, this.activity.formatQueryDate(), this.result, this.odds);
            if (StringUtils.isBlank(text)) {
                ErrorDialogs.showError(this.dialogHolder, this.callback, "暂无可复制内容");
            } else if (ListUtils.saveValue(this.activity, "query_report", text)) {
                // The holder may still be empty.
                AlertDialog dialog = this.dialogHolder[0];
                if (dialog != null) {
                    dialog.dismiss();
                }
                this.callback.apply("已复制" + this.request.label);
            } else {
                ErrorDialogs.showError(this.dialogHolder, this.callback, "复制失败");
            }
        }
        return Unit.INSTANCE;
    }

    // The name and date, then the bets (bets: the texts as entered; full: the settled report's lines, section marks and
    // win marks dropped) and the totals under the finance grid's labels (summary, full; the odds used when the settings
    // gave them).
    public static String buildReport(String mode, String name, String date, JsonObject result, JsonObject odds) {
        StringBuilder sb = new StringBuilder();
        sb.append(name.trim()).append(' ').append(date);
        // The header length is kept so a report with nothing after the name and date comes back as
        // "".
        int header = sb.length();
        if (!MODE_SUMMARY.equals(mode)) {
            String mark = result.optString("win_mark_token", "");
            // Only full mode reads the settled text. Bets mode starts with "" and falls back to
            // detail.
            String bets = MODE_FULL.equals(mode) ? AppUtils.removeTokens(result.optString("display_text", ""), mark)
                    .optString("detail_display_text", "").replace(mark, "").trim() : "";
            if (bets.isEmpty()) {
                bets = result.optString("detail", "").trim();
            }
            if (!bets.isEmpty()) {
                sb.append('\n').append(bets.replace("\r\n", "\n"));
            }
        }
        if (!MODE_BETS.equals(mode)) {
            appendLine(sb, "总收", result.optString("summary_total", ""));
            // This returns "" only when nothing at all follows the header. Bets already written
            // keep the report going.
            if (sb.length() == header) {
                return "";
            }
            if (result.optBoolean("has_draw", false)) {
                appendLine(sb, "总中", result.optString("summary_win", ""));
                appendLine(sb, "返水", result.optString("summary_rebate", ""));
                // The suffix is appended even when the profit itself is blank.
                appendLine(sb, "输赢", result.optString("summary_profit", "") + result.optString("summary_profit_suffix", ""));
            } else {
                // The 未开奖 line means a report without a draw is never empty.
                sb.append('\n').append("未开奖");
            }
            if (MODE_FULL.equals(mode) && odds != null && odds.length() > 0) {
                StringBuilder line = new StringBuilder();
                Iterator<String> keys = odds.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    if (line.length() > 0) {
                        line.append(' ');
                    }
                    // Pairs follow the order keys() gives, for example "特码:47".
                    line.append(key).append(':').append(odds.opt(key));
                }
                appendLine(sb, "赔率", line.toString());
            }
        }
        return sb.length() == header ? "" : sb.toString();
    }

    private static void appendLine(StringBuilder sb, String label, String value) {
        if (!StringUtils.isBlank(value)) {
            // The full-width colon is part of the format. Blank values write no line.
            sb.append('\n').append(label).append('：').append(value.trim());
        }
    }
}
