/*
 * Static helpers for a draw-recording and settlement screen, plus three RecyclerView scrollbar
 * metric helpers. The three methods that call the bridge pass an action name and positional
 * arguments to BridgeDispatcher.dispatch, read the JSON reply with defaulted getters, and turn any
 * Throwable into a fallback result instead of letting it propagate. Draw lines flow from
 * parseRecord into buildBallInfo once per number. Settlement data flows from buildScoreRows into
 * filterBySort for display, and from buildReport into buildTree for the report object.
 * computeScore and buildReport compute the rebate the same way: total × percent / 100, rounded
 * half to even. ScoreUtils holds no fields, so calls share no state of their own.
 */
package app.core;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.io.IOException;
import java.io.Reader;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import kotlin.jvm.internal.Intrinsics;

/**
 * Has no fields and only static methods, so it is used without an instance.
 */
public abstract class ScoreUtils {

    /**
     * Bounds a value to the closed range -5..5, e.g. 7.2 gives 5.0 and -6.0 gives -5.0; NaN fails
     * both comparisons and is returned unchanged.
     */
    public static double clampToRange(double value) {
        if (value < -5.0) {
            return -5.0;
        }
        return value > 5.0 ? 5.0 : value;
    }

    /**
     * Turns parallel JSON arrays into one Entry per index of "detail_display_bodies", reading
     * every other array at the same index; a missing optional array yields that field's default
     * instead of failing. The body array alone decides the row count and is the only array whose
     * absence ends the method early.
     */
    public static List buildScoreRows(JsonObject json) {
        Strings.decrypt(new byte[]{}, new byte[]{});
        byte[] bArr = {};
        byte[] bArr2 = {};
        JsonArray array = json.getArray("detail_display_bodies");
        if (array == null) {
            return EmptyLists.EMPTY;
        }
        byte[] bArr3 = {};
        byte[] bArr4 = {};
        JsonArray array2 = json.getArray("detail_order_labels");
        byte[] bArr5 = {};
        byte[] bArr6 = {};
        JsonArray array3 = json.getArray("detail_entry_sources");
        byte[] bArr7 = {};
        byte[] bArr8 = {};
        JsonArray array4 = json.getArray("detail_entry_statuses");
        byte[] bArr9 = {};
        byte[] bArr10 = {};
        JsonArray array5 = json.getArray("detail_entry_created_at");
        byte[] bArr11 = {};
        byte[] bArr12 = {};
        JsonArray array6 = json.getArray("detail_display_totals");
        byte[] bArr13 = {};
        byte[] bArr14 = {};
        JsonArray array7 = json.getArray("detail_entry_won");
        byte[] bArr15 = {};
        byte[] bArr16 = {};
        // The won flag is only consulted when the payload says a draw exists; without it every
        // row's won value stays null.
        boolean z = json.getBoolean("has_draw", false);
        // intRange turns the exclusive size into an inclusive last index, so size 3 gives indices
        // 0, 1, 2 and size 0 gives an empty range and an empty result list.
        IntProgression indices = ScoreUtils.intRange(0, array.values.size());
        ArrayList list = new ArrayList<>(CollectionUtils.capacityFor(indices, 10));
        Iterator it = indices.iterator();
        while (true) {
            IntIterator intIterator = (IntIterator) it;
            if (!intIterator.hasNext) {
                return list;
            }
            int next = intIterator.nextInt();
            String string2;
            // Status falls back to "ok" both when the statuses array is missing and when its
            // element reads as null.
            if (array4 != null) {
                byte[] bArr17 = {21, 125};
                byte[] bArr18 = {};
                string2 = array4.getString("ok", next);
                if (string2 == null) {
                    string2 = "ok";
                }
            } else {
                string2 = "ok";
            }
            // Stays null unless a draw exists, CodeNormalizer marks the status as special and the
            // won array is present, so rows can carry true, false or null.
            Boolean bool = null;
            if (z) {
                if (CodeNormalizer.isSpecialCode(string2) && array7 != null) {
                    boolean flag = false;
                    try {
                        flag = array7.getBoolean(next);
                    } catch (Exception unused) {
                        // an unreadable value counts as false
                    }
                    bool = flag;
                }
            }
            String string = "";
            if (array2 != null) {
                String string3 = array2.getString("", next);
                if (string3 != null) {
                    string = string3;
                }
            }
            String string4 = array.getString("", next);
            Strings.decrypt(new byte[]{}, new byte[]{});
            // The total is null, not zero, when the totals array is absent, so a missing total
            // stays distinguishable from a total of 0.
            Integer number = array6 != null ? Integer.valueOf(array6.getInt(next)) : null;
            String string5;
            if (array3 != null) {
                byte[] bArr19 = {};
                byte[] bArr20 = {};
                string5 = array3.getString(Strings.fog.decrypt(bArr19, bArr20), next);
                if (string5 == null) {
                    string5 = Strings.fog.decrypt(new byte[]{}, new byte[]{});
                }
            } else {
                string5 = Strings.fog.decrypt(new byte[]{}, new byte[]{});
            }
            // created_at may be null when its array is missing; it is replaced with "" when the
            // Entry is built.
            String string6 = array5 != null ? array5.getString("", next) : null;
            list.add(new Entry(string, string4, number, string5, string2, string6 == null ? "" : string6, bool));
        }
    }

    /**
     * Computes a scrollbar offset from the first and last visible children (view and view2).
     * Without smooth mode (z false) it returns the count of items before the first visible one, or
     * after the last one when z2 marks a reversed layout. In smooth mode it scales that count by
     * the average pixel size per visible item and adds how far the first child has scrolled past
     * the start padding. Returns 0 when there are no children, no items or either view is null.
     */
    public static int computeFillOffset(RecyclerView.State state, OffsetHelper helper, View view, View view2, RecyclerView.LayoutManager recyclerView, boolean z, boolean z2) {
        if (recyclerView.getChildCount() == 0 || state.getItemCount() == 0 || view == null || view2 == null) {
            return 0;
        }
        // The two positions may arrive in either order, so min and max are taken before counting
        // items outside the visible window.
        int min = Math.min(recyclerView.getPosition(view), recyclerView.getPosition(view2));
        int max = Math.max(recyclerView.getPosition(view), recyclerView.getPosition(view2));
        // Reversed example: 20 items with the visible window ending at position 7 gives 20 - 7 - 1
        // = 12 items after it; a normal layout whose lower position is 3 gives 3.
        int max2 = z2 ? Math.max(0, (state.getItemCount() - max) - 1) : Math.max(0, min);
        if (!z) {
            return max2;
        }
        // Worked example: positions 3 and 7, decoratedStart(view) -20, decoratedEnd(view2) 480,
        // start padding 0; the average size is 500 / 5 = 100, so the result is round(3 × 100 + (0
        // - (-20))) = 320.
        return Math.round(max2 * ((float) Math.abs(helper.getDecoratedEnd(view2) - helper.getDecoratedStart(view)) / (Math.abs(recyclerView.getPosition(view) - recyclerView.getPosition(view2)) + 1)) + (helper.getStartAfterPadding() - helper.getDecoratedStart(view)));
    }

    public static final Pair newPair(Object obj, Object obj2) {
        return new Pair(obj, obj2);
    }

    /**
     * Joins entries with an IndexFormatter label line between them: the first entry is emitted
     * bare, and entry i is preceded by "\n", the label for i + 1 and "\n". For ["a", "b", "c"]
     * this gives "a", newline, label(2), newline, "b", newline, label(3), newline, "c". Empty
     * input gives "", and a single entry is returned unchanged.
     */
    public static String joinLines(List<String> arrayList) {
        Strings.decrypt(new byte[]{}, new byte[]{});
        Strings.decrypt(new byte[]{}, new byte[]{});
        if (arrayList.isEmpty()) {
            return "";
        }
        if (arrayList.size() == 1) {
            return arrayList.get(0);
        }
        StringBuilder builder = new StringBuilder(arrayList.get(0));
        int size = arrayList.size();
        for (int i = 1; i < size; i++) {
            builder.append("\n");
            // entries are numbered from 1
            builder.append(IndexFormatter.format(i + 1));
            builder.append("\n");
            builder.append(arrayList.get(i));
        }
        String joined = builder.toString();
        Strings.decrypt(new byte[]{}, new byte[]{});
        return joined;
    }

