/*
 * Builds Android views for one block of text inside a LinearLayout. appendText splits the text
 * into lines. Lines that SpanFormatter.styleFor recognizes as section banners become LabelViews
 * from createEntryView, and the others become monospaced TextViews from createTextView, filled by
 * styleText. Every view after the first child gets a top margin from buildLayoutParams. Text size
 * depends on the shared textScale value, and paddings and margins come from the dimens transform.
 */
package app.core;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

public final class TextRowBuilder {
    public final StatsTableBuilder statsBuilder;
    /**
     * Converts an Integer into a pixel size, used for paddings and for the margin between rows.
     */
    public final Transform dimens;
    public final Context context;
    /**
     * Read anew each time a view is built, so a changed scale affects only views created
     * afterwards.
     */
    public final LazyValue textScale;

    public TextRowBuilder(Context context, LazyValue textScale, Transform dimens, StatsTableBuilder statsBuilder) {
        Strings.decrypt(new byte[]{}, new byte[]{});
        Strings.decrypt(new byte[]{}, new byte[]{});
        Strings.decrypt(new byte[]{}, new byte[]{});
        Strings.decrypt(new byte[]{}, new byte[]{});
        // Fails at construction on a null statsBuilder rather than later.
        statsBuilder.getClass();
        this.context = context;
        this.textScale = textScale;
        this.dimens = dimens;
        this.statsBuilder = statsBuilder;
    }

    /**
     * Cleans up a text line and highlights it. When isSelf is set and the line
     * matches the formatter's pattern, the whole line gets one color.
     */
    public static CharSequence styleText(String text, boolean isSelf) {
        // Both branches below style this cleaned string and never the raw input.
        String cleaned = AppUtils.requireTrimmed(new byte[]{}, new byte[]{}, text, text);
        if (isSelf) {
            SpanFormatter.INSTANCE.getClass();
            if ((SpanFormatter.matcherD.match(cleaned)) != null) {
                SpannableString sanitized = new SpannableString(cleaned);
                // Flag 33 is Spannable.SPAN_EXCLUSIVE_EXCLUSIVE; the color covers the whole
                // string.
                sanitized.setSpan(new ForegroundColorSpan(SpanFormatter.defaultColor), 0, cleaned.length(), 33);
                return sanitized;
            }
        }
        SpanFormatter.INSTANCE.getClass();
        return SpanFormatter.highlight(cleaned);
    }

    public final LabelView createEntryView(SectionBannerStyle style, float widthRatio, int baseWidthPx) {
        Strings.decrypt(new byte[]{}, new byte[]{});
        LabelView rectView = new LabelView(this.context, null, 6);
        int minWidth = baseWidthPx;
        // Half the base width, but never below 2, e.g. base 10 gives 5 and base 3 gives 2.
        int maxWidth = Math.max(2, (int) ((float) baseWidthPx * 0.5f));
        String strLabel = style.label;
        float scale = ((Number) this.textScale.get()).floatValue();
        String borderColor = style.lineChar;
        strLabel.getClass();
        borderColor.getClass();
        rectView.label = strLabel;
        // Only the first character of lineChar is used; an empty one falls back to "-".
        rectView.separator = borderColor.length() > 0 ? String.valueOf(borderColor.charAt(0)) : "-";
        rectView.labelColor = style.labelColor;
        rectView.backgroundColor = 0;
        rectView.separatorColor = style.separatorColor;
        rectView.boldText = style.labelBold;
        // Scale is floored at 0.5 so a banner never shrinks below half size.
        rectView.textScale = Math.max(0.5f, scale);
        rectView.baseTextSize = widthRatio;
        rectView.minWidth = minWidth;
        rectView.maxWidth = maxWidth;
        // Padding scales minWidth and maxWidth by screen density, e.g. density 2 and base 10 give
        // 20 px on the sides and 10 px above and below.
        int horizontalPadding = (int) (rectView.getResources().getDisplayMetrics().density * (float) rectView.minWidth);
        int verticalPadding = (int) (rectView.getResources().getDisplayMetrics().density * (float) rectView.maxWidth);
        rectView.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
        // Runs after all fields are set; requestLayout and invalidate then make the view
        // re-measure and redraw.
        rectView.updatePaints();
        rectView.requestLayout();
        rectView.invalidate();
        return rectView;
    }

    public final void appendText(LinearLayout parent, String text, float widthRatio, int baseWidthPx, boolean isSelf) {
        Strings.decrypt(new byte[]{}, new byte[]{});
        parent.getClass();
        Strings.decrypt(new byte[]{}, new byte[]{});
        text.getClass();
        // Starts true when the parent already has children, so a second block is spaced from the
        // first.
        boolean needsMargin = parent.getChildCount() > 0;
        // CRLF is folded to LF first so a split on '\n' leaves no stray '\r'.
        List<String> lines = StringUtils.splitByChars(StringReplacer.replace(text, "\r\n", "\n"), new char[]{'\n'});
        for (String rawLine : lines) {
            SectionBannerStyle sectionStyle;
            SpanFormatter.INSTANCE.getClass();
            sectionStyle = SpanFormatter.styleFor(rawLine);
            if (sectionStyle != null) {
                // Banner lines are added untrimmed, and blank lines are never checked against
                // styleFor.
                parent.addView(createEntryView(sectionStyle, widthRatio, baseWidthPx), buildLayoutParams(needsMargin));
            } else {
                String trimmedLine = StringUtils.trim(rawLine).toString();
                // Blank lines are skipped before needsMargin is set, e.g. "a", "", "b" in an empty
                // parent give "a" without a margin and "b" with one.
                if (trimmedLine.length() == 0) continue;
                TextView tv = createTextView(baseWidthPx, widthRatio);
                tv.setText(styleText(trimmedLine, isSelf));
                parent.addView(tv, buildLayoutParams(needsMargin));
            }
            needsMargin = true;
        }
    }

    public final TextView createTextView(int baseWidthPx, float widthRatio) {
        TextView textView = new TextView(this.context);
        Typeface monoTypeface = Typeface.MONOSPACE;
        textView.setTypeface(monoTypeface);
        textView.setTextIsSelectable(false);
        float baseTextSize = ((Number) this.textScale.get()).floatValue();
        // Size in sp is the scale times the ratio, e.g. 14 × 1.2 = 16.8 sp.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, baseTextSize * widthRatio);
        Transform callDispatcher = this.dimens;
        Integer num = baseWidthPx;
        // The same input goes through dimens four times, once for each side of the padding.
        int intValue = ((Number) callDispatcher.apply(num)).intValue();
        int intValue2 = ((Number) this.dimens.apply(num)).intValue();
        int intValue3 = ((Number) this.dimens.apply(num)).intValue();
        int intValue4 = ((Number) this.dimens.apply(num)).intValue();
        textView.setPadding(intValue, intValue2, intValue3, intValue4);
        // -16777216 is 0xFF000000, opaque black.
        textView.setTextColor(-16777216);
        return textView;
    }

    public final LinearLayout.LayoutParams buildLayoutParams(boolean needsMargin) {
        // -2 is LayoutParams.WRAP_CONTENT, so each row spans the full width and wraps its height.
        int lineHeight = -2;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, lineHeight);
        if (needsMargin) {
            Transform callDispatcher = this.dimens;
            int i = 2;
            // The gap between rows is dimens applied to 2.
            int intValue = ((Number) callDispatcher.apply(i)).intValue();
            layoutParams.topMargin = intValue;
        }
        return layoutParams;
    }
}
