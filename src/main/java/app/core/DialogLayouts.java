package app.core;

import android.animation.ArgbEvaluator;
import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

// MainActivity's dialog helpers as top-level functions: dp -> px through a dimension reference, the
// risk dialog's button row styling and its threshold query (bridge run_stats_risk).
public final class DialogLayouts {
    public static final ArgbEvaluator argbEvaluator = new ArgbEvaluator();
    /**
     * One worker thread runs queries one at a time in submission order, so the latest query's
     * reply is shown last.
     */
    private static final ExecutorService queryExecutor = Executors.newSingleThreadExecutor(new NamedThreadFactory(2));
    private static final int SELECTED_COLOR = 0xFF1565C0;
    private static final int IDLE_COLOR = 0xFFFFFFFF;
    private static final int STROKE_COLOR = 0xFFB0BEC5;

    private DialogLayouts() {
    }

    public static int toPx(DimenProvider provider, int dp) {
        return ((Number) provider.dp(dp)).intValue();
    }

    // Marks the button at index selected (filled) and draws the others as outlined; null marks none.
    public static void styleTabs(List buttons, Integer selected) {
        int index = 0;
        for (Object item : buttons) {
            Button button = (Button) item;
            // Unboxed value comparison; a null selection leaves every button outlined.
            boolean on = selected != null && selected == index;
            float density = button.getResources().getDisplayMetrics().density;
            GradientDrawable background = new GradientDrawable();
            background.setShape(GradientDrawable.RECTANGLE);
            background.setCornerRadius(6 * density);
            background.setColor(on ? SELECTED_COLOR : IDLE_COLOR);
            // The stroke is at least 1 px even where density rounds to 0.
            background.setStroke(Math.max(1, Math.round(density)), on ? SELECTED_COLOR : STROKE_COLOR);
            button.setBackground(background);
            button.setTextColor(on ? Color.WHITE : 0xFF263238);
            button.setSelected(on);
            index++;
        }
    }

    // Runs run_stats_risk(date, region, threshold) off the main thread and lists the reply's lines in the
    // result layout (its first child, the title, stays). The shown text goes to resultText (copy button),
    // the submitted text to lastSubmitted; autoSubmit lets later edits re-run the query.
    public static void submitQuery(EditText input, String statsDate, String profile, BridgeDispatcher bridge,
            ButtonStyler hint, TextView profileView, AlertDialog dialog, LinearLayout resultLayout, Activity activity,
            ButtonStyler dimens, Holder resultText, SerializableFlag autoSubmit, Holder lastSubmitted, List buttons) {
        String raw = AppUtils.textOf(input);
        String text = raw.trim();
        double threshold = 0.0;
        // Blank input queries with threshold 0; only non-numeric input is refused, and then
        // nothing below runs.
        if (text.length() > 0) {
            try {
                threshold = Double.parseDouble(text);
            } catch (NumberFormatException e) {
                hint.showHint("请输入数字");
                return;
            }
        }
        // Stored as typed, untrimmed.
        lastSubmitted.value = raw;
        autoSubmit.enabled = true;
        // Cleared first, so a copy made while the query runs, or after an empty reply, yields
        // nothing.
        resultText.value = "";
        showLines(resultLayout, activity, dimens, java.util.Collections.singletonList("查询中…"));
        // threshold is reassigned above, so the lambda needs this unchanging copy.
        double limit = threshold;
        queryExecutor.execute(() -> {
            String reply;
            try {
                // Any exception counts as no reply and ends as "暂无结果".
                reply = BridgeDispatcher.dispatch("run_stats_risk", new Object[]{statsDate, profile, limit});
            } catch (Throwable e) {
                reply = null;
            }
            List<String> lines = replyLines(reply);
            activity.runOnUiThread(() -> {
                // The reply may arrive after the activity finished or the dialog closed; then no
                // view is touched.
                if (activity.isFinishing() || activity.isDestroyed() || !dialog.isShowing()) {
                    return;
                }
                if (lines.isEmpty()) {
                    showLines(resultLayout, activity, dimens, java.util.Collections.singletonList("暂无结果"));
                    return;
                }
                resultText.value = String.join("\n", lines);
                showLines(resultLayout, activity, dimens, lines);
            });
        });
    }

    // The lines of a run_stats_risk reply: the numbers to cut back ("07各26"), else the analysis report; a refused
    // reply's message.
    static List<String> replyLines(String reply) {
        List<String> lines = new ArrayList<>();
        if (reply == null) {
            return lines;
        }
        try {
            JSONObject json = new JSONObject(reply);
            // ok true reads hedge_text, otherwise message; if that is blank, report is used.
            String text = json.optBoolean("ok", false) ? json.optString("hedge_text", "") : json.optString("message", "");
            if (text.trim().isEmpty()) {
                text = json.optString("report", "");
            }
            collect(text, lines);
        } catch (Exception e) {
            // A reply that is not a JSON object is listed as plain text.
            collect(reply, lines);
        }
        return lines;
    }

    private static void collect(String value, List<String> lines) {
        for (String line : value.split("\n")) {
            if (line.trim().length() > 0) {
                lines.add(line.trim());
            }
        }
    }

    private static void showLines(LinearLayout layout, Activity activity, ButtonStyler dimens, List<String> lines) {
        // Child 0 is the title; everything after it is replaced.
        while (layout.getChildCount() > 1) {
            layout.removeViewAt(layout.getChildCount() - 1);
        }
        int pad = ((Number) dimens.dp(4)).intValue();
        for (String line : lines) {
            TextView view = new TextView(activity);
            view.setText(line);
            view.setTextSize(14.0f);
            view.setTextColor(0xFF000000);
            view.setPadding(pad, pad, pad, pad);
            layout.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        }
    }
}