    /**
     * Builds the summary row for one entry. The stake comes from inputText when it parses as an
     * integer, otherwise from totalCash, and the rebate is the stake times rebatePercent / 100,
     * rounded half to even by Math.rint. When the summary is not pending and win/loss entry is on
     * with a non-blank win amount, net = stake - win - rebate decides a win, lose or flat outcome.
     * Otherwise the incoming summary fields pass through with only the rebate recomputed.
     */
    public static SummaryOutput computeScore(CalcInput input) {
        String summaryMode = input.summaryMode;
        String summaryText = input.summaryText;
        String signedAmountText = input.signedAmountText;
        String summaryValue = input.summaryValue;
        String winAmountText = input.winAmountText;
        String inputText = input.inputText;
        Integer total = IntParser.parseOrNull(inputText);
        int total2 = total != null ? total : input.totalCash;
        // Example: a stake of 1000 at 1.5 percent gives 15.0, so the rebate is 15; a stake of 250
        // at 1 percent gives 2.5, which rint rounds to 2, not 3.
        int rate = (int) Math.rint((total2 * input.rebatePercent) / 100.0);
        // "计算中" must match exactly, while "待开奖" only needs to end the value, so any text before
        // the latter still counts as pending.
        if (!summaryValue.equals("计算中") && !summaryValue.endsWith("待开奖")) {
            if (input.winLossEnabled && !StringUtils.isBlank(winAmountText)) {
                Integer parseOrNull = IntParser.parseOrNull(winAmountText);
                // An unparseable win amount counts as 0, so the whole stake minus the rebate
                // becomes the net.
                int winAmount = parseOrNull != null ? parseOrNull.intValue() : 0;
                // Example: stake 1000, win 900 and rebate 15 give net 85, a win outcome with text
                // "85"; a win of 1100 gives -115 and a lose outcome; a win of exactly 985 gives
                // the flat outcome with text "0".
                int net = (total2 - winAmount) - rate;
                Outcome invoke = net > 0 ? new Outcome(String.valueOf(net), "win", "") : net < 0 ? new Outcome(String.valueOf(net), "lose", "") : new Outcome("0", "flat", "");
                String valueOf2 = String.valueOf(rate);
                String mode = invoke.kind;
                String text = invoke.suffix;
                String amount2 = invoke.text;
                // In this branch the outcome text replaces summaryValue, the outcome suffix
                // replaces summaryText, and the outcome kind fills both the signedAmountText and
                // summaryMode slots.
                return new SummaryOutput(inputText, winAmountText, valueOf2, amount2, mode, text, mode);
            }
            String valueOf = String.valueOf(rate);
            return new SummaryOutput(inputText, winAmountText, valueOf, summaryValue, signedAmountText, summaryText, summaryMode);
        }
        // Pending summaries keep every incoming field and gain only the recomputed rebate, the
        // same result as the branch above when win/loss entry is off or the win amount is blank.
        String valueOf3 = String.valueOf(rate);
        return new SummaryOutput(inputText, winAmountText, valueOf3, summaryValue, signedAmountText, summaryText, summaryMode);
    }

    /**
     * Rewrites a full "yyyy-M-d" string as month 月 day 日, dropping the year and any leading zeros:
     * four digits followed by "-03-05" gives "3月5日". The whole string must match, so surrounding
     * text or other separators leave the input's text returned unchanged.
     */
    public static String normalizeScore(String str) {
        Strings.decrypt(new byte[]{}, new byte[]{});
        byte[] bArr = {};
        byte[] bArr2 = {};
        Pattern pattern = Pattern.compile("(\\d{4})-(\\d{1,2})-(\\d{1,2})");
        String sb = StringUtils.toBuilder(str).toString();
        Matcher matcher = pattern.matcher(sb);
        MatchResult find = matcher.matches() ? new MatchResult(matcher, sb) : null;
        if (find == null) {
            return StringUtils.toBuilder(str).toString();
        }
        // Group 1, the four-digit part, is matched but never read.
        Integer parseOrNull = IntParser.parseOrNull((String) find.groups().get(2));
        if (parseOrNull == null) {
            return StringUtils.toBuilder(str).toString();
        }
        int intValue = parseOrNull.intValue();
        Integer parseOrNull2 = IntParser.parseOrNull((String) find.groups().get(3));
        if (parseOrNull2 == null) {
            return StringUtils.toBuilder(str).toString();
        }
        return intValue + "月" + parseOrNull2.intValue() + "日";
    }

    /**
     * The result and the splitting rules come entirely from IndexFormatter.parse.
     */
    public static ArrayList splitLines(String str) {
        Strings.decrypt(new byte[]{}, new byte[]{});
        return IndexFormatter.parse(str);
    }

    /**
     * Trims the input, and blank input gives "". If the whole trimmed string matches the pattern
     * from AppUtils.compileMatcher and its groups 1 and 2 parse as integers, those two numbers are
     * reformatted with Locale.CHINA; in every other case the trimmed text is returned as is.
     */
    public static String normalizeTime(String str) {
        byte[] bArr = {};
        byte[] bArr2 = {};
        String requireTrimmed = AppUtils.requireTrimmed(bArr, bArr2, str, str);
        if (StringUtils.isBlank(requireTrimmed)) {
            return "";
        }
        byte[] bArr3 = {};
        byte[] bArr4 = {};
        Matcher matcher = AppUtils.compileMatcher(Strings.fog, bArr3, bArr4, requireTrimmed);
        MatchResult find = matcher.matches() ? new MatchResult(matcher, requireTrimmed) : null;
        if (find != null) {
            Integer parseOrNull = IntParser.parseOrNull((String) find.groups().get(1));
            Integer parseOrNull2 = IntParser.parseOrNull((String) find.groups().get(2));
            if (parseOrNull != null && parseOrNull2 != null) {
                Locale locale = Locale.CHINA;
                byte[] bArr9 = {};
                byte[] bArr10 = {};
                // Arrays.copyOf only builds the two-element varargs array, so the format string
                // receives the two integers in group order.
                requireTrimmed = String.format(locale, Strings.fog.decrypt(bArr9, bArr10), Arrays.copyOf(new Object[]{parseOrNull, parseOrNull2}, 2));
                Strings.decrypt(new byte[]{}, new byte[]{});
            }
        }
        return requireTrimmed;
    }

