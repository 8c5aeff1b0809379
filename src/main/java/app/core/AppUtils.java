/*
 * Gathers small static helpers used across the app: hash-combining steps for data-class hashCode,
 * StringBuilder and concatenation pieces for toString and message text, trim and regex helpers, a
 * length comparison for longest-first sorts, and view creation. Many methods only forward to one
 * base method, so changing that base method changes every alias. It also resets the shared caches
 * and builds removeTokens, which turns a stats or settlement text into a JSON detail model for
 * display.
 */
package app.core;

import android.content.Context;
import android.widget.EditText;
import android.widget.LinearLayout;
import com.github.megatronking.stringfog.xor.StringFogImpl;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import kotlin.text.StringsKt;

// R8-outlined pieces of Kotlin code: data-class hashCode steps, toString/template StringBuilder
// runs, trim()/Regex.escape/compareByDescending { length } lambdas, and small view helpers.
public class AppUtils {

    protected AppUtils() {
    }

    private static String trimmed(String text) {
        // Kotlin trim drops every char that Char.isWhitespace accepts at both ends, including
        // Unicode spaces such as the ideographic space that String.trim keeps.
        return StringsKt.trim((CharSequence) text).toString();
    }

    // ---- data-class hashCode steps: (accumulator + hash(value)) * multiplier ----

    public static int combineHash(int value, int accumulator, int multiplier) {
        // Example: value 7, accumulator 0 and multiplier 31 give (7 + 0) * 31 = 217; the product
        // wraps on int overflow, as hashCode arithmetic allows.
        return (Integer.hashCode(value) + accumulator) * multiplier;
    }

    public static int combineHash(Object value, int accumulator, int multiplier) {
        // A null value counts as hash 0, so a null field still advances the accumulator.
        return ((value == null ? 0 : value.hashCode()) + accumulator) * multiplier;
    }

    public static int combineHash(int accumulator, int multiplier, String value) {
        // The same step with parameters in the order accumulator, multiplier, value; the methods
        // below forward to one of these three forms.
        return (accumulator + (value == null ? 0 : value.hashCode())) * multiplier;
    }

    public static int combineIntHash(int value, int accumulator, int multiplier) {
        return combineHash(value, accumulator, multiplier);
    }

    public static int mixInt(int value, int accumulator, int multiplier) {
        return combineHash(value, accumulator, multiplier);
    }

    public static int combineListHash(Object value, int accumulator, int multiplier) {
        return combineHash(value, accumulator, multiplier);
    }

    public static int mixListHash(Object value, int accumulator, int multiplier) {
        return combineHash(value, accumulator, multiplier);
    }

    public static int combineStringHash(int accumulator, int multiplier, String value) {
        return combineHash(accumulator, multiplier, value);
    }

    public static int hashWith(int accumulator, int multiplier, String value) {
        return combineHash(accumulator, multiplier, value);
    }

    public static int mixHash(int accumulator, int multiplier, String value) {
        return combineHash(accumulator, multiplier, value);
    }

    public static int mixString(int accumulator, int multiplier, String value) {
        return combineHash(accumulator, multiplier, value);
    }

    public static int combineBool(int accumulator, int multiplier, boolean value) {
        // Boolean.hashCode gives 1231 for true and 1237 for false, so accumulator 0 and multiplier
        // 31 with true give 1231 * 31 = 38161.
        return (accumulator + Boolean.hashCode(value)) * multiplier;
    }

    public static int combineBoolHash(int accumulator, int multiplier, boolean value) {
        return combineBool(accumulator, multiplier, value);
    }

    public static int combineBoolean(int accumulator, int multiplier, boolean value) {
        return combineBool(accumulator, multiplier, value);
    }

    public static int combineHashWithString(int accumulator, int multiplier, boolean value) {
        return combineBool(accumulator, multiplier, value);
    }

    public static int mixBooleanHash(int accumulator, int multiplier, boolean value) {
        return combineBool(accumulator, multiplier, value);
    }

    // ---- StringBuilder runs ----

