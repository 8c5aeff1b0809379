package app.core;

import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.myapplication.MainActivity;

// The query page's renderer (ApiResponse case 3; the stats page reuses it): the 2x2 finance grid into the four
// total TextViews and text lines into a detail stream, sized by the UI scale (a Task giving a Float) and a
// dp-to-px function.
public final class QueryController {
    public final MainActivity activity;
    public final Task uiScale;
    public final Transform dp;

    public QueryController(MainActivity activity, Task uiScale, Transform dp) {
        this.activity = activity;
        this.uiScale = uiScale;
        this.dp = dp;
    }

    public float scale() {
        return ((Number) this.uiScale.call()).floatValue();
    }

    public int px(int dpValue) {
        return ((Number) this.dp.apply(dpValue)).intValue();
    }

    // The four cells of a summary_grid (rows of {label, value, status, suffix}) or, without a grid, the given
    // values under the grid's labels; all blank clears the views.
    public void bindSummary(JsonNode grid, String total, String win, String rebate, String profit, String profitStatus,
                            String profitSuffix, TextView totalView, TextView winView, TextView rebateView, TextView profitView) {
        String[] labels = {"总收", "总中", "返水", "输赢"};
        String[] values = {total, win, rebate, profit};
        String status = profitStatus;
        String suffix = profitSuffix;
        if (grid != null) {
            JsonArray rows = grid.optArray("rows");
            int cell = 0;
            for (int r = 0; rows != null && r < rows.length(); r++) {
                JsonArray row = rows.getArrayAt(r);
                for (int c = 0; row != null && c < row.length() && cell < 4; c++, cell++) {
                    JsonObject item = row.getObject(c);
                    if (item == null) {
                        continue;
                    }
                    labels[cell] = item.optString("label", labels[cell]);
                    values[cell] = item.optString("value", "");
                    if (cell == 3) {
                        status = item.optString("status", "none");
                        suffix = item.optString("suffix", "");
                    }
                }
            }
        }
        boolean blank = true;
        for (String value : values) {
            blank &= StringUtils.isBlank(value);
        }
        TextView[] views = {totalView, winView, rebateView, profitView};
        for (int i = 0; i < 4; i++) {
            views[i].setText(blank ? "" : labels[i] + "：" + values[i] + (i == 3 && suffix != null ? suffix : ""));
            views[i].setTextSize(TypedValue.COMPLEX_UNIT_SP, scale() * 16.0f);
            views[i].setTextColor(-16777216);
        }
        if (!blank) {
            if ("win".equals(status)) {
                profitView.setTextColor(-3790808);
            } else if ("lose".equals(status)) {
                profitView.setTextColor(-13730510);
            }
        }
    }

    // One TextView per line of text, at sizeSp times the UI scale, spacingDp apart; a line with the win mark is
    // drawn red and bold without it (SpanFormatter.highlight).
    public void appendDetailLines(ViewGroup container, String text, float sizeSp, int spacingDp) {
        if (text == null) {
            return;
        }
        for (String line : text.replace("\r\n", "\n").split("\n", -1)) {
            if (StringUtils.isBlank(line)) {
                continue;
            }
            TextView view = new TextView(this.activity);
            view.setText(SpanFormatter.highlight(line));
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, scale() * sizeSp);
            view.setTextColor(-16777216);
            view.setTypeface(Typeface.MONOSPACE);
            view.setPadding(0, px(spacingDp) / 2, 0, px(spacingDp) / 2);
            container.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        }
        container.setVisibility(View.VISIBLE);
    }
}