    /**
     * Sends "save_draw" with its fourth argument false and reports whether the draw can be saved.
     * The reply's "duplicate_numbers" go into a LinkedHashSet, keeping reply order and dropping
     * repeats. An ok reply gives a success result with the normalized date, both draw lines and
     * the settlement hint. A non-ok reply gives the needs_confirm flag and the message, and any
     * Throwable, including a reply that is not valid JSON, gives a result carrying only the
     * exception message.
     */
    public static SaveDrawCheckResult requestCheckResult(String region, String date, String drawText, BridgeDispatcher bridgeDispatcher, String otherDrawText, String startDate, String endDate) {
        Strings.decrypt(new byte[]{}, new byte[]{});
        byte[] bArr = {};
        byte[] bArr2 = {};
        Strings.decrypt(bArr, bArr2);
        byte[] bArr3 = {};
        byte[] bArr4 = {};
        Strings.decrypt(bArr3, bArr4);
        byte[] bArr5 = {};
        byte[] bArr6 = {};
        Strings.decrypt(bArr5, bArr6);
        byte[] bArr7 = {};
        byte[] bArr8 = {};
        Strings.decrypt(bArr7, bArr8);
        byte[] bArr9 = {};
        byte[] bArr10 = {};
        Strings.decrypt(bArr9, bArr10);
        byte[] bArr11 = {};
        byte[] bArr12 = {};
        Strings.decrypt(bArr11, bArr12);
        Object result;
        try {
            // touches JsonObject so its static state is initialised
            Object unused = JsonObject.NULL;
            byte[] bArr13 = {};
            byte[] bArr14 = {};
            // The fourth argument is the only one that differs from requestCommitResult, which
            // passes Boolean.TRUE for the same action.
            String response = BridgeDispatcher.dispatch("save_draw",
                    new Object[]{region, date, drawText, Boolean.FALSE, otherDrawText, startDate, endDate});
            JsonObject json = new JsonObject(response);
            JsonArray codes = json.getArray("duplicate_numbers");
            LinkedHashSet set = new LinkedHashSet<>();
            if (codes != null) {
                int size = codes.values.size();
                for (int i = 0; i < size; i++) {
                    String code = codes.getString("", i);
                    Strings.decrypt(new byte[]{}, new byte[]{});
                    set.add(code);
                }
            }
            byte[] bArr15 = {-102, 110};
            byte[] bArr16 = {};
            // The ok path returns from inside try, so it never reaches the exceptionOrNull check
            // below.
            if (json.getBoolean("ok", false)) {
                // When the reply carries no message, the default is just the region text.
                String message = json.getString("message", "" + region + "");
                Strings.decrypt(new byte[]{}, new byte[]{});
                String normalizedDate = json.getString("normalized_date", "");
                Strings.decrypt(new byte[]{}, new byte[]{});
                String normalizedDraw = json.getString("normalized_draw", "");
                Strings.decrypt(new byte[]{}, new byte[]{});
                String otherNormalizedDraw = json.getString("other_normalized_draw", "");
                Strings.decrypt(new byte[]{}, new byte[]{});
                String settlementHint = json.getString("settlement_hint", "");
                Strings.decrypt(new byte[]{}, new byte[]{});
                return new SaveDrawCheckResult(true, false, message, normalizedDate, normalizedDraw, otherNormalizedDraw, set, settlementHint);
            }
            // needs_confirm defaults to false, so a reply lacking it reads as a plain failure
            // rather than one the user may confirm.
            boolean z = json.getBoolean("needs_confirm", false);
            String message = json.getString("message",
                    Strings.fog.decrypt(new byte[]{}, new byte[]{}));
            Strings.decrypt(new byte[]{}, new byte[]{});
            result = new SaveDrawCheckResult(z, message, set, 184);
        } catch (Throwable e) {
            result = new Failure(e);
        }
        // Only a Failure yields a Throwable here; a result built inside try passes through and is
        // cast back.
        Throwable th = ResultUtil.exceptionOrNull(result);
        if (th != null) {
            result = new SaveDrawCheckResult(false, AppUtils.concat("", th.getMessage()), null, 248);
        }
        return (SaveDrawCheckResult) result;
    }

    /**
     * Converts an exclusive end into an inclusive IntRange with step 1, e.g. (0, 3) gives 0..2 and
     * (0, 0) gives 0..-1, which is empty. The guard keeps i2 - 1 from wrapping to
     * Integer.MAX_VALUE when i2 is Integer.MIN_VALUE.
     */
    public static IntRange intRange(int i, int i2) {
        if (i2 <= Integer.MIN_VALUE) {
            return IntRange.EMPTY;
        }
        return new IntRange(i, i2 - 1, 1);
    }

    /**
     * Appends obj by priority: the transform's result if a transform is given, otherwise the value
     * itself for null or a CharSequence, the char for a Character, and toString() for anything
     * else. A null obj without a transform appends the four characters "null", as StringBuilder
     * does for a null CharSequence.
     */
    public static void appendValue(StringBuilder sb, Object obj, Transform transform) throws IOException {
        if (transform != null) {
            sb.append((CharSequence) transform.apply(obj));
        } else if (obj == null ? true : obj instanceof CharSequence) {
            sb.append((CharSequence) obj);
        } else if (obj instanceof Character) {
            sb.append(((Character) obj).charValue());
        } else {
            sb.append((CharSequence) obj.toString());
        }
    }

    /**
     * Computes the scrollbar extent from the first and last visible children. Without smooth mode
     * it is the inclusive number of visible items, e.g. positions 3 and 7 give 5. In smooth mode
     * it is the pixel distance from the first child's decorated start to the last child's
     * decorated end, capped at the helper's total space. Returns 0 when there are no children, no
     * items or a null view.
     */
    public static int computeCount(RecyclerView.State state, OffsetHelper helper, View view, View view2, RecyclerView.LayoutManager recyclerView, boolean z) {
        if (recyclerView.getChildCount() == 0 || state.getItemCount() == 0 || view == null || view2 == null) {
            return 0;
        }
        if (!z) {
            return Math.abs(recyclerView.getPosition(view) - recyclerView.getPosition(view2)) + 1;
        }
        return Math.min(helper.getTotalSpace(), helper.getDecoratedEnd(view2) - helper.getDecoratedStart(view));
    }

    /**
     * The result comes entirely from IndexFormatter.normalize.
     */
    public static String trimText(String str) {
        Strings.decrypt(new byte[]{}, new byte[]{});
        return IndexFormatter.normalize(str);
    }

