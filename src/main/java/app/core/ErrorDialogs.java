package app.core;

import android.app.AlertDialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.myapplication.MainActivity;

import java.util.Arrays;
import java.util.List;

// The copy-report dialog's rows and helpers: the report rows (requests: CopyReportTask), the special-code
// rows (sumRows: ActivationTask), a title/value column, a row button, and the error path of a row.
public final class ErrorDialogs {
    public static final List<CopyRow> requests = Arrays.asList(
            new CopyRow(0, "全部内容", CopyReportTask.MODE_FULL),
            new CopyRow(0, "下注内容", CopyReportTask.MODE_BETS),
            new CopyRow(1, "结算结果", CopyReportTask.MODE_SUMMARY));
    public static final List<SumRow> sumRows = Arrays.asList(
            new SumRow("特码合计", false, DisplayMode.FIRST),
            new SumRow("中奖内容", true, DisplayMode.SECOND));

    private ErrorDialogs() {
    }

    public static LinearLayout buildColumn(MainActivity activity, ActivityAction dp, String title, String value) {
        LinearLayout column = AppUtils.createLinearLayout(activity, 1);
        column.setGravity(Gravity.CENTER);
        GradientDrawable bg = new GradientDrawable();
        bg.setCornerRadius(px(dp, 6));
        bg.setColor(Color.WHITE);
        column.setBackground(bg);
        TextView titleView = new TextView(activity);
        titleView.setText(title);
        titleView.setTextSize(11.0f);
        // -7829368 is 0xFF888888 grey and -16777216 opaque black, as ARGB ints.
        titleView.setTextColor(-7829368);
        titleView.setGravity(Gravity.CENTER);
        TextView valueView = new TextView(activity);
        valueView.setText(value);
        valueView.setTextSize(14.0f);
        valueView.setTextColor(-16777216);
        valueView.setTypeface(Typeface.DEFAULT_BOLD);
        valueView.setGravity(Gravity.CENTER);
        column.addView(titleView);
        column.addView(valueView);
        return column;
    }

    // A full-width button; style 1 (or a row that needs a draw) is drawn as the accent row.
    public static void addRow(MainActivity activity, LinearLayout container, ActivityAction dp, String label, int style, Task action) {
        Button button = new Button(activity);
        button.setText(label);
        button.setAllCaps(false);
        // Any non-zero style is the accent: white text on 0xFF2196F3 (-14575885). Style 0 is black
        // on white.
        button.setTextColor(style != 0 ? -1 : -16777216);
        GradientDrawable bg = new GradientDrawable();
        bg.setCornerRadius(px(dp, 8));
        bg.setColor(style != 0 ? -14575885 : -1);
        button.setBackground(bg);
        // The action's return value is dropped.
        button.setOnClickListener(v -> action.call());
        // Fixed 44 dp height, with 8 dp above each row.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, px(dp, 44));
        lp.topMargin = px(dp, 8);
        container.addView(button, lp);
    }

    public static void addRow(MainActivity activity, LinearLayout container, ActivityAction dp, String label, boolean accent, Task action) {
        // true maps to style 1, the accent row.
        addRow(activity, container, dp, label, accent ? 1 : 0, action);
    }

    // A row that cannot copy: the dialog stays open and the reason is shown.
    public static void showError(AlertDialog[] dialogs, ActivityAction action, String message) {
        // Nothing is dismissed here; action receives the message to show.
        action.apply(message);
    }

    private static int px(ActivityAction dp, int value) {
        // apply returns a boxed Number; the int value truncates any fraction.
        return ((Number) dp.apply(value)).intValue();
    }
}