    public static StringBuilder appendFour(StringBuilder builder, String a, String b, String c, String d) {
        // Appends in argument order and returns the same builder so more appends can chain; a null
        // String is appended as "null".
        return builder.append(a).append(b).append(c).append(d);
    }

    public static StringBuilder appendAll(StringBuilder builder, String a, String b, String c, String d) {
        return appendFour(builder, a, b, c, d);
    }

    public static StringBuilder appendFieldPair(StringBuilder builder, String a, String b, String c, String d) {
        return appendFour(builder, a, b, c, d);
    }

    public static StringBuilder appendValues(StringBuilder builder, String a, String b, String c, String d) {
        return appendFour(builder, a, b, c, d);
    }

    public static String appendAndGet(StringBuilder builder, String a, String b) {
        // Appends two parts and returns the finished text; the builder still holds everything
        // appended.
        return builder.append(a).append(b).toString();
    }

    public static String appendAndClose(StringBuilder builder, String a, String b) {
        return appendAndGet(builder, a, b);
    }

    public static String appendAndBuild(StringBuilder builder, String a, String b) {
        return appendAndGet(builder, a, b);
    }

    public static String appendThree(StringBuilder builder, String a, String b) {
        return appendAndGet(builder, a, b);
    }

    public static StringBuilder builderOf(String a, String b, String c, String d, String e) {
        return new StringBuilder(a).append(b).append(c).append(d).append(e);
    }

    public static StringBuilder appendFive(String a, String b, String c, String d, String e) {
        return builderOf(a, b, c, d, e);
    }

    // new StringBuilder(a).append(flag).append(b).append(c).append(d): a toString opening with a boolean field.
    public static StringBuilder buildBoolSequence(String a, String b, String c, String d, boolean flag) {
        // The flag goes right after a: "Row(open=", ", id=", "7", ")" with true give
        // "Row(open=true, id=7)".
        return new StringBuilder(a).append(flag).append(b).append(c).append(d);
    }

    public static StringBuilder beginToString(String a, String b, String c, String d, boolean flag) {
        return buildBoolSequence(a, b, c, d, flag);
    }

    // ---- string templates ----

    public static String concat(String a, String b) {
        // String concatenation turns a null argument into "null" instead of failing.
        return a + b;
    }

    public static String concatPair(String a, String b) {
        return a + b;
    }

    public static String concat(String a, String b, String c) {
        return a + b + c;
    }

    public static String appendTwo(String a, String b, String c) {
        return a + b + c;
    }

    public static String joinThree(String a, String b, String c) {
        return a + b + c;
    }

    public static String concatThree(String a, String b, String c) {
        return a + b + c;
    }

    public static String concat3(String a, String b, String c) {
        return a + b + c;
    }

    public static String joinWith(String a, String b, String c) {
        return a + b + c;
    }

    public static String surround(String a, String b, String c) {
        return a + b + c;
    }

    public static String wrap(String a, String b, String c) {
        return a + b + c;
    }

    public static String appendInt(String prefix, int value) {
        return prefix + value;
    }

    public static String concatInt(String prefix, int value) {
        return prefix + value;
    }

    public static String formatIntPair(int value, String prefix, String suffix) {
        // The int sits between prefix and suffix: 3 with "[" and "]" gives "[3]".
        return prefix + value + suffix;
    }

    public static String formatCurrencyPair(int value, String prefix, String suffix) {
        return prefix + value + suffix;
    }

    public static String indexPlaceholder(int value, String prefix, String suffix) {
        return prefix + value + suffix;
    }

    // ---- trim(): the byte arrays are the fogged name of the null-checked value ----

    public static String decryptTrimmed(byte[] data, byte[] key, String text) {
        StringFog.decrypt(data, key);
        return trimmed(text);
    }

    public static String cleanPrefix(byte[] data, byte[] key, String text) {
        return decryptTrimmed(data, key, text);
    }

    public static String requireTrimmed(byte[] data, byte[] key, Object checked, String text) {
        StringFog.decrypt(data, key);
        // A null checked value throws NullPointerException before any trimming happens.
        if (checked == null) {
            throw new NullPointerException();
        }
        return trimmed(text);
    }