    /**
     * Builds the attribute object for one ball number in 1..49; any other number is reported as
     * "ball " plus the number and yields null. It derives the tens digit i2, the ones digit i3 and
     * the digit sum i4, e.g. 37 gives 3, 7 and 10. It then records the padded number, low/high
     * half, odd/even, the digit sum with its parity and size, colour set, zodiac, element set,
     * group and both digits.
     */
    public static JsonObject buildBallInfo(int i) {
        List list;
        String str;
        if (1 > i || i >= 50) {
            ErrorReporter.report(AppUtils.appendInt("ball ", i));
            return null;
        }
        int i2 = i / 10;
        int i3 = i % 10;
        int i4 = i2 + i3;
        String str2 = "";
        // Zodiac is the first single-character key in fullIndex whose number list holds i, so the
        // map's iteration order decides ties, and "" is used when none matches.
        Iterator it = ZodiacNumerals.fullIndex.entrySet().iterator();
        while (true) {
            if (!it.hasNext()) {
                str = "";
                break;
            }
            Map.Entry entry = (Map.Entry) it.next();
            String str3 = (String) entry.getKey();
            list = (List) entry.getValue();
            if (str3.length() == 1 && list.contains(Integer.valueOf(i))) {
                str = str3;
                break;
            }
        }
        JsonObject jsonObject = new JsonObject();
        byte[] bArr = {};
        byte[] bArr2 = {};
        String decrypt = "number";
        byte[] bArr3 = {};
        byte[] bArr4 = {};
        String format = String.format("%02d", Arrays.copyOf(new Object[]{Integer.valueOf(i)}, 1));
        Strings.decrypt(new byte[]{}, new byte[]{});
        // JsonObject.put here takes the value first and the key second, as the "number", "color"
        // and "zodiac" entries show; 7 is stored as "07".
        jsonObject.put(format, decrypt);
        // The half split is 1..24 against 25..49.
        jsonObject.put(1 <= i && i < 25 ? Strings.fog.decrypt(new byte[]{}, new byte[]{}) : Strings.fog.decrypt(new byte[]{}, new byte[]{}), Strings.fog.decrypt(new byte[]{}, new byte[]{}));
        jsonObject.put(i % 2 != 0 ? Strings.fog.decrypt(new byte[]{}, new byte[]{}) : Strings.fog.decrypt(new byte[]{}, new byte[]{}), Strings.fog.decrypt(new byte[]{}, new byte[]{}));
        jsonObject.putInt(Strings.fog.decrypt(new byte[]{}, new byte[]{}), i4);
        jsonObject.put(i4 % 2 != 0 ? Strings.fog.decrypt(new byte[]{}, new byte[]{}) : Strings.fog.decrypt(new byte[]{}, new byte[]{}), Strings.fog.decrypt(new byte[]{}, new byte[]{}));
        // The digit-sum size split is 1..6 against the rest; sums run from 1 (for 1 or 10) up to
        // 13 (for 49).
        jsonObject.put(1 <= i4 && i4 < 7 ? Strings.fog.decrypt(new byte[]{}, new byte[]{}) : Strings.fog.decrypt(new byte[]{}, new byte[]{}), Strings.fog.decrypt(new byte[]{}, new byte[]{}));
        // Colour is tested red, then blue, then green, and stays "" if the number is in none of
        // those sets.
        jsonObject.put(ZodiacNumerals.redNumbers.contains(Integer.valueOf(i)) ? "红波" : ZodiacNumerals.blueNumbers.contains(Integer.valueOf(i)) ? "蓝波" : ZodiacNumerals.greenNumbers.contains(Integer.valueOf(i)) ? "绿波" : "", "color");
        jsonObject.put(str, "zodiac");
        // Element sets are tried in a fixed order and the first one containing the number wins;
        // none gives "".
        jsonObject.put(ZodiacNumerals.goldNumbers.contains(Integer.valueOf(i)) ? Strings.fog.decrypt(new byte[]{}, new byte[]{}) : ZodiacNumerals.woodNumbers.contains(Integer.valueOf(i)) ? Strings.fog.decrypt(new byte[]{}, new byte[]{}) : ZodiacNumerals.waterNumbers.contains(Integer.valueOf(i)) ? Strings.fog.decrypt(new byte[]{}, new byte[]{}) : ZodiacNumerals.fireNumbers.contains(Integer.valueOf(i)) ? Strings.fog.decrypt(new byte[]{}, new byte[]{}) : ZodiacNumerals.earthNumbers.contains(Integer.valueOf(i)) ? Strings.fog.decrypt(new byte[]{}, new byte[]{}) : "", Strings.fog.decrypt(new byte[]{}, new byte[]{}));
        Map map = ZodiacNumerals.partGroups;
        // The group comes from the first of two partGroups lists that contains the zodiac, and
        // stays "" if neither list exists or contains it.
        List<String> list2 = (List) map.get(Strings.fog.decrypt(new byte[]{}, new byte[]{}));
        if (list2 != null && list2.contains(str)) {
            str2 = Strings.fog.decrypt(new byte[]{}, new byte[]{});
        } else {
            List<String> list3 = (List) map.get(Strings.fog.decrypt(new byte[]{}, new byte[]{}));
            if (list3 != null && list3.contains(str)) {
                str2 = Strings.fog.decrypt(new byte[]{}, new byte[]{});
            }
        }
        jsonObject.put(str2, Strings.fog.decrypt(new byte[]{}, new byte[]{}));
        jsonObject.put(String.valueOf(i3), Strings.fog.decrypt(new byte[]{}, new byte[]{}));
        jsonObject.put(String.valueOf(i2), Strings.fog.decrypt(new byte[]{}, new byte[]{}));
        Strings.decrypt(new byte[]{}, new byte[]{});
        return jsonObject;
    }

    /**
     * Rounds to the nearest half, clamps to -5..5, and prints whole values without a decimal point
     * and other values with one decimal using Locale.US. Examples: 2.3 doubles to 4.6, rint gives
     * 5, so "2.5"; 2.2 gives 4.4, then 4, so "2"; 9 clamps to "5"; 0.25 doubles to 0.5, which rint
     * rounds to even 0, so "0".
     */
    public static String formatNumber(double d) {
        double clamped = clampToRange(Math.rint(d * 2.0) / 2.0);
        double absd = clamped;
        // A negative zero from rounding, as from -0.1, also passes this test and prints as "0"
        // through the int cast.
        if (absd % ((double) 1) == ((double) 0)) {
            return String.valueOf((int) clamped);
        }
        Locale locale = Locale.US;
        byte[] bArr = {};
        byte[] bArr2 = {};
        String scoreString = String.format(locale, "%.1f", Arrays.copyOf(new Object[]{Double.valueOf(clamped)}, 1));
        Strings.decrypt(new byte[]{}, new byte[]{});
        return scoreString;
    }

    /**
     * Computes the scrollbar range. Without smooth mode it is the adapter item count. In smooth
     * mode it estimates the full content size as the average pixel size of the visible items times
     * the item count: 500 pixels over positions 3..7 is 100 per item, and 20 items give 2000.
     * Returns 0 when there are no children, no items or a null view.
     */
    public static int computeSpan(RecyclerView.State listState, OffsetHelper offsetHelper, View view, View view2, RecyclerView.LayoutManager recyclerView, boolean z) {
        if (recyclerView.getChildCount() == 0 || listState.getItemCount() == 0 || view == null || view2 == null) {
            return 0;
        }
        if (!z) {
            return listState.getItemCount();
        }
        return (int) ((float) (offsetHelper.getDecoratedEnd(view2) - offsetHelper.getDecoratedStart(view)) / (Math.abs(recyclerView.getPosition(view) - recyclerView.getPosition(view2)) + 1) * listState.getItemCount());
    }

    /**
     * Copies the reader into a String in 8192-char chunks until read returns -1; the reader is
     * left open for the caller to close.
     */
    public static final String readAll(Reader reader) throws IOException {
        StringWriter sw = new StringWriter();
        char[] cArr = new char[8192];
        for (int read = reader.read(cArr); read >= 0; read = reader.read(cArr)) {
            sw.write(cArr, 0, read);
        }
        return sw.toString();
    }

    /**
     * Returns the larger value, or i when the two are equal.
     */
    public static int maxOf(int i, int i2) {
        return i >= i2 ? i : i2;
    }

    /**
     * Clamps i into i2..i3, e.g. (12, 0, 10) gives 10 and (-3, 0, 10) gives 0; an inverted range
     * throws before any comparison, even when i would fit.
     */
    public static int clampInt(int i, int i2, int i3) {
        if (i2 > i3) {
            throw new IllegalArgumentException("Cannot coerce value to an empty range: maximum " + i3 + " is less than minimum " + i2 + ".");
        }
        if (i < i2) {
            return i2;
        }
        return i > i3 ? i3 : i;
    }

