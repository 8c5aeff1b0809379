package app.core;

import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

import java.util.LinkedHashSet;
import java.util.Set;

// The display rules of the stats/query detail stream: the wave colour of a number cell (red and blue
// numbers; the rest are green), the win mark the bridge puts in winning lines ("win_mark_token"), the
// summary lines coloured whole on request, and the banner lines drawn as a LabelView.
public final class SpanFormatter {
    public static final SpanFormatter INSTANCE = new SpanFormatter();
    public static final SpanFormatter instance = INSTANCE;

    // the bridge's win_mark_token (NameProjectionService.emptyDetailJson)
    public static final String WIN_MARK = "[[WIN_MARK]]";
    // red of winning and summary lines (the HTML report's #d32f2f)
    public static final int defaultColor = 0xFFD32F2F;
    private static final int bannerLabelColor = 0xFFB71C1C;
    private static final int bannerLineColor = 0xFF666666;
    // red-wave and blue-wave numbers: StatsTableBuilder gives their cells a light red / light blue background
    public static final Set ignoredCodes = new LinkedHashSet(ZodiacNumerals.redNumbers);
    public static final Set knownCodes = new LinkedHashSet(ZodiacNumerals.blueNumbers);
    // a summary line: a short label, a colon and an amount ("输赢：-120")
    public static final TextPattern matcherD = new TextPattern("[^\\d:：=]{1,8}\\s*[:：]\\s*[-+]?\\d+(?:\\.\\d+)?\\D{0,2}");
    // characters a banner line is drawn with
    private static final String bannerChars = "-=*#~_—─━═";

    private SpanFormatter() {
    }

    // The text without its win marks; a text that carried one is red and bold as a whole.
    public static CharSequence highlight(String text) {
        // A text without the mark comes back as the same String, unstyled.
        if (!text.contains(WIN_MARK)) {
            return text;
        }
        String plain = text.replace(WIN_MARK, "");
        SpannableString span = new SpannableString(plain);
        // 33 is SPAN_EXCLUSIVE_EXCLUSIVE: text later inserted at either edge does not take the
        // colour or the bold.
        span.setSpan(new ForegroundColorSpan(defaultColor), 0, plain.length(), 33);
        span.setSpan(new StyleSpan(Typeface.BOLD), 0, plain.length(), 33);
        return span;
    }

    // A banner line ("====香港====", "- - - -张三 - - - -", or a bare run of at least three such characters):
    // its label between the runs and the first run character; null for any other line.
    public static SectionBannerStyle styleFor(String line) {
        String text = line.trim();
        // Both ends must be run characters, so "==香港" is not a banner.
        if (text.length() < 3 || bannerChars.indexOf(text.charAt(0)) < 0
                || bannerChars.indexOf(text.charAt(text.length() - 1)) < 0) {
            return null;
        }
        int start = 0;
        int leading = 0;
        while (start < text.length() && (bannerChars.indexOf(text.charAt(start)) >= 0 || Character.isWhitespace(text.charAt(start)))) {
            if (!Character.isWhitespace(text.charAt(start))) {
                leading++;
            }
            start++;
        }
        String lineChar = String.valueOf(text.charAt(0));
        // Only the first character decides, and only =, ═ and ━ give a bold rule.
        boolean bold = "=═━".contains(lineChar);
        if (start == text.length()) {
            // A line of only run characters and spaces needs three run characters, spaces not
            // counted, so "= =" is rejected.
            return leading >= 3 ? new SectionBannerStyle("", lineChar, bannerLabelColor, bannerLineColor, bold) : null;
        }
        int end = text.length();
        int trailing = 0;
        while (end > start && (bannerChars.indexOf(text.charAt(end - 1)) >= 0 || Character.isWhitespace(text.charAt(end - 1)))) {
            if (!Character.isWhitespace(text.charAt(end - 1))) {
                trailing++;
            }
            end--;
        }
        // A labelled banner needs at least two run characters on each side: "==香港==" passes,
        // "=香港=" does not.
        if (leading < 2 || trailing < 2) {
            return null;
        }
        return new SectionBannerStyle(text.substring(start, end).trim(), lineChar, bannerLabelColor, bannerLineColor, bold);
    }
}
