/*
 * Totals stakes per lottery number from pasted bet lines and reports, for each number from 1 to
 * 49, how far the stake booked on it exceeds the overall total. analyze walks the text once,
 * switching between plain and sale mode on section headers. It adds scaled stakes into a
 * per-number map and counts the total and the booked lines, then turns each number into a JSON row
 * with its gap, over-target flag and suggested reduction. buildReport takes the object analyze
 * returns and reads its "over_rows", "threshold", "total", "valid", "max_loss_number" and
 * "max_loss" entries. All members are static and the class keeps no state between calls.
 */
package app.core;

import com.github.megatronking.stringfog.xor.StringFogImpl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

public abstract class LotteryAnalyzer {
    /**
     * In sale mode, a named bet starting with any of these eleven prefixes makes analyze drop the
     * whole line, so nothing from it is booked or counted.
     */
    public static final List skipPrefixes;
    /**
     * One or two of the size and parity characters, or the combined prefix followed by one of
     * them; in sale mode a name matching this is left unbooked.
     */
    public static final TextPattern exactTerms;
    /**
     * Names containing any of the three listed terms anywhere are likewise left unbooked in sale
     * mode.
     */
    public static final TextPattern partTerms;

    static {
        String[] prefixes = new String[11];
        StringFogImpl fog = Strings.fog;
        prefixes[0] = "平特肖";
        prefixes[1] = "平特尾";
        prefixes[2] = "平码";
        prefixes[3] = "平特";
        prefixes[4] = "二中二";
        prefixes[5] = "三中二";
        prefixes[6] = "三中三";
        prefixes[7] = "中二";
        prefixes[8] = "特串";
        prefixes[9] = "定位";
        prefixes[10] = "连码";
        skipPrefixes = ListUtils.asList(prefixes);
        exactTerms = new TextPattern("[大小单双]{1,2}|合[大小单双]");
        partTerms = new TextPattern(".*(?:连肖|连尾|不中).*");
    }