    /**
     * Parses one draw line into JSON: exactly seven whitespace-separated numbers, each in 1..49,
     * where the first six are the normal balls and the seventh is the special ball; any other
     * shape returns null. The result holds "special" with the special ball's attributes, "normal"
     * with one attribute object per normal ball, and "summary" with lists derived from both.
     */
    public static JsonObject parseRecord(String str) {
        byte[] bArr = {};
        byte[] bArr2 = {};
        String requireTrimmed = AppUtils.requireTrimmed(bArr, bArr2, str, str);
        byte[] bArr3 = {};
        byte[] bArr4 = {};
        Pattern compile = Pattern.compile("\\s+");
        Matcher matcher = compile.matcher(requireTrimmed);
        Iterable listOf;
        if (!matcher.find()) {
            listOf = ListUtils.listOf(requireTrimmed.toString());
        } else {
            // splits at every match and keeps trailing empty pieces
            ArrayList pieces = new ArrayList<>(10);
            int start = 0;
            do {
                pieces.add(requireTrimmed.subSequence(start, matcher.start()).toString());
                start = matcher.end();
            } while (matcher.find());
            pieces.add(requireTrimmed.subSequence(start, requireTrimmed.length()).toString());
            listOf = pieces;
        }
        // Blank pieces are dropped before counting, so runs of whitespace or whitespace at either
        // edge do not change the token count.
        ArrayList arrayList = new ArrayList();
        for (Object obj : listOf) {
            if (!StringUtils.isBlank((String) obj)) {
                arrayList.add(obj);
            }
        }
        List token = arrayList;
        // Example: "1 2 3 4 5 6 7" passes; six or eight numbers fail here, and tokens like "50" or
        // "x" fail the range check below.
        if (token.size() != 7) {
            return null;
        }
        ArrayList intViews = new ArrayList<>();
        int tokenCount = token.size();
        for (int k = 0; k < tokenCount; k++) {
            Integer parsed = IntParser.parseOrNull((String) token.get(k));
            if (parsed != null) {
                intViews.add(parsed);
            }
        }
        ArrayList filtered = new ArrayList<>();
        int viewCount = intViews.size();
        for (int k = 0; k < viewCount; k++) {
            Object value = intViews.get(k);
            int intValue = ((Number) value).intValue();
            if (1 <= intValue && intValue < 50) {
                filtered.add(value);
            }
        }
        // Only parsed values in 1..49 are counted, so a single bad token leaves fewer than seven
        // and rejects the line.
        if (filtered.size() != 7) {
            return null;
        }
        // The normal numbers keep their raw token text, so "7" stays "7" in normal_numbers while
        // all_numbers below pads it to "07".
        List redNumbers = CollectionUtils2.take(token, 6);
        String bulk = (String) CollectionUtils2.last(token);
        byte[] bArr5 = {};
        byte[] bArr6 = {};
        Strings.decrypt(bArr5, bArr6);
        byte[] bArr7 = {};
        byte[] bArr8 = {};
        Strings.decrypt(bArr7, bArr8);
        ArrayList redNums = new ArrayList<>(CollectionUtils.capacityFor(redNumbers, 10));
        Iterator it = redNumbers.iterator();
        while (it.hasNext()) {
            redNums.add(Integer.valueOf(Integer.parseInt((String) it.next())));
        }
        int blueNum = Integer.parseInt(bulk);
        JsonArray balls = new JsonArray();
        int redCount = redNums.size();
        for (int k = 0; k < redCount; k++) {
            int num = ((Number) redNums.get(k)).intValue();
            balls.put(buildBallInfo(num));
        }
        JsonObject bluePart = buildBallInfo(blueNum);
        ArrayList ballValues = balls.values;
        IntProgression ballRows = ScoreUtils.intRange(0, ballValues.size());
        ArrayList zodiacs = new ArrayList<>(CollectionUtils.capacityFor(ballRows, 10));
        Iterator it2 = ballRows.iterator();
        while (true) {
            IntIterator intIterator = (IntIterator) it2;
            if (!intIterator.hasNext) {
                break;
            }
            JsonObject ballInfo = balls.getObject(intIterator.nextInt());
            byte[] bArr9 = {};
            byte[] bArr10 = {};
            zodiacs.add(ballInfo.getString(Strings.fog.decrypt(bArr9, bArr10), ""));
        }
        IntProgression ballRows2 = ScoreUtils.intRange(0, ballValues.size());
        ArrayList redNames = new ArrayList<>(CollectionUtils.capacityFor(ballRows2, 10));
        Iterator it3 = ballRows2.iterator();
        while (true) {
            IntIterator intIterator2 = (IntIterator) it3;
            if (!intIterator2.hasNext) {
                break;
            }
            JsonObject ballInfo2 = balls.getObject(intIterator2.nextInt());
            byte[] bArr11 = {};
            byte[] bArr12 = {};
            redNames.add(ballInfo2.getString(Strings.fog.decrypt(bArr11, bArr12), ""));
        }
        // Normal and special numbers are merged, deduplicated and sorted, so a repeated number
        // appears once and all_numbers can hold fewer than seven labels.
        ArrayList drawn = new ArrayList<>(redNums.size() + 1);
        drawn.addAll(redNums);
        drawn.add(Integer.valueOf(blueNum));
        Iterable sortedNumbers = CollectionUtils2.sorted(CollectionUtils2.distinct(drawn));
        JsonObject jsonResult = new JsonObject();
        // The top-level result uses the literal keys "special" for the special ball's object and
        // "normal" for the array of normal balls.
        jsonResult.put(bluePart, "special");
        jsonResult.put(balls, "normal");
        byte[] bArr17 = {};
        byte[] bArr18 = {};
        String codes = "summary";
        JsonObject record = new JsonObject();
        byte[] bArr19 = {};
        byte[] bArr20 = {};
        String raw = "normal_numbers";
        record.put(new JsonArray(redNumbers), raw);
        byte[] bArr21 = {};
        byte[] bArr22 = {};
        String raw2 = "all_numbers";
        ArrayList labels = new ArrayList<>(CollectionUtils.capacityFor(sortedNumbers, 10));
        Iterator it4 = sortedNumbers.iterator();
        while (it4.hasNext()) {
            Object[] objArr = new Object[1];
            int label = ((Number) it4.next()).intValue();
            byte[] bArr23 = {};
            byte[] bArr24 = {};
            String raw3 = "%02d";
            objArr[0] = Integer.valueOf(label);
            String text = String.format(raw3, Arrays.copyOf(objArr, 1));
            Strings.decrypt(new byte[]{}, new byte[]{});
            labels.add(text);
        }
        record.put(new JsonArray(labels), raw2);
        byte[] bArr25 = {};
        byte[] bArr26 = {};
        String raw4 = Strings.fog.decrypt(bArr25, bArr26);
        record.put(new JsonArray(zodiacs), raw4);
        byte[] bArr27 = {};
        byte[] bArr28 = {};
        String raw5 = Strings.fog.decrypt(bArr27, bArr28);
        record.put(new JsonArray(redNames), raw5);
        byte[] bArr29 = {};
        byte[] bArr30 = {};
        String raw6 = Strings.fog.decrypt(bArr29, bArr30);
        byte[] bArr31 = {};
        byte[] bArr32 = {};
        record.put(bluePart.getString(Strings.fog.decrypt(bArr31, bArr32), ""), raw6);
        byte[] bArr33 = {};
        byte[] bArr34 = {};
        String raw7 = Strings.fog.decrypt(bArr33, bArr34);
        byte[] bArr35 = {};
        byte[] bArr36 = {};
        record.put(bluePart.getString(Strings.fog.decrypt(bArr35, bArr36), ""), raw7);
        byte[] bArr37 = {};
        byte[] bArr38 = {};
        String raw8 = Strings.fog.decrypt(bArr37, bArr38);
        byte[] bArr39 = {};
        byte[] bArr40 = {};
        String blueZodiac = bluePart.getString(Strings.fog.decrypt(bArr39, bArr40), "");
        // This list holds the six normal zodiacs followed by the special ball's zodiac, in draw
        // order.
        ArrayList arrayList3 = new ArrayList<>(zodiacs.size() + 1);
        arrayList3.addAll(zodiacs);
        arrayList3.add(blueZodiac);
        record.put(new JsonArray(arrayList3), raw8);
        byte[] bArr41 = {};
        byte[] bArr42 = {};
        String raw9 = Strings.fog.decrypt(bArr41, bArr42);
        IntProgression ballRows3 = ScoreUtils.intRange(0, ballValues.size());
        ArrayList streams = new ArrayList<>(CollectionUtils.capacityFor(ballRows3, 10));
        Iterator it5 = ballRows3.iterator();
        while (true) {
            IntIterator intIterator3 = (IntIterator) it5;
            if (!intIterator3.hasNext) {
                break;
            }
            JsonObject ballInfo3 = balls.getObject(intIterator3.nextInt());
            byte[] bArr43 = {};
            byte[] bArr44 = {};
            streams.add(ballInfo3.getString(Strings.fog.decrypt(bArr43, bArr44), ""));
        }
        record.put(new JsonArray(streams), raw9);
        byte[] bArr45 = {};
        byte[] bArr46 = {};
        String raw10 = Strings.fog.decrypt(bArr45, bArr46);
        byte[] bArr47 = {};
        byte[] bArr48 = {};
        record.put(bluePart.getString(Strings.fog.decrypt(bArr47, bArr48), ""), raw10);
        // The summary object is filled completely before it is attached under "summary".
        jsonResult.put(record, codes);
        Strings.decrypt(new byte[]{}, new byte[]{});
        return jsonResult;
    }

