/*
 * Settles lottery bet lines against a draw and renders the results as plain text or as HTML, using
 * play-name tables built once in the static block. The eight-argument buildReport sums the stakes
 * first. With no draw text it returns the plain report. Otherwise it turns each row into a settled
 * map through buildResultMap, buckets the rows by keyword or by (level, text), and renders four
 * parts in order: per-number lines, keyword lines, group lines and totals. normalize converts that
 * HTML back into the text preview. Every table is created once on class load, and the same objects
 * are also published under alias fields and into app.SelectionKeys, so all readers share one
 * instance.
 */
package app.core;

import static app.core.DataUtils.buildPayload;
import static app.core.DataUtils.buildResultMap;
import static app.core.DataUtils.groupSums;

import com.github.megatronking.stringfog.xor.StringFogImpl;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;
import kotlin.jvm.internal.Intrinsics;

// The Kotlin object SettlementCore (its Trace label) in the slices CharNames, CharNames.2 and CharNames.3; it
// extends the slices core.CharNames and app.SelectionKeys and is extended by the DataUtils slices, so every slice
// reaches the members of the others.
public class CharNames extends core.CharNames {
    /**
     * The play label reused as KEYWORD_ALL and DEFAULT_TEXT; resolveMode compares a play's name
     * against it.
     */
    public static final String LABEL;
    public static final CharNames INSTANCE;
    /**
     * Play name to the scope of drawn numbers it counts ("special", "normal" or "all"); these
     * scope words are the ones collectEntries accepts as its start argument.
     */
    public static final Map MAPPINGS;
    /**
     * A second play-name table of twelve entries, including the seven 连肖 plays, all mapped to the
     * "all" scope.
     */
    public static final Map EXTRA_MAPPINGS;
    /**
     * The seven 连肖 play names; resolveMode reaches this set through the fixedKeys alias.
     */
    public static final Set WORD_SET;
    public static final Set SINGLE_WORD_SET;
    /**
     * The nine colour and element words passed through CollectionUtils2.mapAll with
     * NameLists.defaultNames, then combined with the seven attribute words; isExcluded scans
     * non-numeric bet text for these entries through the patterns alias.
     */
    public static final ArrayList COMBINED_LIST;
    /**
     * Matches any remaining tag; normalize applies it after the span-specific passes.
     */
    public static final TextPattern SECOND_PASS_REGEX;
    public static final TextPattern FIRST_PASS_REGEX;

    /**
     * These aliases are assigned in the static block to the very same objects as the fields above,
     * so a change made through either name is seen through the other.
     */
    public static final String KEYWORD_ALL;
    public static final Map nameTable;
    public static final Map aliasTable;
    public static final Set fixedKeys;
    public static final Set altKeys;
    public static final ArrayList patterns;
    public static final RuleSet ruleSet;
    public static final String DEFAULT_TEXT;
    public static final Map NAME_MAP;
    public static final Set KEY_SET;
    public static final Set EXTRA_KEY_SET;
    public static final ArrayList ENTRIES;