    public static String normalizeText(byte[] data, byte[] key, Object checked, String text) {
        return requireTrimmed(data, key, checked, text);
    }

    public static String stripPrefix(byte[] data, byte[] key, Object checked, String text) {
        return requireTrimmed(data, key, checked, text);
    }

    public static String fixedString(byte[] data, byte[] key, Object checked, String text) {
        return requireTrimmed(data, key, checked, text);
    }

    public static String translateWithKey(byte[] data, byte[] key, Object checked, String text) {
        return requireTrimmed(data, key, checked, text);
    }

    public static int trimmedLength(String text) {
        // The length after trimming both ends; e.g. "  ab " gives 2.
        return StringsKt.trim((CharSequence) text).length();
    }

    public static int contentLength(String text) {
        return trimmedLength(text);
    }

    // map { it.trim() } collecting step
    public static void addTrimmed(String text, Collection<String> target) {
        // Adds one trimmed element per call; the caller's loop supplies the elements, and the
        // collection decides what to do with duplicates.
        target.add(trimmed(text));
    }

    public static void splitInto(String text, Collection<String> target) {
        addTrimmed(text, target);
    }

    public static String textOf(EditText editText) {
        // String.valueOf turns a null getText() into "null" instead of throwing.
        return String.valueOf(editText.getText());
    }

    public static String trimmedText(EditText editText) {
        return trimmed(String.valueOf(editText.getText()));
    }

    // ---- Regex ----

    // Regex.escape(text)
    public static String quoteRegex(Object checked, String text) {
        // Pattern.quote makes the text match literally; e.g. "1+2" then matches only that text and
        // not "12".
        return Pattern.quote(text);
    }

    public static String translate(Object checked, String text) {
        return Pattern.quote(text);
    }

    public static Matcher compileMatcher(StringFogImpl fog, byte[] data, byte[] key, String text) {
        // Compiles the pattern again on every call; an invalid pattern throws
        // PatternSyntaxException.
        return Pattern.compile(fog.decrypt(data, key)).matcher(text);
    }

    public static Matcher decryptMatcher(StringFogImpl fog, byte[] data, byte[] key, String text) {
        return compileMatcher(fog, data, key, text);
    }

    public static boolean startsWithDecrypted(StringFogImpl fog, byte[] data, byte[] key, String text) {
        return text.startsWith(fog.decrypt(data, key));
    }

    public static boolean matchesDecrypted(StringFogImpl fog, byte[] data, byte[] key, String text) {
        // matches() needs the whole text to fit the pattern, not just a part of it.
        return compileMatcher(fog, data, key, text).matches();
    }

    // ---- compareByDescending { it.length }: compareValues(b.length, a.length) ----

    public static int remainingLength(String a, Integer bLength) {
        // Reversed compare for longest-first sorting: a = "abc" with bLength 5 gives compare(5, 3)
        // = 1, so the longer b sorts ahead. A null bLength fails when it is unboxed.
        return Integer.compare(bLength, a.length());
    }

    public static int compareRemainingLength(String a, int bLength) {
        return Integer.compare(bLength, a.length());
    }

    public static List<String> listOf(String element) {
        // The list holds exactly one element and rejects any change.
        return Collections.singletonList(element);
    }

    // ---- views ----

    public static int getColor(Context context, int colorRes) {
        // Context.getColor needs API 23 or higher.
        return context.getColor(colorRes);
    }

    public static LinearLayout createLayout(Context context, int orientation) {
        LinearLayout layout = new LinearLayout(context);
        // The orientation is LinearLayout.HORIZONTAL or LinearLayout.VERTICAL.
        layout.setOrientation(orientation);
        return layout;
    }

    public static LinearLayout createLinearLayout(Context context, int orientation) {
        return createLayout(context, orientation);
    }

    // A region code, trimmed, into the list of region codes a settlement filters (MACAU / HONGKONG).
    public static void addRegionCode(String code, Collection<String> target) {
        addTrimmed(code, target);
    }