    /**
     * Copies fields of a summary object into a fixed two-layer structure. The roots array holds a
     * first array with two label/value rows and a second array with one label/value row plus a row
     * that also carries tail4 and tail3. The outer object gets a label entry and the roots array.
     * Missing input fields become "", except tail3, which falls back to a fixed default.
     */
    public static JsonObject buildTree(JsonObject jsonObject) {
        byte[] bArr = {};
        byte[] bArr2 = {};
        String tail4 = jsonObject.getString(Strings.fog.decrypt(bArr, bArr2), "");
        byte[] bArr3 = {};
        byte[] bArr4 = {};
        String tail3 = jsonObject.getString(Strings.fog.decrypt(bArr3, bArr4), Strings.fog.decrypt(new byte[]{}, new byte[]{}));
        JsonArray roots = new JsonArray();
        JsonArray blanks = new JsonArray();
        JsonObject parent1 = new JsonObject();
        byte[] bArr5 = {};
        byte[] bArr6 = {};
        String raw = Strings.fog.decrypt(bArr5, bArr6);
        byte[] bArr7 = {};
        byte[] bArr8 = {};
        parent1.put(Strings.fog.decrypt(bArr7, bArr8), raw);
        byte[] bArr9 = {};
        byte[] bArr10 = {};
        String raw2 = Strings.fog.decrypt(bArr9, bArr10);
        byte[] bArr11 = {};
        byte[] bArr12 = {};
        parent1.put(jsonObject.getString(Strings.fog.decrypt(bArr11, bArr12), ""), raw2);
        blanks.put(parent1);
        JsonObject parent2 = new JsonObject();
        byte[] bArr13 = {};
        byte[] bArr14 = {};
        String raw3 = Strings.fog.decrypt(bArr13, bArr14);
        byte[] bArr15 = {};
        byte[] bArr16 = {};
        parent2.put(Strings.fog.decrypt(bArr15, bArr16), raw3);
        byte[] bArr17 = {};
        byte[] bArr18 = {};
        String raw4 = Strings.fog.decrypt(bArr17, bArr18);
        byte[] bArr19 = {};
        byte[] bArr20 = {};
        parent2.put(jsonObject.getString(Strings.fog.decrypt(bArr19, bArr20), ""), raw4);
        blanks.put(parent2);
        roots.put(blanks);
        JsonArray lastLayer = new JsonArray();
        JsonObject basicsRow = new JsonObject();
        byte[] bArr21 = {};
        byte[] bArr22 = {};
        String raw5 = Strings.fog.decrypt(bArr21, bArr22);
        byte[] bArr23 = {};
        byte[] bArr24 = {};
        basicsRow.put(Strings.fog.decrypt(bArr23, bArr24), raw5);
        byte[] bArr25 = {};
        byte[] bArr26 = {};
        String raw6 = Strings.fog.decrypt(bArr25, bArr26);
        byte[] bArr27 = {};
        byte[] bArr28 = {};
        basicsRow.put(jsonObject.getString(Strings.fog.decrypt(bArr27, bArr28), ""), raw6);
        lastLayer.put(basicsRow);
        JsonObject zodiacRow = new JsonObject();
        byte[] bArr29 = {};
        byte[] bArr30 = {};
        String raw7 = Strings.fog.decrypt(bArr29, bArr30);
        byte[] bArr31 = {};
        byte[] bArr32 = {};
        zodiacRow.put(Strings.fog.decrypt(bArr31, bArr32), raw7);
        zodiacRow.put(tail4, Strings.fog.decrypt(new byte[]{}, new byte[]{}));
        zodiacRow.put(tail3, Strings.fog.decrypt(new byte[]{}, new byte[]{}));
        byte[] bArr33 = {};
        byte[] bArr34 = {};
        String raw8 = Strings.fog.decrypt(bArr33, bArr34);
        byte[] bArr35 = {};
        byte[] bArr36 = {};
        zodiacRow.put(jsonObject.getString(Strings.fog.decrypt(bArr35, bArr36), ""), raw8);
        lastLayer.put(zodiacRow);
        roots.put(lastLayer);
        JsonObject tail = new JsonObject();
        byte[] bArr37 = {};
        byte[] bArr38 = {};
        String raw9 = Strings.fog.decrypt(bArr37, bArr38);
        byte[] bArr39 = {};
        byte[] bArr40 = {};
        tail.put(Strings.fog.decrypt(bArr39, bArr40), raw9);
        tail.put(roots, Strings.fog.decrypt(new byte[]{}, new byte[]{}));
        Strings.decrypt(new byte[]{}, new byte[]{});
        return tail;
    }

    /**
     * Fetches settings with "get_settings_bundle" and returns SettingsDefaults built from the
     * reply's "fields" and "options". A reply without ok true, or any Throwable while dispatching
     * or parsing, gives a default-constructed SettingsDefaults. Missing objects read as empty, and
     * missing options default to 8 retention days, cleanup on startup and after save on, and
     * clearing names on reset off.
     */
    public static SettingsDefaults parseInfo(BridgeDispatcher bridgeDispatcher) {
        Strings.decrypt(new byte[]{}, new byte[]{});
        Object result;
        try {
            // touches JsonObject so its static state is initialised
            Object unused = JsonObject.NULL;
            byte[] bArr = {};
            byte[] bArr2 = {};
            String response = BridgeDispatcher.dispatch("get_settings_bundle", new Object[0]);
            JsonObject json = new JsonObject(response);
            if (!json.getBoolean("ok", false)) {
                // This early return bypasses the Failure check below, which handles only thrown
                // errors.
                return new SettingsDefaults();
            }
            JsonObject info = json.optObject("fields");
            if (info == null) {
                info = new JsonObject();
            }
            JsonObject options = json.optObject("options");
            if (options == null) {
                options = new JsonObject();
            }
            int count = options.getInt("retention_days", 8);
            boolean z = options.getBoolean("cleanup_on_startup", true);
            boolean z2 = options.getBoolean("cleanup_after_save", true);
            boolean z3 = options.getBoolean("clear_names_on_reset", false);
            result = new SettingsDefaults(info, count, z, z2, z3);
        } catch (Throwable e) {
            result = new Failure(e);
        }
        SettingsDefaults fallback = new SettingsDefaults();
        // The fallback is built on every call but returned only when result is a Failure.
        return (SettingsDefaults) (result instanceof Failure ? fallback : result);
    }

    /**
     * Chooses rows by display mode ordinal: 0 returns the same list instance, 1 keeps rows whose
     * tag is TRUE and 2 keeps rows whose tag is FALSE, both in new lists. Rows with a null tag
     * appear only in mode 0. Any other ordinal is reported and returns null.
     */
    public static List filterBySort(List list, DisplayMode displayMode) {
        Strings.decrypt(new byte[]{}, new byte[]{});
        Strings.decrypt(new byte[]{}, new byte[]{});
        switch (displayMode.ordinal()) {
            case 0:
                return list;
            case 1: {
                ArrayList list2 = new ArrayList();
                Iterator iterator = list.iterator();
                while (iterator.hasNext()) {
                    Object entry = iterator.next();
                    // Intrinsics.areEqual compares with equals and accepts a null tag, so null-tag
                    // rows are skipped without a NullPointerException.
                    if (Intrinsics.areEqual(((Entry) entry).tag, Boolean.TRUE)) {
                        list2.add(entry);
                    }
                }
                return list2;
            }
            case 2: {
                ArrayList list3 = new ArrayList();
                Iterator iterator = list.iterator();
                while (iterator.hasNext()) {
                    Object entry2 = iterator.next();
                    if (Intrinsics.areEqual(((Entry) entry2).tag, Boolean.FALSE)) {
                        list3.add(entry2);
                    }
                }
                return list3;
            }
            default:
                ErrorReporter.reportUnknown();
                return null;
        }
    }