    static {
        byte[] emptyKey = {};
        String[] tailWords = new String[7];
        String[] headWords = new String[9];
        String[] wordArray = new String[7];
        Pair[] extraPairs = new Pair[12];
        // The arrays are sized exactly to the literals written into them below, so adding an entry
        // means growing the size as well.
        Pair[] pairs = new Pair[8];
        StringFogImpl fog = Strings.fog;
        LABEL = "平特尾";
        INSTANCE = new CharNames();
        String key0 = "特码";
        String value0 = "special";
        pairs[0] = new Pair(key0, value0);
        String key1 = "平码";
        String value1 = "normal";
        pairs[1] = new Pair(key1, value1);
        String key2 = "平特";
        String value2 = "all";
        pairs[2] = new Pair(key2, value2);
        String key3 = "平特尾";
        String value3 = "all";
        pairs[3] = new Pair(key3, value3);
        String key4 = "二中二";
        String value4 = "normal";
        pairs[4] = new Pair(key4, value4);
        String key5 = "三中二";
        String value5 = "normal";
        pairs[5] = new Pair(key5, value5);
        String key6 = "三中三";
        String value6 = "normal";
        pairs[6] = new Pair(key6, value6);
        String key7 = "连码";
        String value7 = "all";
        pairs[7] = new Pair(key7, value7);
        // Each key appears once in pairs, so the map keeps all eight entries.
        MAPPINGS = MathUtil.pairsToMap(pairs);
        String extraKey0 = "平特";
        String extraValue0 = "all";
        extraPairs[0] = new Pair(extraKey0, extraValue0);
        String extraKey1 = "一连肖";
        String extraValue1 = "all";
        extraPairs[1] = new Pair(extraKey1, extraValue1);
        String extraKey2 = "二连肖";
        String extraValue2 = "all";
        extraPairs[2] = new Pair(extraKey2, extraValue2);
        String extraKey3 = "三连肖";
        String extraValue3 = "all";
        extraPairs[3] = new Pair(extraKey3, extraValue3);
        String extraKey4 = "四连肖";
        String extraValue4 = "all";
        extraPairs[4] = new Pair(extraKey4, extraValue4);
        String extraKey5 = "五连肖";
        String extraValue5 = "all";
        extraPairs[5] = new Pair(extraKey5, extraValue5);
        String extraKey6 = "六连肖";
        String extraValue6 = "all";
        extraPairs[6] = new Pair(extraKey6, extraValue6);
        String extraKey7 = "七连肖";
        String extraValue7 = "all";
        extraPairs[7] = new Pair(extraKey7, extraValue7);
        String extraKey8 = "二中二";
        String extraValue8 = "normal";
        Pair extraPair8 = new Pair(extraKey8, extraValue8);
        String extraKey9 = "三中二";
        String extraValue9 = "normal";
        Pair extraPair9 = new Pair(extraKey9, extraValue9);
        String extraKey10 = "三中三";
        String extraValue10 = "normal";
        Pair extraPair10 = new Pair(extraKey10, extraValue10);
        String extraKey11 = "平码";
        String extraValue11 = "normal";
        Pair extraPair11 = new Pair(extraKey11, extraValue11);
        // The last four pairs are built into locals first and then stored at slots 8 to 11, so the
        // array order is still 0 through 11.
        extraPairs[8] = extraPair8;
        extraPairs[9] = extraPair9;
        extraPairs[10] = extraPair10;
        extraPairs[11] = extraPair11;
        EXTRA_MAPPINGS = MathUtil.pairsToMap(extraPairs);
        wordArray[0] = "一连肖";
        wordArray[1] = "二连肖";
        wordArray[2] = "三连肖";
        wordArray[3] = "四连肖";
        wordArray[4] = "五连肖";
        wordArray[5] = "六连肖";
        wordArray[6] = "七连肖";
        WORD_SET = SetUtils.toSet(wordArray);
        // "平特" alone; resolveMode treats membership here like membership in the 连肖 set.
        SINGLE_WORD_SET = SingletonSets.singletonSet("平特");
        headWords[0] = "红";
        headWords[1] = "蓝";
        headWords[2] = "绿";
        headWords[3] = "波";
        headWords[4] = "金";
        headWords[5] = "木";
        headWords[6] = "水";
        headWords[7] = "火";
        headWords[8] = "土";
        ArrayList headList = CollectionUtils2.mapAll(ListUtils.asList(headWords), NameLists.defaultNames);
        tailWords[0] = "家禽";
        tailWords[1] = "野兽";
        tailWords[2] = "天肖";
        tailWords[3] = "地肖";
        tailWords[4] = "前肖";
        tailWords[5] = "后肖";
        tailWords[6] = "尾";
        // The head list comes first, so entries derived from the colour and element words precede
        // the attribute words in the combined list.
        COMBINED_LIST = CollectionUtils2.mapAll(headList, ListUtils.asList(tailWords));
        SECOND_PASS_REGEX = new TextPattern("<[^>]+>", 0);
        // Removes opening span tags with any attributes; the closing tags are handled separately
        // in normalize.
        FIRST_PASS_REGEX = new TextPattern("<span[^>]*>", 0);
        // The other slices' names for the same tables.
        KEYWORD_ALL = LABEL;
        nameTable = MAPPINGS;
        aliasTable = EXTRA_MAPPINGS;
        fixedKeys = WORD_SET;
        altKeys = SINGLE_WORD_SET;
        patterns = COMBINED_LIST;
        ruleSet = SECOND_PASS_REGEX;
        DEFAULT_TEXT = LABEL;
        NAME_MAP = MAPPINGS;
        KEY_SET = WORD_SET;
        EXTRA_KEY_SET = SINGLE_WORD_SET;
        ENTRIES = COMBINED_LIST;
        // The same tables are also written into app.SelectionKeys statics and the inherited
        // variantKeys, so code reading those fields gets these objects once this class has loaded.
        app.SelectionKeys.KEYWORD_ALL = LABEL;
        variantKeys = WORD_SET;
        app.SelectionKeys.altKeys = SINGLE_WORD_SET;
        app.SelectionKeys.patterns = COMBINED_LIST;
    }

    // Builds sorted "key/value" lines for the counts, then the named counts and extra lines as separate sections.
    public static final String buildReport(Map counts, Map namedCounts, Map extras) {
        ArrayList lines = new ArrayList<>();
        // Keys are iterated in sorted order and cast to Number, so every key in counts must be
        // numeric; any other key type fails with ClassCastException.
        Iterator iterator = CollectionUtils2.sortedCopy(counts.keySet()).iterator();
        int index;
        while (true) {
            boolean hasNext = iterator.hasNext();
            // index is reset on each pass and doubles as the count default, so a key whose count
            // is null prints 0; when the loop ends it is 0, and the extra-lines loop below starts
            // from it.
            index = 0;
            if (!hasNext) {
                break;
            }
            int key = ((Number) iterator.next()).intValue();
            byte[] formatKey = {};
            // For example, key 7 with count 12 produces the line "07 = 12".
            String format = "%02d = %d";
            Integer boxedKey = key;
            Integer count = (Integer) counts.get(key);
            if (count != null) {
                index = count;
            }
            String line = String.format(format, Arrays.copyOf(new Object[]{boxedKey, Integer.valueOf(index)}, 2));
            Strings.decrypt(new byte[]{},
                    new byte[]{});
            lines.add(line);
        }
        // The named section is added only when there are names: a blank line, the section marker,
        // then "name = count" lines sorted by name, with a null count printed as 0.
        if (!namedCounts.isEmpty()) {
            lines.add("");
            byte[] headerKey = {};
            lines.add("[[OTHER_SECTION]]");
            for (String name : (List<String>) CollectionUtils2.sortedCopy(namedCounts.keySet())) {
                Integer count = (Integer) namedCounts.get(name);
                lines.add(name + " = " + (count != null ? count.intValue() : 0) + "");
            }
        }
        // The third section is added only when reportLines produces at least one line, again
        // preceded by a blank separator line.
        ArrayList extraLines = reportLines(extras);
        if (!extraLines.isEmpty()) {
            lines.add("");
            byte[] headerKey = {};
            lines.add("[[POS_SECTION]]");
            int size = extraLines.size();
            while (index < size) {
                Object extraLine = extraLines.get(index);
                index++;
                lines.add((String) extraLine);
            }
        }
        // With empty counts and no other sections the result is an empty join.
        return CollectionUtils2.joinToString$default(lines, "\n", null, 62);
    }