    /**
     * Returns one object holding the summary figures plus per-number rows; a multiplier of zero is
     * treated as 1. For example, if the total is 1000, number 07 holds 1500, target is 300 and
     * multiplier is 2, then after is -500, loss is 500, over is true, excess is 200 and reduce is
     * 100.
     */
    public static JsonObject analyze(String input, double target, double multiplier) {
        Strings.decrypt(new byte[]{},
                new byte[]{});
        double multi = multiplier == (double) 0 ? 1.0d : multiplier;
        // Stake totals per number, keyed by the formatted number label
        LinkedHashMap amounts = new LinkedHashMap<>();
        // Pre-seeding all 49 keys in ascending order means every number appears in the output rows
        // even with no bets, and the linked map keeps that order.
        for (int n = 1; n < 50; n++) {
            String key = String.format("%02d",
                    Arrays.copyOf(new Object[]{Integer.valueOf(n)}, 1));
            Strings.decrypt(new byte[]{},
                    new byte[]{});
            amounts.put(key, 0.0);
        }
        double total = 0.0d;
        int valid = 0;
        // Sale mode starts off, so numeric bets are booked from the first line but named bets are
        // ignored until an OTHER_SECTION header is seen.
        boolean sale = false;
        nextLine:
        for (String rawLine : StringUtils.splitLines(input)) {
            String str = StringUtils.trimSpaces(rawLine).toString();
            if (str.length() == 0) {
                continue;
            }
            StringFogImpl fog = Strings.fog;
            // Section header lines switch the mode for the lines that follow
            if (str.startsWith("[[")) {
                // Header lines are never booked themselves; they only set the mode for the
                // following lines.
                if (StringUtils.containsText(str,
                        "OTHER_SECTION", false)) {
                    sale = true;
                    continue;
                }
                // A header containing neither of these two terms leaves the current mode
                // unchanged; either term switches sale mode back off.
                if (!StringUtils.containsText(str,
                        fog.decrypt(new byte[]{},
                        new byte[]{}), false) && !StringUtils.containsText(str,
                        fog.decrypt(new byte[]{},
                        new byte[]{}), false)) {
                    continue;
                }
                sale = false;
                continue;
            }
            // Lines starting with the dash marker or any of these total-style prefixes are skipped
            // outright.
            if (!str.startsWith("--") && !str.startsWith("总") && !str.startsWith("共")
                    && !str.startsWith("合计") && !str.startsWith("回水")
                    && !str.startsWith("输赢")) {
                String t = StringUtils.trimSpaces(str).toString();
                ValuePair pair;
                // A line needs an '=' to become a name and amount pair; without one, or when the
                // amount fails to parse, the pair is null and the line is skipped.
                if (t.length() != 0 && StringUtils.containsChar(t, '=')) {
                    int idx = StringUtils.indexOfChar(t, '=', 0, 6);
                    if (idx >= 0) {
                        String rawKey = t.substring(0, idx);
                        String key = AppUtils.decryptTrimmed(new byte[]{},
                                new byte[]{}, rawKey);
                        idx++;
                        String rawVal = t.substring(idx);
                        String key2 = AppUtils.decryptTrimmed(new byte[]{},
                                new byte[]{}, rawVal);
                        // Strip a known unit from the amount before parsing it
                        for (String str2 : (List<String>) CollectionUtils2.sortedWith(CollectionUtils2.toList(TextNormalizer2.unitKeys), new KeyComparator(5))) {
                            if (StringReplacer.matchesKey(key2, str2)) {
                                key2 = StringUtils.trimSpaces(StringUtils.stripKey(str2, key2)).toString();
                                break;
                            }
                        }
                        Double num = NumberParser.parseOrNull(key2);
                        if (num != null) {
                            pair = new ValuePair(key, num);
                        } else {
                            pair = null;
                        }
                    } else {
                        pair = null;
                    }
                } else {
                    pair = null;
                }
                if (pair == null) {
                    continue;
                }
                String lhs = StringUtils.trimSpaces((String) pair.first).toString();
                double value = ((Number) pair.second).doubleValue();
                // Zero and negative amounts fall through without booking anything or touching
                // total and valid.
                if (!(value <= 0.0)) {
                    // This scans for a non-digit. An all-digit name reaches the else branch; a
                    // name containing any other character drops to the sale check with i3 left at
                    // that character.
                    int i3 = 0;
                    while (true) {
                        if (i3 < lhs.length()) {
                            if (Character.isDigit(lhs.charAt(i3))) {
                                i3++;
                                continue;
                            }
                        } else {
                            // The whole name is a number: book the stake on it directly
                            NumberRange intRange = new NumberRange(1, 49, 1);
                            Integer valueOf = IntParser.parseIntOrNull(lhs);
                            // Digit names outside 1 to 49, such as "00" or "50", are not booked
                            // here and instead fall through to the sale-mode handling.
                            if (valueOf != null && intRange.contains(valueOf)) {
                                String str3 = String.format("%02d",
                                        Arrays.copyOf(new Object[]{Integer.valueOf(Integer.parseInt(lhs))}, 1));
                                Strings.decrypt(new byte[]{},
                                        new byte[]{});
                                Double d = (Double) amounts.get(str3);
                                // Each number's entry is scaled by the multiplier, while total
                                // receives the raw amount. Stake 10 with multiplier 2 adds 20 to
                                // the number but only 10 to total.
                                amounts.put(str3, value * multi + (d != null ? d.doubleValue() : 0.0));
                                total += value;
                                valid++;
                                break;
                            }
                        }
                        // Outside sale mode, a name that is not a number from 1 to 49 reaches the
                        // final break and is not booked.
                        if (sale) {
                            String name = StringUtils.trimSpaces(lhs).toString();
                            if (name.length() == 0) {
                                break;
                            }
                            // The labelled continue abandons the whole input line, not just this
                            // loop.
                            for (String prefix : (List<String>) skipPrefixes) {
                                if (name.startsWith(prefix)) {
                                    continue nextLine;
                                }
                            }
                            // The size/parity and listed-term bets break out unbooked, so they add
                            // nothing to total or valid.
                            if (exactTerms.matches(name) || partTerms.matches(name)) {
                                break;
                            }
                            // Spread the stake evenly over the numbers the name stands for
                            ArrayList candidates = TextSegmenter.collectCandidates(lhs);
                            ArrayList list = new ArrayList<>();
                            int size = candidates.size();
                            int i4 = 0;
                            while (i4 < size) {
                                Object next3 = candidates.get(i4);
                                i4++;
                                int number = ((Number) next3).intValue();
                                if (1 <= number && number < 50) {
                                    list.add(next3);
                                }
                            }
                            // If the name yields no candidate numbers from 1 to 49, the line adds
                            // nothing to total or valid.
                            if (!list.isEmpty()) {
                                ArrayList top = new ArrayList<>(CollectionUtils.takeUpTo(list, 10));
                                int size1 = list.size();
                                int i5 = 0;
                                while (i5 < size1) {
                                    Object next4 = list.get(i5);
                                    i5++;
                                    int intValue2 = ((Number) next4).intValue();
                                    String format2 = String.format("%02d", Arrays.copyOf(new Object[]{intValue2}, 1));
                                    Strings.decrypt(new byte[]{},
                                            new byte[]{});
                                    top.add(format2);
                                }
                                ArrayList collection = new ArrayList<>();
                                int size2 = top.size();
                                int i6 = 0;
                                while (i6 < size2) {
                                    Object next5 = top.get(i6);
                                    i6++;
                                    Integer parseIntOrNull2 = IntParser.parseIntOrNull((String) next5);
                                    if (parseIntOrNull2 != null) {
                                        collection.add(parseIntOrNull2);
                                    }
                                }
                                ArrayList inRange = new ArrayList<>();
                                int size3 = collection.size();
                                int i7 = 0;
                                while (i7 < size3) {
                                    Object next6 = collection.get(i7);
                                    i7++;
                                    int intValue4 = ((Number) next6).intValue();
                                    if (1 <= intValue4 && intValue4 < 50) {
                                        inRange.add(next6);
                                    }
                                }
                                Iterable unique = CollectionUtils2.sorted(CollectionUtils2.distinct(inRange));
                                ArrayList labels = new ArrayList<>(CollectionUtils.takeUpTo(unique, 10));
                                Iterator it = unique.iterator();
                                while (it.hasNext()) {
                                    int intValue3 = ((Number) it.next()).intValue();
                                    String format3 = String.format("%02d",
                                            Arrays.copyOf(new Object[]{intValue3}, 1));
                                    Strings.decrypt(new byte[]{},
                                            new byte[]{});
                                    labels.add(format3);
                                }
                                // An empty labels list leaves the per-number map untouched, but
                                // the stake is still added to total and valid below.
                                if (!labels.isEmpty()) {
                                    // The stake is split evenly across the entries in labels.
                                    // Stake 30 over three entries books 10 each, times the
                                    // multiplier.
                                    double n2 = value / labels.size();
                                    int size4 = labels.size();
                                    int i8 = 0;
                                    while (i8 < size4) {
                                        String str7 = (String) labels.get(i8);
                                        i8++;
                                        Double d2 = (Double) amounts.get(str7);
                                        amounts.put(str7, n2 * multi + (d2 != null ? d2.doubleValue() : 0.0));
                                    }
                                }
                                // Whatever the split, the full raw stake counts once toward total,
                                // and the line counts once toward valid.
                                total += value;
                                valid++;
                            }
                        }
                        break;
                    }
                }
            }
        }
        JsonArray list2 = new JsonArray();
        String highTotalLabel = "--";
        ArrayList losers = new ArrayList<>();
        int highTotalNum = 0;
        for (int n3 = 1; n3 < 50; n3++) {
            StringFogImpl fog = Strings.fog;
            String key4 = String.format("%02d",
                    Arrays.copyOf(new Object[]{Integer.valueOf(n3)}, 1));
            Strings.decrypt(new byte[]{},
                    new byte[]{});
            Double prev = (Double) amounts.get(key4);
            double amount = prev != null ? prev : 0.0d;
            // after is total minus this number's booked amount; only a negative result, where the
            // number holds more than the total, produces a loss.
            double after = total - amount;
            double absGap = after < 0.0d ? Math.abs(after) : 0.0d;
            boolean over = absGap > target;
            double excess = over ? absGap - target : 0.0d;
            // The reduction is the excess converted back into raw stake by dividing by the
            // multiplier and rounding. A negative multiplier leaves it at 0.
            int est = (over && multi > 0.0d) ? (int) Math.rint(excess / multi) : 0;
            JsonObject row = new JsonObject();
            row.put(key4,
                    "number");
            row.putInt(fog.decrypt(new byte[]{},
                    new byte[]{}), (int) Math.rint(total));
            row.putInt(fog.decrypt(new byte[]{},
                    new byte[]{}), (int) Math.rint(amount));
            row.putInt(fog.decrypt(new byte[]{},
                    new byte[]{}), (int) Math.rint(after));
            row.putInt("loss", (int) Math.rint(absGap));
            row.putBoolean(fog.decrypt(new byte[]{},
                    new byte[]{}), over);
            row.putInt(fog.decrypt(new byte[]{},
                    new byte[]{}), (int) Math.rint(excess));
            row.putInt("reduce", est);
            list2.put(row);
            // The strict comparison keeps the lowest-numbered row among equal losses. If no loss
            // is above 0, the label stays "--" and max_loss stays 0.
            if (row.getInt("loss", 0) > highTotalNum) {
                highTotalNum = row.getInt("loss", 0);
                highTotalLabel = key4;
            }
            if (over) {
                losers.add(row);
            }
        }
        // Only rows whose loss is over the target are collected here and sorted with the
        // comparator; the full list of rows keeps the numeric order.
        if (losers.size() > 1) {
            SortUtils.sort(losers, new KeyComparator(4));
        }
        JsonObject result = new JsonObject();
        StringFogImpl fog = Strings.fog;
        result.putInt("threshold", (int) Math.rint(target));
        result.putDouble(fog.decrypt(new byte[]{},
                new byte[]{}), multi);
        result.putInt("total", (int) Math.rint(total));
        result.putInt("valid", valid);
        result.putInt(fog.decrypt(new byte[]{}, new byte[]{}), losers.size());
        result.put(highTotalLabel,
                "max_loss_number");
        result.putInt("max_loss", highTotalNum);
        String trLosers = "over_rows";
        result.putArray(new JsonArray(losers), trLosers);
        result.putArray(list2, fog.decrypt(new byte[]{}, new byte[]{}));
        Strings.decrypt(new byte[]{}, new byte[]{});
        return result;
    }