    /**
     * Builds the report JSON from drafts (arrayList), saved entries (list), a rebate percent d and
     * raw text. It sums the drafts' totalCash, joins their trimmed non-empty display texts, parses
     * that text together with rawText, and derives a summary object and its tree. It also counts
     * special-code entries and finally merges rows serialized by JsonHelper into root. Values are
     * stored with value-first put calls.
     */
    public static JsonObject buildReport(ArrayList arrayList, List list, double d, String rawText) {
        Strings.decrypt(new byte[]{}, new byte[]{});
        byte[] bArr = {};
        byte[] bArr2 = {};
        Strings.decrypt(bArr, bArr2);
        byte[] bArr3 = {};
        byte[] bArr4 = {};
        Strings.decrypt(bArr3, bArr4);
        Iterable iterable = arrayList;
        int size = 0;
        Iterator iterator2 = iterable.iterator();
        while (iterator2.hasNext()) {
            // The total is a plain int sum, e.g. drafts of 300, 500 and 200 give 1000.
            size += ((EntryDraft) iterator2.next()).totalCash;
        }
        ArrayList trimmedTexts = new ArrayList<>(CollectionUtils.capacityFor(iterable, 10));
        Iterator iterator3 = iterable.iterator();
        while (iterator3.hasNext()) {
            AppUtils.addTrimmed(((EntryDraft) iterator3.next()).displayText, trimmedTexts);
        }
        ArrayList array = new ArrayList();
        for (Object text : trimmedTexts) {
            if (((String) text).length() > 0) {
                array.add(text);
            }
        }
        // Non-empty texts are joined with a blank line between them.
        String displayText = CollectionUtils2.joinToString(array, "\n\n", null, 62);
        String secondLabel2 = "";
        // When every trimmed text is empty, the last draft's untrimmed text is used instead, or ""
        // when there are no drafts.
        if (StringUtils.isBlank(displayText)) {
            EntryDraft lastDraft = (EntryDraft) (arrayList.isEmpty() ? null : arrayList.get(arrayList.size() - 1));
            displayText = lastDraft != null ? lastDraft.displayText : null;
            if (displayText == null) {
                displayText = "";
            }
        }
        String entriesText = ReportBuilder.joinEntries(list);
        JsonObject parseResult = ListUtils.parseKeyValue(displayText, rawText);
        // Uses the same rounding as computeScore: 1234 at 2.5 percent is 30.85, which becomes 31;
        // 250 at 1 percent is 2.5, which becomes 2.
        int rebate = (int) Math.rint((size * d) / 100.0d);
        JsonObject summary = new JsonObject();
        byte[] bArr5 = {};
        byte[] bArr6 = {};
        String raw = Strings.fog.decrypt(bArr5, bArr6);
        summary.put(String.valueOf(size), raw);
        summary.put("", Strings.fog.decrypt(new byte[]{}, new byte[]{}));
        byte[] bArr7 = {};
        byte[] bArr8 = {};
        String raw2 = Strings.fog.decrypt(bArr7, bArr8);
        summary.put(String.valueOf(rebate), raw2);
        summary.put("", Strings.fog.decrypt(new byte[]{}, new byte[]{}));
        byte[] bArr9 = {};
        byte[] bArr10 = {};
        String raw3 = Strings.fog.decrypt(bArr9, bArr10);
        byte[] bArr11 = {};
        byte[] bArr12 = {};
        summary.put(Strings.fog.decrypt(bArr11, bArr12), raw3);
        summary.put("", Strings.fog.decrypt(new byte[]{}, new byte[]{}));
        JsonObject root = new JsonObject();
        root.putBoolean(Strings.fog.decrypt(new byte[]{}, new byte[]{}), true);
        root.putBoolean(Strings.fog.decrypt(new byte[]{}, new byte[]{}), false);
        root.put(Strings.fog.decrypt(new byte[]{}, new byte[]{}), Strings.fog.decrypt(new byte[]{}, new byte[]{}));
        byte[] bArr13 = {};
        byte[] bArr14 = {};
        String raw4 = Strings.fog.decrypt(bArr13, bArr14);
        int size2 = 0;
        Iterator entries = list.iterator();
        while (entries.hasNext()) {
            EntryRecord entry = (EntryRecord) entries.next();
            String normalized = entry.regionCode;
            // Counts entries whose regionCode is a special code. A pre-increment that turns
            // negative means the count passed Integer.MAX_VALUE, and throw null keeps the branch
            // from falling through if throwOverflow ever returns.
            if (CodeNormalizer.isSpecialCode(normalized) && ++size2 < 0) {
                ListUtils.throwOverflow();
                throw null;
            }
        }
        root.putInt(raw4, size2);
        byte[] bArr15 = {};
        byte[] bArr16 = {};
        String raw5 = Strings.fog.decrypt(bArr15, bArr16);
        root.putInt(raw5, size);
        byte[] bArr17 = {};
        byte[] bArr18 = {};
        String raw6 = Strings.fog.decrypt(bArr17, bArr18);
        root.put(displayText, raw6);
        byte[] bArr19 = {};
        byte[] bArr20 = {};
        String raw7 = Strings.fog.decrypt(bArr19, bArr20);
        root.put(entriesText, raw7);
        byte[] bArr21 = {};
        byte[] bArr22 = {};
        String raw8 = Strings.fog.decrypt(bArr21, bArr22);
        // Each array copied from the parse result falls back to an empty JsonArray, so root always
        // gets an array under these keys.
        JsonArray array2 = parseResult.getArray(Strings.fog.decrypt(new byte[]{}, new byte[]{}));
        if (array2 == null) {
            array2 = new JsonArray();
        }
        root.put(array2, raw8);
        byte[] bArr23 = {};
        byte[] bArr24 = {};
        String raw9 = Strings.fog.decrypt(bArr23, bArr24);
        byte[] bArr25 = {};
        byte[] bArr26 = {};
        // A missing string field in the parse result falls back to the joined displayText here and
        // to rawText below.
        root.put(parseResult.getString(Strings.fog.decrypt(bArr25, bArr26), displayText), raw9);
        byte[] bArr27 = {};
        byte[] bArr28 = {};
        String raw10 = Strings.fog.decrypt(bArr27, bArr28);
        JsonArray array3 = parseResult.getArray(Strings.fog.decrypt(new byte[]{}, new byte[]{}));
        if (array3 == null) {
            array3 = new JsonArray();
        }
        root.put(array3, raw10);
        byte[] bArr29 = {};
        byte[] bArr30 = {};
        String raw11 = Strings.fog.decrypt(bArr29, bArr30);
        JsonArray array4 = parseResult.getArray(Strings.fog.decrypt(new byte[]{}, new byte[]{}));
        if (array4 == null) {
            array4 = new JsonArray();
        }
        root.put(array4, raw11);
        byte[] bArr31 = {};
        byte[] bArr32 = {};
        String raw12 = Strings.fog.decrypt(bArr31, bArr32);
        byte[] bArr33 = {};
        byte[] bArr34 = {};
        root.put(parseResult.getString(Strings.fog.decrypt(bArr33, bArr34), rawText), raw12);
        byte[] bArr35 = {};
        byte[] bArr36 = {};
        String raw13 = Strings.fog.decrypt(bArr35, bArr36);
        root.putBoolean(raw13, false);
        byte[] bArr37 = {};
        byte[] bArr38 = {};
        String raw14 = Strings.fog.decrypt(bArr37, bArr38);
        byte[] bArr39 = {};
        byte[] bArr40 = {};
        // These six values are read back from the summary object built above; a key it lacks gives
        // "", or a fixed default for one of them.
        String raw15 = summary.getString(Strings.fog.decrypt(bArr39, bArr40), "");
        root.put(raw15, raw14);
        byte[] bArr41 = {};
        byte[] bArr42 = {};
        String raw16 = Strings.fog.decrypt(bArr41, bArr42);
        byte[] bArr43 = {};
        byte[] bArr44 = {};
        String raw17 = summary.getString(Strings.fog.decrypt(bArr43, bArr44), "");
        root.put(raw17, raw16);
        byte[] bArr45 = {};
        byte[] bArr46 = {};
        String raw18 = Strings.fog.decrypt(bArr45, bArr46);
        byte[] bArr47 = {};
        byte[] bArr48 = {};
        String raw19 = summary.getString(Strings.fog.decrypt(bArr47, bArr48), "");
        root.put(raw19, raw18);
        byte[] bArr49 = {};
        byte[] bArr50 = {};
        String raw20 = Strings.fog.decrypt(bArr49, bArr50);
        byte[] bArr51 = {};
        byte[] bArr52 = {};
        String raw21 = summary.getString(Strings.fog.decrypt(bArr51, bArr52), "");
        root.put(raw21, raw20);
        byte[] bArr53 = {};
        byte[] bArr54 = {};
        String raw22 = Strings.fog.decrypt(bArr53, bArr54);
        byte[] bArr55 = {};
        byte[] bArr56 = {};
        String raw23 = summary.getString(Strings.fog.decrypt(bArr55, bArr56),
                Strings.fog.decrypt(new byte[]{}, new byte[]{}));
        root.put(raw23, raw22);
        byte[] bArr57 = {};
        byte[] bArr58 = {};
        String raw24 = Strings.fog.decrypt(bArr57, bArr58);
        byte[] bArr59 = {};
        byte[] bArr60 = {};
        String raw25 = summary.getString(Strings.fog.decrypt(bArr59, bArr60), "");
        root.put(raw25, raw24);
        byte[] bArr61 = {};
        byte[] bArr62 = {};
        String raw26 = Strings.fog.decrypt(bArr61, bArr62);
        // buildTree reads the same summary object, so the summary must be complete before this
        // call.
        JsonObject tree = buildTree(summary);
        root.put(tree, raw26);
        // Both labels come from the first saved entry only; an empty list leaves both as "".
        EntryRecord firstEntry = (EntryRecord) CollectionUtils2.firstOrNull(list);
        String firstLabel = firstEntry != null ? firstEntry.displayLabel : null;
        if (firstLabel == null) {
            firstLabel = "";
        }
        EntryRecord firstEntry2 = (EntryRecord) CollectionUtils2.firstOrNull(list);
        String secondLabel = firstEntry2 != null ? firstEntry2.secondLabel : null;
        if (secondLabel != null) {
            secondLabel2 = secondLabel;
        }
        Map emptyMap = EmptyMaps.EMPTY;
        // Stored results are loaded only when both labels are non-empty; otherwise both maps stay
        // the shared empty map.
        Map finalResults = firstLabel.length() > 0 && secondLabel2.length() > 0 ? EntryQueries.loadFinalResultsByEntry(firstLabel, secondLabel2) : emptyMap;
        Map normalResults = firstLabel.length() > 0 && secondLabel2.length() > 0 ? EntryQueries.loadNormalResultsByEntry(firstLabel, secondLabel2) : emptyMap;
        JsonObject scratch = new JsonObject();
        // The rows are merged into root only when serializeRows returns text that JsonHelper
        // recognizes as a JSON array.
        String parsedText = JsonHelper.serializeRows(list, emptyMap, emptyMap, scratch, finalResults, normalResults);
        if (JsonHelper.isJsonArray(parsedText)) {
            JsonHelper.parseRows(parsedText, root);
        }
        return root;
    }