    public static String normalize(String text) {
        Strings.decrypt(new byte[]{}, new byte[]{});
        // Blank input returns "" at once, before any replacement is made.
        if (Texts.isBlank(text)) {
            return "";
        }
        byte[] firstKey = {};
        StringFogImpl fog = Strings.fog;
        // The three line-break spellings become newlines before any tag is stripped; otherwise the
        // generic tag pass would remove them and the lines would run together.
        String withNewlines = StringEditor.replace(StringEditor.replace(StringEditor.replace(text,
                "<br>", "\n"),
                "<br/>", "\n"),
                "<br />", "\n");
        // Opening spans go first, then closing spans in any letter case, then every other tag
        // through SECOND_PASS_REGEX.
        String stripped = FIRST_PASS_REGEX.replace(withNewlines, "");
        String patternText = "</span\\s*>";
        // 66 = CASE_INSENSITIVE | UNICODE_CASE
        Pattern pattern = Pattern.compile(patternText, 66);
        String cleaned = pattern.matcher(stripped).replaceAll("");
        // Entities are decoded only after the tags are removed, so an encoded "&lt;b&gt;" survives
        // as the literal text "<b>". &amp; is decoded last, so "&amp;lt;" ends up as "&lt;" and
        // not "<". The result is trimmed.
        return Texts.trim(StringEditor.replace(StringEditor.replace(StringEditor.replace(StringEditor.replace(StringEditor.replace(StringEditor.replace(SECOND_PASS_REGEX.replace(cleaned, ""),
                "&lt;",
                "<"),
                "&gt;",
                ">"),
                "&quot;",
                "\""),
                "&#39;",
                "'"),
                "&nbsp;",
                " "),
                "&amp;",
                "&")).toString();
    }

    /**
     * Returns the normalized zodiac names of the drawn numbers that a scope covers. Any scope not
     * handled below gives an empty list.
     */
    public static List collectEntries(String start, JsonObject playNames) {
        if (start.equals("normal")) {
            // A missing "normal" array is treated as empty. Items that are not objects, and items
            // with an empty "zodiac", are skipped.
            JsonArray arr = playNames.optArray("normal");
            if (arr == null) arr = new JsonArray();
            ListAccumulator set = ListUtils.newAccumulator();
            for (int i = 0; i < arr.values.size(); i++) {
                JsonObject item = arr.optObject(i);
                if (item == null) continue;
                String cn = item.optString("zodiac", "");
                if (cn.length() > 0) {
                    set.add(normalizeName(cn));
                }
            }
            return ListUtils.build(set);
        }
        // This scope reads a single object and its single name, so it yields at most one entry.
        if (start.equals(FogStrings.IMPL.decrypt(new byte[]{}, new byte[]{}))) {
            JsonObject obj = playNames.optObject(FogStrings.IMPL.decrypt(new byte[]{}, new byte[]{}));
            String cn = obj != null ? obj.optString(FogStrings.IMPL.decrypt(new byte[]{}, new byte[]{}), "") : null;
            if (cn == null) cn = "";
            return cn.length() > 0 ? ListUtils.listOf(normalizeName(cn)) : EmptyLists.INSTANCE;
        }
        // The "all" scope gives the normal entries followed by the special number's zodiac. For
        // example, normal [A, B] with special C gives [A, B, C]. The copy into a new ArrayList
        // keeps the list returned by the recursive call unmodified.
        if (start.equals("all")) {
            List inner = collectEntries("normal", playNames);
            ArrayList result = new ArrayList(inner);
            JsonObject lastObj = playNames.optObject("special");
            String cn = lastObj != null ? lastObj.optString("zodiac", "") : null;
            if (cn == null) cn = "";
            if (cn.length() > 0) result.add(normalizeName(cn));
            return result;
        }
        return EmptyLists.INSTANCE;
    }

    /**
     * Returns a shallow copy of the play's "targets" when that value is a List, and the empty list
     * otherwise; callers can change the copy without touching play.
     */
    public static List readList(Map play) {
        Object rawValue = play.get("targets");
        List listValue = (rawValue instanceof List) ? (List) rawValue : null;
        if (listValue == null) return EmptyLists.INSTANCE;
        List result = new ArrayList(CollectionUtils.collectionSizeOrDefault(listValue, 10));
        for (Object item : listValue) {
            result.add(item);
        }
        return result;
    }

    /**
     * Counts the distinct targets that, after StringUtils.padNumber to width 2, are all digits and
     * parse to 1..49. For example, ["12", "12", "50", "x"] counts 1: the repeat collapses, 50 is
     * out of range and "x" is not numeric.
     */
    public static int countValidIds(Map play) {
        Set parts = new LinkedHashSet();
        Object rawValue = play.get("targets");
        List listValue = (rawValue instanceof List) ? (List) rawValue : null;

        for (Object part : listValue != null ? listValue : EmptyLists.INSTANCE) {
            String str = StringUtils.padNumber(String.valueOf(part), 2);
            boolean isNumber = true;

            for (int i = 0; i < str.length(); i++) {
                if (!Character.isDigit(str.charAt(i))) {
                    isNumber = false;
                    break;
                }
            }

            if (isNumber) {
                Integer num = IntParser.parseIntOrNull(str);

                // A digit-only text that parseIntOrNull cannot turn into a number is skipped and
                // does not end the count.
                if (num != null) {
                    int value = num;

                    if (value >= 1 && value < 50) {
                        parts.add(str);
                    }
                }
            }
        }

        return parts.size();
    }