    // json[name] = the fogged text (data, key) decrypted, then json as text (R8-outlined reply builder).
    public static String appendDecrypted(StringFogImpl fog, byte[] data, byte[] key, JsonMap json, String name) {
        // put takes the value first and the name second; the reply text is built only after the
        // entry is set.
        json.put(fog.decrypt(data, key), name);
        return json.toString();
    }

    // ---- the bridge engine's caches and the stats detail model ----

    // Set while a refresh of the settlement work waits; refresh() runs it.
    public static volatile boolean pendingRefresh = false;

    public static void refresh() {
        ListUtils.flush();
    }

    // Drops the in-memory projection caches and pending keys (clear_business_data).
    public static void resetCaches() {
        KeyedCache.clear();
        CacheIndex.pendingNameKeys.clear();
        CacheIndex.pendingProjectionKeys.clear();
        PendingShares.pending.clear();
    }

    /**
     * A number row is either one or two digits, then = or : (ASCII or full-width) and anything
     * after, like "05=20" or "7：3", or a line of only digits, spaces, commas, ideographic commas,
     * dots and plus signs, like "1,2,3" or "10+20"; "123=4" fits neither.
     */
    private static final Pattern NUMBER_ROW = Pattern.compile("^\\s*\\d{1,2}\\s*[=＝:：].*|^[\\d\\s,，、.+]+$");

    // The detail model of a stats or settlement text (the settlement's prefetch provider): the display text
    // without section markers, the stream of text lines and number-row groups ({type:"text", text} /
    // {type:"nums", rows:[{text, hit}]}), and the number rows and text rows on their own. A row is a hit when it
    // carries the win mark.
    public static JsonObject removeTokens(String text, String winMark) {
        JsonArray stream = new JsonArray();
        JsonArray numberRows = new JsonArray();
        JsonArray textRows = new JsonArray();
        StringBuilder display = new StringBuilder();
        JsonArray group = null;
        // Null becomes empty and CRLF becomes LF; a lone CR stays inside its line.
        String source = text == null ? "" : text.replace("\r\n", "\n");
        for (String line : source.split("\n")) {
            String trimmed = line.trim();
            // A blank line closes the current number group, so rows on either side of it land in
            // separate nums items; it adds nothing to the display text or to the row lists.
            if (trimmed.isEmpty()) {
                group = null;
                continue;
            }
            // A marker line like "[[A]]" is left out of the display text and the text rows, but
            // still enters the stream as a text item and closes any open group.
            boolean marker = trimmed.startsWith("[[") && trimmed.endsWith("]]");
            if (!marker) {
                if (display.length() > 0) {
                    display.append('\n');
                }
                // The untrimmed line is added while the tests use the trimmed one, so indentation
                // survives in the display text.
                display.append(line);
            }
            if (!marker && NUMBER_ROW.matcher(trimmed).matches()) {
                JsonObject row = new JsonObject();
                row.put(line, "text");
                // A hit needs a non-empty winMark inside the line; e.g. winMark "*" makes "05=20*"
                // a hit.
                row.putBoolean("hit", winMark != null && !winMark.isEmpty() && line.contains(winMark));
                numberRows.put(row);
                // Consecutive number rows share one group: the first row opens a nums item in the
                // stream, and later rows append to the same rows array that the item already
                // holds.
                if (group == null) {
                    group = new JsonArray();
                    JsonObject item = new JsonObject();
                    item.put("nums", "type");
                    item.put(group, "rows");
                    stream.put(item);
                }
                group.put(row);
            } else {
                group = null;
                JsonObject item = new JsonObject();
                item.put("text", "type");
                item.put(line, "text");
                stream.put(item);
                if (!marker) {
                    JsonObject row = new JsonObject();
                    row.put(line, "text");
                    textRows.put(row);
                }
            }
        }
        // Example: "[[A]]\n01=5\n\nnote" gives display "01=5\nnote", a stream of text "[[A]]",
        // nums with one row and text "note", plus one number row and one text row.
        JsonObject detail = new JsonObject();
        detail.put(display.toString(), "detail_display_text");
        detail.put(stream, "detail_stream");
        detail.put(numberRows, "detail_number_rows");
        detail.put(textRows, "detail_text_rows");
        return detail;
    }
}