    /**
     * Sends the same "save_draw" request as requestCheckResult, but with the fourth argument true,
     * and returns a ServerResponse. An ok reply gives success with the message (defaulting to the
     * region), the normalized date and draws, the duplicates and the settlement hint. A non-ok
     * reply gives the message and duplicates, and any Throwable gives only the exception message
     * with no duplicate set.
     */
    public static ServerResponse requestCommitResult(String region, String date, String drawText, BridgeDispatcher bridgeDispatcher, String otherDrawText, String startDate, String endDate) {
        Strings.decrypt(new byte[]{}, new byte[]{});
        byte[] bArr = {};
        byte[] bArr2 = {};
        Strings.decrypt(bArr, bArr2);
        byte[] bArr3 = {};
        byte[] bArr4 = {};
        Strings.decrypt(bArr3, bArr4);
        byte[] bArr5 = {};
        byte[] bArr6 = {};
        Strings.decrypt(bArr5, bArr6);
        byte[] bArr7 = {};
        byte[] bArr8 = {};
        Strings.decrypt(bArr7, bArr8);
        byte[] bArr9 = {};
        byte[] bArr10 = {};
        Strings.decrypt(bArr9, bArr10);
        byte[] bArr11 = {};
        byte[] bArr12 = {};
        Strings.decrypt(bArr11, bArr12);
        Object result;
        try {
            // touches JsonObject so its static state is initialised
            Object unused = JsonObject.NULL;
            byte[] bArr13 = {};
            byte[] bArr14 = {};
            String response = BridgeDispatcher.dispatch("save_draw",
                    new Object[]{region, date, drawText, Boolean.TRUE, otherDrawText, startDate, endDate});
            JsonObject json = new JsonObject(response);
            // As in requestCheckResult, duplicates keep reply order without repeats.
            JsonArray codes = json.getArray("duplicate_numbers");
            LinkedHashSet set = new LinkedHashSet<>();
            if (codes != null) {
                int size = codes.values.size();
                for (int i = 0; i < size; i++) {
                    String code = codes.getString("", i);
                    Strings.decrypt(new byte[]{}, new byte[]{});
                    set.add(code);
                }
            }
            byte[] bArr15 = {-81, 120};
            byte[] bArr16 = {};
            // The failure branch returns from inside try, so only thrown errors reach the
            // exceptionOrNull check.
            if (!json.getBoolean("ok", false)) {
                String message = json.getString("message",
                        Strings.fog.decrypt(new byte[]{}, new byte[]{}));
                Strings.decrypt(new byte[]{}, new byte[]{});
                return new ServerResponse(message, set, 92);
            }
            String message = json.getString("message", "" + region + "");
            Strings.decrypt(new byte[]{}, new byte[]{});
            String normalizedDate = json.getString("normalized_date", "");
            Strings.decrypt(new byte[]{}, new byte[]{});
            String normalizedDraw = json.getString("normalized_draw", "");
            Strings.decrypt(new byte[]{}, new byte[]{});
            String otherNormalizedDraw = json.getString("other_normalized_draw", "");
            Strings.decrypt(new byte[]{}, new byte[]{});
            String settlementHint = json.getString("settlement_hint", "");
            Strings.decrypt(new byte[]{}, new byte[]{});
            result = new ServerResponse(true, message, normalizedDate, normalizedDraw, otherNormalizedDraw, set, settlementHint);
        } catch (Throwable e) {
            result = new Failure(e);
        }
        // A Failure is replaced by a ServerResponse holding only its message, so callers receive a
        // ServerResponse on every path.
        Throwable th = ResultUtil.exceptionOrNull(result);
        if (th != null) {
            result = new ServerResponse(AppUtils.concat("", th.getMessage()), null, 124);
        }
        return (ServerResponse) result;
    }
}