    /**
     * Works out the kind of target a play line bets on. The checks run in the order written and
     * the first match decides, so an explicit target_kind from the six known kinds always wins
     * over anything derived from the name.
     */
    public static String resolveMode(Map play) {
        String mode = null;
        Object obj = play.get("target_kind");
        String modeStr = obj != null ? obj.toString() : null;
        if (CollectionUtils2.contains(SetUtils.setOf(new String[]{"number", "zodiac", "tail", "head", "number_set", "derived_attr"}), modeStr)) return modeStr;
        // With no recognised target_kind, the result depends on the play's name field and on its
        // list field, which is copied when it is a List and empty otherwise.
        Object dateObj = play.get(FogStrings.IMPL.decrypt(new byte[]{}, new byte[]{}));
        if (dateObj != null) mode = dateObj.toString();
        String date = mode != null ? mode : "";
        Object daysObj = play.get(FogStrings.IMPL.decrypt(new byte[]{}, new byte[]{}));
        List daysValue = (daysObj instanceof List) ? (List) daysObj : null;
        List days;
        if (daysValue != null) {
            days = new ArrayList(CollectionUtils.collectionSizeOrDefault(daysValue, 10));
            for (Object item : daysValue) {
                days.add(item);
            }
        } else {
            days = EmptyLists.INSTANCE;
        }
        String[] dateKeys = new String[]{
                FogStrings.IMPL.decrypt(new byte[]{}, new byte[]{}),
                FogStrings.IMPL.decrypt(new byte[]{}, new byte[]{}),
                FogStrings.IMPL.decrypt(new byte[]{}, new byte[]{}),
                FogStrings.IMPL.decrypt(new byte[]{}, new byte[]{})};
        // For the four listed names with a non-empty list, each element is parsed. The first
        // element outside 1..49 returns one result, all in range returns another, and a
        // non-integer element (NumberFormatException) returns a third.
        if (SetUtils.setOf(dateKeys).contains(date) && !days.isEmpty()) {
            try {
                for (Object day : days) {
                    int d = Integer.parseInt(String.valueOf(day));
                    if (d < 1 || d >= 50) return FogStrings.IMPL.decrypt(new byte[]{}, new byte[]{});
                }
                return FogStrings.IMPL.decrypt(new byte[]{}, new byte[]{});
            } catch (Exception unused) {
                return FogStrings.IMPL.decrypt(new byte[]{}, new byte[]{});
            }
        }
        // Next come membership in either play-name set, then equality with the KEYWORD_ALL label,
        // and finally the fallback result.
        if (fixedKeys.contains(date) || altKeys.contains(date)) return FogStrings.IMPL.decrypt(new byte[]{}, new byte[]{});
        if (date.equals(KEYWORD_ALL)) return FogStrings.IMPL.decrypt(new byte[]{}, new byte[]{});
        if (SetUtils.setOf(new String[]{}).contains(date)) return FogStrings.IMPL.decrypt(new byte[]{}, new byte[]{});
        return FogStrings.IMPL.decrypt(new byte[]{}, new byte[]{});
    }

    /**
     * Returns the odds weight for a play name: a weight computed from instant when instant's map
     * holds the mapped key, otherwise the static oddsTable entry, otherwise 1.0. A blank or
     * unmapped gameType always gives 1.0.
     */
    public static double getWeight(String gameType, JsonObject instant) {
        Double entry = null;
        String key = StringUtils.isBlank(gameType) ? null : (String) OddsConfig.playNameKeys.get(gameType);
        if (key != null) {
            if (instant.map.containsKey(key)) return OddsConfig.weightFor(key, instant);
            if (!StringUtils.isBlank(key)) entry = (Double) OddsConfig.oddsTable.get(key);
            if (entry != null) return entry.doubleValue();
        }
        return 1.0;
    }