    /**
     * Builds a newline-joined text report from an analyze result. Missing integer fields read as
     * 0, and a missing "over_rows" array counts as empty.
     */
    public static String buildReport(JsonObject data) {
        Strings.decrypt(new byte[]{}, new byte[]{});
        JsonArray rows = data.getJsonArray("over_rows");
        if (rows == null) {
            rows = new JsonArray();
        }
        Strings.decrypt(new byte[]{}, new byte[]{});
        ArrayList arrayList = new ArrayList<>();
        int size = rows.items.size();
        for (int i = 0; i < size; i++) {
            JsonObject jsonObject = rows.optJsonObject(i);
            if (jsonObject != null) {
                // Only over-target rows whose suggested reduction is at least 1 are listed. The
                // count on the over-target line below uses this filtered list, not the count
                // analyze stored.
                if (jsonObject.getInt("reduce", 0) >= 1) {
                    JsonObject.sanitize(jsonObject);
                    arrayList.add(jsonObject);
                }
            }
        }
        ArrayList sc2 = new ArrayList<>();
        StringFogImpl fog = Strings.fog;
        sc2.add("阈值："
                + data.getInt("threshold", 0));
        sc2.add("总额：" + data.getInt("total", 0));
        sc2.add("注数：" + data.getInt("valid",
                0));
        sc2.add("超额号码：" + arrayList.size());
        sc2.add("\u6700\u5927\u4e8f\u635f\uff1a\u7279\u7801" + data.getString("max_loss_number",
                fog.decrypt(new byte[]{}, new byte[]{}))
                + "，" + data.getInt("max_loss", 0));
        sc2.add("");
        // With nothing to list, the summary ends with a single message line after the blank
        // separator, and no row section is added.
        if (arrayList.size() == 0) {
            sc2.add("暂无超出阈值的号码");
            return CollectionUtils2.joinToString(sc2, "\n", null, 62);
        }
        sc2.add(fog.decrypt(new byte[]{}, new byte[]{}));
        int count = arrayList.size();
        for (int i = 0; i < count; i++) {
            Object obj;
            if (i >= 0 && i < arrayList.size()) {
                obj = arrayList.get(i);
            } else {
                obj = null;
            }
            JsonObject row;
            if (obj instanceof JsonObject) {
                row = (JsonObject) obj;
            } else {
                row = null;
            }
            if (row != null) {
                StringFogImpl rowFog = Strings.fog;
                // Each listed row becomes one line of three fields joined with no separator;
                // non-object entries are passed over.
                sc2.add("" + row.getString(rowFog.decrypt(new byte[]{},
                        new byte[]{}),
                        rowFog.decrypt(new byte[]{}, new byte[]{}))
                        + "" + row.getInt(rowFog.decrypt(new byte[]{}, new byte[]{}), 0)
                        + "" + row.getInt(rowFog.decrypt(new byte[]{},
                        new byte[]{}), 0));
            }
        }
        return CollectionUtils2.joinToString(sc2, "\n", null, 62);
    }
}
