/*
 * Builds an Android TableLayout of coloured text cells from a list of (code, text) pairs, two
 * pairs per row. fillTable clears the table, hides it when the list is empty, and otherwise makes
 * each cell through createCell. A cell's background colour comes from backgroundColor, which looks
 * its code up in SpanFormatter's code sets. Text size, padding and border width are derived from
 * the LazyValue scale factor and the dimens Transform.
 */
package app.core;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import java.util.ArrayList;

public final class StatsTableBuilder {
    public final Context context;
    public final LazyValue scale;
    public final Transform dimens;

    public StatsTableBuilder(Context context, LazyValue scale, Transform dimens) {
        Strings.decrypt(new byte[0], new byte[0]);
        Strings.decrypt(new byte[0], new byte[0]);
        Strings.decrypt(new byte[0], new byte[0]);
        this.context = context;
        this.scale = scale;
        this.dimens = dimens;
    }

    /**
     * ignoredCodes is checked before knownCodes, so a code in both sets gets the first colour, and
     * a code in neither gets the third.
     */
    public static int backgroundColor(int i) {
        SpanFormatter.instance.getClass();
        if (SpanFormatter.ignoredCodes.contains(i)) {
            return -469804;
        }
        if (SpanFormatter.knownCodes.contains(i)) {
            return -1905667;
        }
        return -2559778;
    }

    public final TextView createCell(String str, int i) {
        Strings.decrypt(new byte[0], new byte[0]);
        // The scale is read once per cell, and the text size is 16 times it; for example, scale
        // 1.5 gives 24.
        float floatValue = ((Number) this.scale.get()).floatValue();
        TextView textView = new TextView(this.context);
        SpanFormatter.instance.getClass();
        textView.setText(SpanFormatter.highlight(str));
        textView.setTextColor(-16777216);
        textView.setTextSize(floatValue * 16.0f);
        Transform callDispatcher = this.dimens;
        // Padding is dimens(6) times the scale, truncated and never below 1 pixel. For example,
        // 6.0 * 0.1 = 0.6 truncates to 0, so 1 is used.
        int max = Math.max(1, (int) (((Number) callDispatcher.apply(6)).floatValue() * floatValue));
        textView.setPadding(max, max, max, max);
        textView.setGravity(Gravity.CENTER_VERTICAL | Gravity.START);
        GradientDrawable gradientDrawable = new GradientDrawable();
        // Shape 0 is GradientDrawable.RECTANGLE.
        gradientDrawable.setShape(0);
        gradientDrawable.setColor(i);
        // The border width is dimens(1) as an int and is not multiplied by the scale.
        gradientDrawable.setStroke(((Number) callDispatcher.apply(1)).intValue(), -10066330);
        textView.setBackground(gradientDrawable);
        return textView;
    }

    public final void fillTable(TableLayout tableLayout, ArrayList arrayList) {
        Strings.decrypt(new byte[0], new byte[0]);
        Strings.decrypt(new byte[0], new byte[0]);
        tableLayout.removeAllViews();
        if (arrayList.isEmpty()) {
            tableLayout.setVisibility(View.GONE);
            return;
        }
        tableLayout.setVisibility(View.VISIBLE);
        tableLayout.setStretchAllColumns(true);
        int i = 0;
        while (i < arrayList.size()) {
            TableRow tableRow = new TableRow(this.context);
            Pair left = (Pair) arrayList.get(i);
            // getOrNull yields null when i + 1 is past the end, so an odd-length list ends with a
            // row whose right cell is blank and coloured -1.
            Pair right = (Pair) CollectionUtils2.getOrNull(i + 1, arrayList);
            tableRow.addView(createCell((String) left.second, backgroundColor(((Number) left.first).intValue())), new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 1.0f));
            String str = "";
            if (right != null) {
                String rightText = (String) right.second;
                if (rightText != null) {
                    str = rightText;
                }
            }
            int color = -1;
            if (right != null) {
                color = backgroundColor(((Number) right.first).intValue());
            }
            tableRow.addView(createCell(str, color), new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 1.0f));
            tableLayout.addView(tableRow, new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT));
            // Stepping by 2 consumes the left and right entries together; 5 pairs give rows for
            // indexes 0-1, 2-3 and 4.
            i += 2;
        }
    }
}