    /**
     * True only when modeCode is one of the three codes, gameType is "number", and the filtered
     * text is non-empty, not all digits, and contains one of the combined-list entries.
     * containsKeyword uses this to decide whether a stake is spread over its numbers.
     */
    public static boolean isExcluded(String modeCode, String gameType, String numbers) {
        String[] modeCodes = new String[]{
                "特码",
                "特码组",
                "特串"};
        if (SetUtils.setOf(modeCodes).contains(modeCode)) {
            if (Intrinsics.areEqual(gameType, "number")) {
                String str = numbers;
                TextMatch mr = TextMatcher.match(str);
                // The text is first passed through TextMatcher, keeping its matched value when
                // there is one, and then filtered character by character through RuleMapper(22)
                // before the checks below.
                String digits = Lists.joinToString(new FilteredSequence(StringUtils.chars((mr.matched ? mr.value : str).toString()), true, new RuleMapper(22)), "", null, 62);
                if (digits.length() != 0) {
                    boolean allDigits = true;
                    for (int i = 0; i < digits.length(); i++) {
                        if (!Character.isDigit(digits.charAt(i))) {
                            allDigits = false;
                            break;
                        }
                    }
                    // only input that is not purely numeric is matched against the patterns
                    if (!allDigits) {
                        // This local shadows nothing new; it reads the patterns alias, which
                        // points to COMBINED_LIST.
                        ArrayList patterns = CharNames.patterns;
                        if (patterns != null && patterns.isEmpty()) return false;
                        for (Object pattern : patterns) {
                            if (StringUtils.contains(digits, (String) pattern, false)) return true;
                        }
                        return false;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Reads summary.all_numbers from instant as ints in their first-seen order. Duplicates are
     * kept once, unparsable entries are dropped, and a missing summary or array gives the empty
     * set.
     */
    public static Set readIntSet(JsonObject instant) {
        JsonObject playNames = instant.optObject("summary");
        JsonArray arr = playNames != null ? playNames.optArray("all_numbers") : null;
        if (arr == null) return EmptySets.INSTANCE;
        Set ids = new LinkedHashSet();
        int size = arr.values.size();
        for (int i = 0; i < size; i++) {
            String str = arr.optString("", i);
            Integer num = IntParser.parseIntOrNull(str);
            if (num != null) ids.add(num.intValue());
        }
        return ids;
    }

    /**
     * Finds the rows stored under a play name by trying several candidate keys in order and
     * returning the first non-empty list, or the empty list. In buildReport, pack is the keyword
     * bucket map.
     */
    public static List lookupList(LinkedHashMap pack, String gameType) {
        LinkedHashSet keys = new LinkedHashSet();
        String s = slugify(gameType);
        if (s.length() > 0) keys.add(s);
        String n = slugify(BetTextParser.normalizeBetText(gameType));
        if (n.length() > 0) keys.add(n);
        // Iterates over a copy because the loop adds new keys to the set; adding to the set while
        // iterating it directly would fail. The LinkedHashSet also drops a stripped key that
        // equals one already tried.
        for (String k : (List<String>) CollectionUtils2.toList(keys)) {
            if (StringReplacer.containsText(k, FogStrings.IMPL.decrypt(new byte[]{}, new byte[]{}))) {
                String stripped = StringUtils.removeText(FogStrings.IMPL.decrypt(new byte[]{}, new byte[]{}), k);
                if (stripped.length() > 0) keys.add(stripped);
            }
        }

        List firstMatch = EmptyLists.INSTANCE;

        // Key order matters: the raw slug is tried before the normalized one, and both before the
        // stripped forms.
        for (Object gameTypeLookup : keys) {
            List candidate = (List) pack.get((String) gameTypeLookup);
            if (candidate != null && !candidate.isEmpty()) {
                firstMatch = candidate;
                break;
            }
        }

        return firstMatch;
    }

    /**
     * Keeps only the characters that the RuleMapper(23) filter accepts and joins them with no
     * separator, so two texts that differ only in dropped characters give the same lookup key.
     */
    public static String slugify(String input) {
        String result;
        Enumerable chars = StringUtils.chars(input);
        result = Lists.joinToString(new FilteredSequence(chars, true, new RuleMapper(23)), "", null, 62);

        return result;
    }


    /**
     * Builds the report map from the per-member amounts, the keyword amounts and the grouped entries.
     */
    public static Map buildReport(Map amounts, Map extras, Map groups, List data, JsonObject config, JsonObject options, double v, boolean total) {
        HWUtils.decode(new byte[]{}, new byte[]{});
        HWUtils.decode(new byte[]{}, new byte[]{});
        HWUtils.decode(new byte[]{}, new byte[]{});
        HWUtils.decode(new byte[]{}, new byte[]{});
        HWUtils.decode(new byte[]{}, new byte[]{});
        HWUtils.decode(new byte[]{}, new byte[]{});

        // The grouped entries are summed per group before anything else, because their total is
        // part of sumAll.
        LinkedHashMap grouped = groupSums(groups);
        // For example, amounts {1: 100, 2: 50}, extras {红: 30} and grouped values summing to 20
        // give sumAll = 200.
        int sumAmounts = CollectionUtils2.sumOfInt(amounts.values()) + CollectionUtils2.sumOfInt(extras.values());
        int sumAll = sumAmounts + sumEqualsValues(grouped);

        // Without a filter text only the plain report is returned
        if (readEscapedText(config).length() == 0) {
            // The plain result reports has_draw false and a zero win, and carries sumAll under two
            // of its keys.
            String txt = buildPlainText(amounts, extras, groups);
            return CapacityUtils.mapOf(new Pair[]{
                    Tuples.pairOf("html", "" + escapeHtml(txt) + ""),
                    Tuples.pairOf(HWUtils.decode(new byte[]{}, new byte[]{}), txt),
                    Tuples.pairOf("has_draw", Boolean.FALSE),
                    Tuples.pairOf(HWUtils.decode(new byte[]{}, new byte[]{}), sumAll),
                    Tuples.pairOf("total_win", 0),
                    Tuples.pairOf(HWUtils.decode(new byte[]{}, new byte[]{}), 0),
                    Tuples.pairOf(HWUtils.decode(new byte[]{}, new byte[]{}), sumAll)});
        }

        // Rows are taken from data through collectRows, and each is settled by buildResultMap
        // against the draw (config) and the odds settings (options) before it is bucketed.
        ArrayList list = collectRows(data);
        ArrayList filtered = new ArrayList<>(CollectionUtils.collectionSizeOrDefault(list, 10));
        Iterator iterator = list.iterator();
        while (iterator.hasNext()) {
            Map it = (Map) iterator.next();
            filtered.add(buildResultMap(it, config, options));
        }

        // Classify rows: rows of the level type are grouped by level and payload, the rest by keyword
        LinkedHashMap kwRows = new LinkedHashMap<>();
        LinkedHashMap lvRows = new LinkedHashMap<>();
        for (Object rowObj : filtered) {
            Map row = (Map) rowObj;
            Object rawToken = row.get("play_type");
            String text = rawToken != null ? rawToken.toString() : null;
            String token = text != null ? text : "";
            if (token.equals(HWUtils.decode(new byte[]{}, new byte[]{}))) {
                Object rawScore = row.get(HWUtils.decode(new byte[]{}, new byte[]{}));
                Number score = rawScore instanceof Number ? (Number) rawScore : null;
                int value = score != null ? score.intValue() : 0;
                // A level row is kept only when its score is 1..7 and formatMapValue gives
                // non-empty text. The (score, text) key is what the group section later looks up
                // as (groupId, key).
                if (value >= 1 && value < 8) {
                    String msg = AppConfig.formatMapValue(row);
                    if (msg.length() > 0) {
                        ((List) lvRows.computeIfAbsent(Tuples.pairOf(value, msg), k -> new ArrayList<>())).add(row);
                    }
                }
            } else {
                // One row can carry several keywords, so it may appear, and be paid, in several
                // keyword lines.
                Set keywords = buildKeywords(row);
                Iterator it = keywords.iterator();
                while (it.hasNext()) {
                    String kw = (String) it.next();
                    ((List) kwRows.computeIfAbsent(kw, k -> new ArrayList<>())).add(row);
                }
            }
        }

        String filterStr = readEscapedText(config);

        // Per-member item counts
        List lines = new ArrayList<>();
        // The same odds from te_ma_odds (default 1.0) apply to every per-number line. Only the won
        // amount (the Triple's first value) is used here.
        double rate = options.optDouble("te_ma_odds", 1.0);
        int amountSum = 0;
        Iterator keyIterator = CollectionUtils2.sorted(amounts.keySet()).iterator();
        while (keyIterator.hasNext()) {
            int id = ((Number) keyIterator.next()).intValue();
            String name = String.format("%02d", new Object[]{id});
            HWUtils.decode(new byte[]{}, new byte[]{});
            Integer stored = (Integer) amounts.get(id);
            int count = stored != null ? stored.intValue() : 0;
            // A number is hit only when its two-digit name equals the draw text. For example, with
            // count 100, odds 47 and a hit, 4700 is added to amountSum.
            boolean hit = filterStr.length() > 0 && Intrinsics.areEqual(name, filterStr);
            Triple triple1 = computeAmounts(count, rate, v, hit);
            int amount = ((Number) triple1.first).intValue();
            amountSum += amount;
            String line = name + " = " + count + "";
            if (hit) {
                lines.add("<span style='color:#d32f2f;'>" + escapeHtml(line.concat("  中") + CandidateStore.keyPrefix) + "</span>");
            } else {
                lines.add(escapeHtml(line));
            }
        }

        // Keyword counts
        int kwSum = amountSum;
        if (!extras.isEmpty()) {
            lines.add("");
            lines.add(escapeHtml("[[OTHER_SECTION]]"));
            Iterator it2 = CollectionUtils2.sorted(extras.keySet()).iterator();
            while (it2.hasNext()) {
                String kw = (String) it2.next();
                Integer stored = (Integer) extras.get(kw);
                int count = stored != null ? stored.intValue() : 0;
                String line = kw + " = " + count + "";
                List lst = lookupList(kwRows, kw);
                if (!lst.isEmpty()) {
                    // invalidFlag is set as soon as any row in the bucket has is_win TRUE, and it
                    // decides whether the line is highlighted.
                    boolean invalidFlag = false;
                    for (Object o : lst) {
                        if (Intrinsics.areEqual(((Map) o).get("is_win"), Boolean.TRUE)) {
                            invalidFlag = true;
                            break;
                        }
                    }
                    int subtotal = 0;
                    for (Object o : lst) {
                        Map map = (Map) o;
                        int idCount;
                        int part;
                        // A winning row whose stake is spread over valid numbers pays amount / ids
                        // × applied_odds, with the division done in double. For example, 100 over
                        // 4 numbers at odds 40 gives 1000. Every other row adds its win_amount, or
                        // 0.
                        if (Intrinsics.areEqual(map.get("is_win"), Boolean.TRUE)
                                && containsKeyword(map) && (idCount = countValidIds(map)) > 0) {
                            // Distribute by ID count
                            Object rawGv = map.get("amount");
                            Number gvNumber = rawGv instanceof Number ? (Number) rawGv : null;
                            int gv = gvNumber != null ? gvNumber.intValue() : 0;
                            Object rawFactor = map.get("applied_odds");
                            Number factor = rawFactor instanceof Number ? (Number) rawFactor : null;
                            part = (int) Math.rint((double) gv / idCount * (factor != null ? factor.doubleValue() : 1.0));
                        } else {
                            Object rawGv = map.get("win_amount");
                            Number gvNumber = rawGv instanceof Number ? (Number) rawGv : null;
                            part = gvNumber != null ? gvNumber.intValue() : 0;
                        }
                        subtotal += part;
                    }
                    kwSum += subtotal;

                    ArrayList flaggedRows = new ArrayList<>();
                    for (Object o : lst) {
                        if (Intrinsics.areEqual(((Map) o).get("is_win"), Boolean.TRUE)) {
                            flaggedRows.add(o);
                        }
                    }
                    // Payloads of the winning rows only, with duplicates and empty texts removed.
                    // They are shown only when no row reports a positive total_ways.
                    ArrayList payloads = new ArrayList<>(CollectionUtils.collectionSizeOrDefault(flaggedRows, 10));
                    for (int i = 0; i < flaggedRows.size(); i++) {
                        payloads.add(buildPayload((Map) flaggedRows.get(i), config));
                    }
                    ArrayList invalidPayloads = new ArrayList<>();
                    for (Object o : CollectionUtils2.distinct(payloads)) {
                        if (((String) o).length() > 0) {
                            invalidPayloads.add(o);
                        }
                    }

                    // The largest total_ways over the bucket, with a non-number read as 0. The
                    // null branch can only happen for an empty bucket, and this branch only runs
                    // for a non-empty one.
                    Iterator maxIterator = lst.iterator();
                    Integer maxGv;
                    if (!maxIterator.hasNext()) {
                        maxGv = null;
                    } else {
                        Object firstObj = ((Map) maxIterator.next()).get("total_ways");
                        Number firstNumber = firstObj instanceof Number ? (Number) firstObj : null;
                        maxGv = firstNumber != null ? firstNumber.intValue() : 0;
                        while (maxIterator.hasNext()) {
                            Object nextObj = ((Map) maxIterator.next()).get("total_ways");
                            Number nextNumber = nextObj instanceof Number ? (Number) nextObj : null;
                            Integer next = nextNumber != null ? nextNumber.intValue() : 0;
                            if (maxGv.compareTo(next) < 0) {
                                maxGv = next;
                            }
                        }
                    }
                    int maxValue = maxGv != null ? maxGv.intValue() : 0;

                    // The largest win_ways over the bucket, found the same way; it is printed as
                    // the count of winning ways.
                    Iterator topIterator = lst.iterator();
                    Integer topGv;
                    if (!topIterator.hasNext()) {
                        topGv = null;
                    } else {
                        Object firstObj = ((Map) topIterator.next()).get("win_ways");
                        Number firstNumber = firstObj instanceof Number ? (Number) firstObj : null;
                        topGv = firstNumber != null ? firstNumber.intValue() : 0;
                        while (topIterator.hasNext()) {
                            Object nextObj = ((Map) topIterator.next()).get("win_ways");
                            Number nextNumber = nextObj instanceof Number ? (Number) nextObj : null;
                            Integer next = nextNumber != null ? nextNumber.intValue() : 0;
                            if (topGv.compareTo(next) < 0) {
                                topGv = next;
                            }
                        }
                    }
                    int topValue = topGv != null ? topGv.intValue() : 0;

                    // The stake per way. For example, count 100 with total_ways 20 gives 5.0,
                    // which formatNumber renders in the "每注" suffix.
                    double progress = maxValue > 0 ? ((double) count) / maxValue : 0.0d;
                    if (invalidFlag) {
                        String suffix;
                        if (maxValue > 0) {
                            suffix = "  每注" + formatNumber(progress) + " 中" + topValue + "注";
                        } else {
                            suffix = !invalidPayloads.isEmpty()
                                    ? "  ".concat(CollectionUtils2.joinToString(invalidPayloads, "、", null, 62))
                                    : "  中";
                        }
                        lines.add("<span style='color:#d32f2f;'>" + escapeHtml(line + suffix + CandidateStore.keyPrefix) + "</span>");
                    } else {
                        lines.add(escapeHtml(line));
                    }
                } else {
                    lines.add(escapeHtml(line));
                }
            }
        }

        // Group counts
        if (!grouped.isEmpty()) {
            lines.add("");
            lines.add(escapeHtml(HWUtils.decode(new byte[]{}, new byte[]{})));
            // The fallback group odds come from options (default 1.0) and are used when the first
            // matching row lacks its own odds.
            double d = options.optDouble(HWUtils.decode(new byte[]{}, new byte[]{}), 1.0);
            Iterator it3 = CollectionUtils2.sorted(grouped.keySet()).iterator();
            while (it3.hasNext()) {
                int groupId = ((Number) it3.next()).intValue();
                List names = (List) grouped.get(groupId);
                List items = names != null ? names : EmptyLists.INSTANCE;
                ArrayList labels = new ArrayList<>(CollectionUtils.collectionSizeOrDefault(items, 10));
                for (Object item : items) {
                    labels.add(((String) item).toString());
                }
                String label = formatIndexed(groupId, labels);
                ArrayList hitItems = new ArrayList<>();
                for (int i = 0; i < labels.size(); i++) {
                    String entry = (String) labels.get(i);
                    // Only "key = n" entries with a parsable n are settled. Entries without '=' or
                    // with a bad number stay in the label without being paid.
                    if (StringUtils.containsChar(entry, '=')) {
                        String key = StringUtils.trim(StringUtils.beforeSeparator(entry)).toString();
                        Integer num = IntParser.parseOrNull(StringUtils.trim(StringUtils.afterSeparator(entry)).toString());
                        if (num != null) {
                            int n = num.intValue();
                            List mapList2 = (List) lvRows.get(Tuples.pairOf(groupId, key));
                            List rowsFiltered = mapList2 != null ? mapList2 : EmptyLists.INSTANCE;
                            if (!rowsFiltered.isEmpty()) {
                                boolean invalid = false;
                                for (Object o : rowsFiltered) {
                                    if (Intrinsics.areEqual(((Map) o).get(HWUtils.decode(new byte[]{}, new byte[]{})), Boolean.TRUE)) {
                                        invalid = true;
                                        break;
                                    }
                                }
                                Object threshold = ((Map) rowsFiltered.get(0)).get(HWUtils.decode(new byte[]{}, new byte[]{}));
                                Number thresholdNumber = threshold instanceof Number ? (Number) threshold : null;
                                // The hit flag is true when any matching row has the flag field
                                // TRUE. Only the won amount is added to kwSum, and hit keys are
                                // then listed once each after the label.
                                Triple triple2 = computeAmounts(n, thresholdNumber != null ? thresholdNumber.doubleValue() : d, v, invalid);
                                kwSum += ((Number) triple2.first).intValue();
                                if (invalid) {
                                    hitItems.add(key);
                                }
                            }
                        }
                    }
                }
                ArrayList validLabels = new ArrayList<>();
                for (Object o : CollectionUtils2.distinct(hitItems)) {
                    if (((String) o).length() > 0) {
                        validLabels.add(o);
                    }
                }
                if (!validLabels.isEmpty()) {
                    lines.add("<span style='color:#d32f2f;'>" + escapeHtml(label + "" + CollectionUtils2.joinToString(validLabels, HWUtils.decode(new byte[]{}, new byte[]{}), null, 62)) + "</span>");
                } else {
                    lines.add(escapeHtml(label));
                }
            }
        }

        // Totals
        int finalTotal = (int) Math.rint(sumAll * v / 100.0d);
        int finalSum = sumAll - kwSum - finalTotal;
        // The total flag only adds the footer lines; the returned map carries the figures either
        // way.
        if (total) {
            lines.add("");
            lines.add(escapeHtml(StringReplacer.repeat("-", 20)));
            lines.add(escapeHtml("总收：" + sumAll));
            lines.add(escapeHtml("总中：" + kwSum));
            lines.add(escapeHtml("总返水：" + finalTotal));
            String colorCss = finalSum >= 0 ? "#2e7d32" : "#d32f2f";
            lines.add("<span style='color:" + colorCss + ";'>" + escapeHtml("输赢：" + finalSum) + "</span>");
        }

        // Lines are joined with "<br>", so normalize turns them back into newlines and strips the
        // highlight spans for the plain preview.
        String reportText = AppUtils.wrap("", CollectionUtils2.joinToString(lines, "<br>", null, 62), "");
        String preview = normalize(reportText);
        return CapacityUtils.mapOf(new Pair[]{
                Tuples.pairOf("html", reportText),
                Tuples.pairOf(HWUtils.decode(new byte[]{}, new byte[]{}), preview),
                Tuples.pairOf("has_draw", Boolean.TRUE),
                Tuples.pairOf(HWUtils.decode(new byte[]{}, new byte[]{}), sumAll),
                Tuples.pairOf("total_win", kwSum),
                Tuples.pairOf(HWUtils.decode(new byte[]{}, new byte[]{}), finalTotal),
                Tuples.pairOf(HWUtils.decode(new byte[]{}, new byte[]{}), finalSum)});
    }

    /**
     * Returns whether every required count is reached by the available counts.
     */
    public static boolean hasRequiredCounts(LinkedHashMap available, Map required) {
        HWUtils.decode(new byte[]{}, new byte[]{});
        HWUtils.decode(new byte[]{}, new byte[]{});
        if (!required.isEmpty()) {
            for (Map.Entry entry : (Set<Map.Entry>) required.entrySet()) {
                String key = (String) entry.getKey();
                int needed = ((Number) entry.getValue()).intValue();
                Integer have = (Integer) available.get(key);
                if ((have != null ? have.intValue() : 0) >= needed) {
                    continue;
                }
                return false;
            }
        }
        return true;
    }

    /**
     * Computes the gained amount, the percentage fee and the resulting balance for one count.
     */
    public static Triple computeAmounts(int count, double rate, double percent, boolean hit) {
        // Rounding uses Math.rint, which rounds halves to even, and the int cast caps results at
        // the int range. For example, count 100, rate 1.95 and percent 2 with a hit give (195, 2,
        // 97); a miss gives (0, 2, -98).
        int gained;
        if (hit) {
            gained = (int) Math.rint(count * rate);
        } else {
            gained = 0;
        }
        int delta = hit ? gained - count : -count;
        int fee = (int) Math.rint(count * percent / 100.0);
        Integer first = gained;
        Integer second = fee;
        Integer third = delta + fee;
        return new Triple(first, second, third);
    }

    // ---- members the slices call that none of them declares ----

    // The draw's special number as its two-digit text ("" without a draw); see readNodeValue.
    public static String readEscapedText(JsonMap draw) {
        return readNodeValue(JsonMap.as(draw, DataNode.class));
    }

    // The key RuleMatcher caches a draw under: its special number (empty when the draw has none).
    public static String placementKey(JsonMap draw) {
        return readEscapedText(draw);
    }

    // Settles one bet line (its field map) against a draw with the odds settings: the buildResultMap map.
    public static LinkedHashMap evaluate(Map fields, JsonMap draw, JsonMap odds) {
        return buildResultMap(fields, JsonMap.as(draw, JsonObject.class), JsonMap.as(odds, JsonObject.class));
    }

    // The plain-text report (the three-map buildReport).
    public static String buildPlainText(Map counts, Map namedCounts, Map groups) {
        return buildReport(counts, namedCounts, groups);
    }

    // The per-position lines ("k=sum" summed per position) of a report.
    public static ArrayList reportLines(Map groups) {
        return formatGroups(groups);
    }

    /**
     * Produces the same lines as reportLines; both delegate to formatGroups.
     */
    public static ArrayList buildSummaryLines(Map groups) {
        return formatGroups(groups);
    }

    // A zodiac or other name in its one written form (another name becomes the name it stands for).
    public static String normalizeName(String name) {
        return normalizeKey(name);
    }

    // The keys a bet line is counted under in a report (see collectKeys).
    public static Set buildKeywords(Map line) {
        return collectKeys(line);
    }

    // The bet lines of a report as field maps (a stored line gives its toMap()).
    public static ArrayList collectRows(List lines) {
        // Elements of any other type are dropped without notice. A Map is added as the same
        // object, while a JsonMap is copied into a new LinkedHashMap; the input order is kept.
        ArrayList rows = new ArrayList(lines.size());
        for (Object line : lines) {
            if (line instanceof Map) {
                rows.add(line);
            } else if (line instanceof Rank) {
                rows.add(((Rank) line).toMap());
            } else if (line instanceof JsonMap) {
                rows.add(new LinkedHashMap(((JsonMap) line).map));
            }
        }
        return rows;
    }

    // Whether a bet line's stake is spread over its numbers (a 特码组, or a 特码 of a named group): a hit wins
    // the stake / the count of its numbers x the odds.
    public static boolean containsKeyword(Map line) {
        Object play = line.get("play_type");
        Object value = line.get("target_value");
        // A null play_type gives false, 特码组 always gives true, and any other play depends on
        // isExcluded with the mode that resolveMode derives from the same line.
        return play != null && (play.toString().equals("特码组")
                || isExcluded(play.toString(), resolveMode(line), value != null ? value.toString() : ""));
    }
}
