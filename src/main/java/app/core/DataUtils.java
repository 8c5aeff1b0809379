/*
 * Settles bet records against a draw and formats what each bet matched. buildResultMap reads one
 * bet map (play_type, targets, amount, target_kind, target_value, position) and picks a branch by
 * play name and target kind. That branch decides the win and, for combination plays, counts the
 * total and winning ways; the method then applies any 本命 or special-number boost and returns
 * payout, net, rebate and profit in an ordered map. buildPayload takes the same bet map and draw
 * and joins, with commas, the targets the draw confirms, falling back to checked zodiac names and
 * then to the raw targets. uniqCleanSort and groupSums are independent list helpers, while the
 * static fields and short wrappers give the inherited CharNames tables and helpers the names these
 * methods use.
 */
package app.core;

import com.github.megatronking.stringfog.xor.StringFogImpl;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import kotlin.jvm.internal.Intrinsics;

// The slices DataUtils, DataUtils.2 and DataUtils.3 of the Kotlin object SettlementCore (see CharNames).
public final class DataUtils extends CharNames {

    /**
     * The static block does not assign this field, so it stays null until some caller sets it;
     * because it is not final, any code can replace it at run time.
     */
    public static Config CFG;

    /**
     * Play name copied from CharNames. In both buildResultMap and buildPayload, a bet with this
     * name and kind "tail" is handled as a tail-digit bet.
     */
    public static final String KEYWORD_ALL;
    public static final DataUtils INSTANCE;
    /**
     * Maps play names to the draw-number kind passed to collectNumbers and extractByType, for
     * example the key looked up for "平特" or "二中二".
     */
    public static final Map lookupTable;
    /**
     * Maps play names to the entry-group key passed to collectEntries for zodiac-style targets;
     * buildPayload also uses it to choose the group of allowed names.
     */
    public static final Map aliasMap;
    /**
     * fuKeys, typeKeys and specialWords all hold the same CharNames.fixedKeys set object, so they
     * always agree; in buildResultMap this set selects the combination branch and its payout
     * formula.
     */
    public static final Set fuKeys;
    /**
     * Play names that get single-zodiac, single-number and 本命-bonus handling in buildResultMap,
     * and the sorted drawn-number selection in buildPayload.
     */
    public static final Set altKeys;
    public static final TextPattern primaryPattern;
    public static final TextPattern secondaryPattern;
    public static final Set typeKeys;
    /**
     * Pattern strings that buildPayload tests against the filtered target_value when it contains a
     * non-digit character.
     */
    public static final ArrayList patterns;
    public static final TextPattern service;

    // The 连肖 play names (AppConstants' name for fuKeys).
    public static final Set specialWords;

    // The DataUtils slices' names for the tables of CharNames.
    static {
        // Each assignment copies a reference from CharNames, whose static initialization completes
        // before this subclass's, so these fields receive whatever CharNames holds after its own
        // initializer.
        KEYWORD_ALL = CharNames.KEYWORD_ALL;
        INSTANCE = new DataUtils();
        lookupTable = CharNames.nameTable;
        aliasMap = CharNames.aliasTable;
        fuKeys = CharNames.fixedKeys;
        altKeys = CharNames.altKeys;
        primaryPattern = CharNames.FIRST_PASS_REGEX;
        secondaryPattern = CharNames.SECOND_PASS_REGEX;
        typeKeys = CharNames.fixedKeys;
        patterns = CharNames.patterns;
        service = CharNames.FIRST_PASS_REGEX;
        // Reads fuKeys, so this assignment must stay after the one that sets fuKeys.
        specialWords = fuKeys;
    }

    /**
     * Counts the distinct entries that, after StringUtils.limit(..., 2), consist
     * only of digits and parse to a value from 1 to 49 (inclusive).
     */
    public static int uniqCleanSort(List<?> list) {
        // Uniq digits (as strings) between 1 and 49 inclusive
        Set<String> seen = new LinkedHashSet<String>();
        // Elements pass through String.valueOf, so a null element becomes the text "null" and
        // fails the digit test below.
        for (int k = 0; k < list.size(); k++) {
            String raw = String.valueOf(list.get(k));
            // Only the value returned by StringUtils.limit(raw, 2) is examined and stored, so the
            // digit and range tests apply to that shortened form.
            String trimmed = StringUtils.limit(raw, 2);
            // check all chars are digits
            boolean allDigits = true;
            // An empty string leaves allDigits true here, and the decision is then left to
            // IntParser.parseOrNull.
            for (int i = 0; i < trimmed.length(); i++) {
                char ch = trimmed.charAt(i);
                // Character.isDigit accepts any Unicode decimal digit, not only ASCII 0–9.
                if (!Character.isDigit(ch)) { allDigits = false; break; }
            }
            if (allDigits) {
                Integer v = IntParser.parseOrNull(trimmed);
                // v < 50 makes 49 the upper bound, and v >= 1 excludes 0 and negative values.
                if (v != null && v >= 1 && v < 50) {
                    // The string is stored, not the parsed number, so "07" and "7" count as two
                    // entries. For ["07", "7", "50", "7"] the set ends as {"07", "7"} and the
                    // result is 2, provided limit leaves these short strings unchanged.
                    seen.add(trimmed);
                }
            }
        }
        return seen.size();
    }

    /**
     * Builds cumulative counts of keys grouped by some number from 1 to 7.
     * Input example:
     *  Map<Integer, List<String>> data = ...;
     *  each entry maps group -> list of lines like "k=123"
     */
    public static LinkedHashMap<Integer, List<String>> groupSums(Map<Integer, List<String>> data) {
        ByteUtils.combine(new byte[]{},
                new byte[]{});
        // Counts: group -> key -> total
        Map<Integer, Map<String, Integer>> counts = new LinkedHashMap<Integer, Map<String, Integer>>();
        // Keys: group -> keys in first-seen order
        Map<Integer, List<String>> keys = new LinkedHashMap<Integer, List<String>>();

        // Groups are visited in the iteration order of data. Groups that keep at least one valid
        // line appear in the result in that same order.
        for (Map.Entry<Integer, List<String>> e : data.entrySet()) {
            Integer k = e.getKey();
            // Only groups 1 to 7 are kept; a null key throws here when it is unboxed.
            if (k < 1 || k >= 8) continue;
            List<String> lines = e.getValue();
            for (String item : lines) {
                // Each line is normalized first, and lines without '=' are dropped before they are
                // split.
                String left = StringUtils.normalize(item).toString();
                if (!(StringUtils.containsChar(left, '='))) continue;
                // The key and value come from StringUtils.keyOf and valueAfter on the normalized
                // line, and each is normalized again.
                String key = StringUtils.normalize(StringUtils.keyOf(left)).toString();
                String val = StringUtils.normalize(StringUtils.valueAfter(left)).toString();
                // A line such as "=5" yields an empty key and is skipped; a non-numeric value such
                // as "a=x" is skipped at the next check.
                if (key.length() == 0) continue;
                Integer add = IntParser.parseOrNull(val);
                if (add == null) continue;

                // ensure maps exist
                Map<String, Integer> m = counts.get(k);
                // A group's map and key list are created only on its first valid line, so a group
                // whose lines are all invalid never appears in counts, keys or the result.
                if (m == null) {
                    m = new LinkedHashMap<String, Integer>();
                    counts.put(k, m);
                }
                List<String> ks = keys.get(k);
                if (ks == null) {
                    ks = new ArrayList<String>();
                    keys.put(k, ks);
                }
                // track insert order of keys
                if (!m.containsKey(key)) ks.add(key);

                Integer prev = m.get(key);
                // Example: group 3 with lines "a=2", "b=5", "a=4" gives totals a=6 and b=5, and
                // the output ["a=6", "b=5"]. Sums use int arithmetic, so very large totals wrap
                // around.
                m.put(key, (prev == null ? 0 : prev) + add);
            }
        }

        // Groups are taken from keys, which holds exactly the groups that received a valid line.
        Iterable<Integer> groups = ListConverter.toList(keys.keySet());
        int capacity = MathUtil.capacityFor(CollectionUtil.sizeEstimate(groups, 10));
        // The initial capacity is never below 16; it affects only performance, not contents.
        LinkedHashMap<Integer, List<String>> out = new LinkedHashMap<Integer, List<String>>(capacity < 16 ? 16 : capacity);
        for (Integer k : groups) {
            List<String> ks = keys.get(k);
            ArrayList<String> lines = new ArrayList<String>(CollectionUtil.sizeEstimate(ks, 10));
            for (String prefix : ks) {
                // Unboxing is safe here because every key in ks was put into counts.get(k) in the
                // same step.
                int sum = counts.get(k).get(prefix);
                lines.add(prefix + "=" + sum);
            }
            out.put(k, lines);
        }
        return out;
    }

    /**
     * 根据投注记录与赔率配置判断是否中奖并计算派彩、盈亏，返回结算字段映射。
     * @param entry 投注数据映射
     * @param config 开奖配置
     * @param multipliers 赔率配置
     * @return 构建的结果映射
     */
    public static LinkedHashMap buildResultMap(Map entry, JsonObject config, JsonObject multipliers) {
        // A missing play_type becomes "", which matches none of the literal play names in the
        // chain below.
        Object betNameRaw = entry.get("play_type");
        String betName = betNameRaw != null ? betNameRaw.toString() : null;
        if (betName == null) {
            betName = "";
        }

        // targets comes from readList(entry). Every branch below reads it and none changes it.
        List targets = readList(entry);

        Object amountRaw = entry.get("amount");
        Number amountNumber = amountRaw instanceof Number ? (Number) amountRaw : null;
        // A non-Number amount counts as 0, and intValue truncates a fractional amount, so 10.9
        // becomes 10.
        int amount = amountNumber != null ? amountNumber.intValue() : 0;

        // playType is the mode from resolveMode, compared below with "number", "number_set",
        // "derived_attr", "zodiac" and "tail"; target_kind itself is read raw only for
        // isLuckyConnectAlone.
        String playType = resolveMode(entry);

        Object resultKeyRaw = entry.get("target_value");
        String resultKey = resultKeyRaw != null ? resultKeyRaw.toString() : null;
        if (resultKey == null) {
            resultKey = "";
        }

        // When excluded is true, a 特码 check after the chain replaces the branch result. The ways
        // counted by the branch are kept, so the combination payout cases are still tested before
        // the excluded case.
        boolean excluded = isExcluded(betName, playType, resultKey);

        boolean isLuckyConnectAlone = false;
        if (Intrinsics.areEqual(betName, "特码组")) {
            Object betRuleRaw = entry.get("target_kind");
            // Marks a 特码组 bet on numbers, whose winnings are later split over
            // countSmallNumbers(targets).
            isLuckyConnectAlone = Intrinsics.areEqual(betRuleRaw != null ? betRuleRaw.toString() : null,
                    "number");
        }

        // isValidEntry lets a bet of another name take the 平特 number branch and the fixed win
        // multiplier. isThirtySix gates the altKeys number branch and the 本命 number bonus.
        boolean isValidEntry = isValidEntry(entry);
        boolean isThirtySix = isValidEntry2(entry);

        Map oddsTable = OddsConfig.TABLE;
        // 默认使用本命赔率，未触发本命加成时改为玩法赔率
        double appliedOdds = OddsConfig.getBenmingOdds(multipliers);

        boolean isLucky = Intrinsics.areEqual(betName, "定位");
        double defaultFactor = 1.0;

        boolean isWin = false;
        // odds has no initializer. Every branch of the chain below, including the final else,
        // assigns it, as Java's definite-assignment check requires.
        double odds;
        double unitStake = 0.0;
        // These stay 0 outside the combination branches. A totalWays above 0 is what later selects
        // the ways-based payout formulas.
        long winWays = 0L;
        long specialWays = 0L;
        long totalWays = 0L;

        // Positional bet: compares the bet with the drawn entry at the bet's position and uses the
        // 定位 odds.
        if (isLucky) {
            Object indexRaw = entry.get("position");
            Number indexNumber = indexRaw instanceof Number ? (Number) indexRaw : null;
            // A missing or non-numeric position becomes 0. When extractByType returns null, the
            // bet stays a loss.
            int index = indexNumber != null ? indexNumber.intValue() : 0;
            odds = getWeight("定位", multipliers);
            ConfigObject selected = extractByType(config, index);
            if (selected != null) {
                String selectedValue = selected.optString("number", "");
                // Both the drawn number and each target go through StringUtils.takeLast(…, 2), so
                // the two sides are compared in the same form.
                String selectedTail = StringUtils.takeLast(selectedValue, 2);
                if (Intrinsics.areEqual(playType, "number")
                        && !targets.isEmpty()) {
                    for (Object target : targets) {
                        if (Intrinsics.areEqual(StringUtils.takeLast(String.valueOf(target), 2), selectedTail)) {
                            isWin = true;
                            break;
                        }
                    }
                } else if (Intrinsics.areEqual(playType, "number_set")
                        && !targets.isEmpty()) {
                    ArrayList<String> tails = new ArrayList<>(CollectionSizes.sizeOrDefault(targets, 10));
                    for (Object target : targets) {
                        tails.add(StringUtils.takeLast(String.valueOf(target), 2));
                    }
                    isWin = CollectionUtils2.toSet(tails).contains(selectedTail);
                } else if (Intrinsics.areEqual(playType, "derived_attr")) {
                    Object fieldNameRaw = entry.get("target_attr");
                    String fieldName = fieldNameRaw != null ? fieldNameRaw.toString() : null;
                    if (fieldName == null) {
                        fieldName = "";
                    }
                    Object fieldValueRaw = entry.get("target_value");
                    String fieldValue = fieldValueRaw != null ? fieldValueRaw.toString() : null;
                    if (fieldValue == null) {
                        fieldValue = "";
                    }
                    if (fieldName.length() > 0 && fieldValue.length() > 0) {
                        // For 分类肖, target_value names a group in GroupRegistry, and the bet wins
                        // when the drawn entry's zodiac belongs to it; an unknown group name is a
                        // loss.
                        if (Intrinsics.areEqual(fieldName, "分类肖")) {
                            String member = selected.optString("zodiac", "");
                            List group = (List) GroupRegistry.groups().get(fieldValue);
                            isWin = group != null && group.contains(member);
                        } else {
                            isWin = Intrinsics.areEqual(selected.optString(fieldName, ""), fieldValue);
                        }
                    }
                }
            }
        } else if (Intrinsics.areEqual(betName, "特码")
                && targets.size() == 1) {
            odds = getWeight(betName, multipliers);
            String text = readEscapedText(config);
            isWin = Intrinsics.areEqual(StringUtils.takeLast(String.valueOf(targets.get(0)), 2), text);
        } else if (Intrinsics.areEqual(betName, "特码组")
                && !targets.isEmpty()
                && Intrinsics.areEqual(playType, "number")) {
            odds = getWeight(betName, multipliers);
            String text = readEscapedText(config);
            // An empty draw text makes this bet a loss without scanning the targets.
            if (text.length() > 0 && !targets.isEmpty()) {
                for (Object target : targets) {
                    if (Intrinsics.areEqual(StringUtils.takeLast(String.valueOf(target), 2), text)) {
                        isWin = true;
                        break;
                    }
                }
            }
        } else if (altKeys.contains(betName) && !targets.isEmpty()
                && Intrinsics.areEqual(playType, "zodiac")
                && !isValidEntry) {
            odds = getWeight(betName, multipliers);
            String alias = (String) aliasMap.get(betName);
            List entries = collectEntries(alias == null
                    ? StringDecryptor.decrypt(new byte[]{}, new byte[]{}) : alias, config);
            LinkedHashMap counts = LangUtils.countEach(new ListGrouping(entries, 3));
            // The requirement {first target: 1} is passed to coversCounts together with the drawn
            // counts.
            ValuePair firstTarget = ScoreUtils.newPair(normalizeToken(String.valueOf(targets.get(0))), 1);
            Map required = Collections.singletonMap(firstTarget.first, firstTarget.second);
            isWin = coversCounts(counts, required);
        } else if (altKeys.contains(betName) && !targets.isEmpty()
                && Intrinsics.areEqual(playType, "number")
                && isThirtySix && !isValidEntry) {
            odds = getWeight(betName, multipliers);
            Set numbers = collectNumbers("all", config);
            List<Integer> parsed = new ArrayList<>();
            for (Object target : targets) {
                Integer number = IntParser.parseIntOrNull(String.valueOf(target));
                if (number != null) {
                    parsed.add(number);
                }
            }
            for (Integer number : parsed) {
                if (numbers.contains(number.intValue())) {
                    isWin = true;
                    break;
                }
            }
        } else if (Intrinsics.areEqual(betName, KEYWORD_ALL) && !targets.isEmpty()
                && Intrinsics.areEqual(playType, "tail")) {
            odds = getWeight(betName, multipliers);
            String key = (String) lookupTable.get("平特尾");
            Set numbers = collectNumbers(key == null
                    ? StringDecryptor.decrypt(new byte[]{}, new byte[]{}) : key, config);
            // 取配置号码的尾数
            List<Integer> tails = new ArrayList<>(CollectionSizes.sizeOrDefault(numbers, 10));
            for (Number number : (Iterable<Number>) numbers) {
                tails.add(Integer.valueOf(number.intValue() % 10));
            }
            Set tailSet = CollectionUtils2.toSet(tails);
            List<Integer> digits = new ArrayList<>();
            for (Object target : targets) {
                Integer number = IntParser.parseIntOrNull(String.valueOf(target));
                if (number != null) {
                    int value = number;
                    if (value >= 0 && value < 10) {
                        digits.add(number);
                    }
                }
            }
            for (Integer digit : digits) {
                if (tailSet.contains(digit.intValue())) {
                    isWin = true;
                    break;
                }
            }
        } else if (Intrinsics.areEqual(betName, "平码")
                && !targets.isEmpty()) {
            // The zodiac form of 平码 reads ping_ma_xiao_odds from the odds config instead of
            // calling getWeight; it uses 2.0 when that value is missing or NaN. Any target found
            // among the "normal" entries wins.
            if (Intrinsics.areEqual(playType, "zodiac")) {
                double configured = multipliers.optDouble("ping_ma_xiao_odds", 2.0);
                odds = Double.isNaN(configured) ? 2.0 : configured;
                Set sides = CollectionUtils2.toSet(collectEntries("normal", config));
                for (Object target : targets) {
                    if (sides.contains(normalizeToken(String.valueOf(target)))) {
                        isWin = true;
                        break;
                    }
                }
            } else {
                // The number form wins when any parseable target is among the draw numbers of the
                // kind mapped for 平码.
                odds = getWeight(betName, multipliers);
                String key = (String) lookupTable.get("平码");
                Set numbers = collectNumbers(key == null
                        ? StringDecryptor.decrypt(new byte[]{}, new byte[]{}) : key, config);
                List<Integer> parsed = new ArrayList<>();
                for (Object target : targets) {
                    Integer number = IntParser.parseIntOrNull(String.valueOf(target));
                    if (number != null) {
                        parsed.add(number);
                    }
                }
                for (Integer number : parsed) {
                    if (numbers.contains(number.intValue())) {
                        isWin = true;
                        break;
                    }
                }
            }
        } else if ((Intrinsics.areEqual(betName, "平特") || isValidEntry)
                && !targets.isEmpty()
                && Intrinsics.areEqual(playType, "number")) {
            odds = getWeight("平特", multipliers);
            String key = (String) lookupTable.get("平特");
            Set numbers = collectNumbers(key == null
                    ? StringDecryptor.decrypt(new byte[]{}, new byte[]{}) : key, config);
            List<Integer> parsed = new ArrayList<>();
            for (Object target : targets) {
                Integer number = IntParser.parseIntOrNull(String.valueOf(target));
                if (number != null) {
                    parsed.add(number);
                }
            }
            for (Integer number : parsed) {
                if (numbers.contains(number.intValue())) {
                    isWin = true;
                    break;
                }
            }
        } else if (fuKeys.contains(betName) && !targets.isEmpty()
                && Intrinsics.areEqual(playType, "zodiac")) {
            // 组合玩法：按组合数拆分单注金额，并统计中奖注数与含特殊号码的注数
            odds = getWeight(betName, multipliers);
            // A play missing from PlayRules.COMBO_SIZES gets size 0. That skips the ways
            // calculation and leaves the bet a loss with all ways at 0.
            Integer comboSizeRaw = (Integer) PlayRules.COMBO_SIZES.get(betName);
            int comboSize = comboSizeRaw != null ? comboSizeRaw : 0;
            String alias = (String) aliasMap.get(betName);
            List entries = collectEntries(alias == null
                    ? StringDecryptor.decrypt(new byte[]{}, new byte[]{}) : alias, config);
            LinkedHashMap counts = LangUtils.countEach(new ListGrouping(entries, 4));
            List<String> picks = new ArrayList<>();
            Set<String> seen = new LinkedHashSet<>();
            for (Object target : targets) {
                String token = normalizeToken(String.valueOf(target));
                // Empty tokens and repeats are dropped, so picks holds distinct normalized targets
                // in first-seen order.
                if (token.length() != 0 && !seen.contains(token)) {
                    seen.add(token);
                    picks.add(token);
                }
            }
            int size = picks.size();
            if (comboSize > 0 && size >= comboSize) {
                totalWays = binomial(size, comboSize);
                // Example: comboSize 2, four distinct picks and amount 60 give totalWays C(4,2) =
                // 6 and unitStake 10.0.
                unitStake = totalWays > 0L ? (double) amount / totalWays : 0.0;
                List<String> hits = new ArrayList<>();
                for (String pick : picks) {
                    Integer count = (Integer) counts.get(pick);
                    // A pick is a hit when it appears at least once among the drawn entries of the
                    // alias group.
                    if ((count != null ? count.intValue() : 0) > 0) {
                        hits.add(pick);
                    }
                }
                int hitCount = hits.size();
                // Continuing the example, three hits give winWays C(3,2) = 3; fewer hits than
                // comboSize give 0.
                winWays = hitCount >= comboSize ? binomial(hitCount, comboSize) : 0L;
                if (winWays > 0L) {
                    boolean hasAlias = false;
                    for (String hit : hits) {
                        if (matchesAlias(hit)) {
                            hasAlias = true;
                            break;
                        }
                    }
                    // Only the first hit matching the 本命 zodiac is considered. Removing it from
                    // the hits, C(hits − 1, comboSize − 1) counts the winning combinations that
                    // include it, for example C(2,1) = 2 of the 3 above.
                    if (hasAlias) {
                        hitCount--;
                        specialWays = binomial(hitCount, comboSize - 1);
                    }
                }
                isWin = winWays > 0L;
            }
        } else if (Intrinsics.areEqual(betName, "二中二")
                || Intrinsics.areEqual(betName, "中二")) {
            odds = getWeight(Intrinsics.areEqual(betName, "中二")
                    ? "二中二" : betName, multipliers);
            String key = (String) lookupTable.get("二中二");
            if (key == null) {
                key = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            }
            String alias = (String) aliasMap.get("二中二");
            if (alias == null) {
                alias = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            }
            // Non-number form: tokens are matched as multisets, so each target token counts at
            // most as often as it appears among the drawn entries. Example: wanted {A: 2, B: 1}
            // against available {A: 1, B: 1} gives 1 + 1 = 2 matches, which is enough to win.
            if (!Intrinsics.areEqual(playType, "number")) {
                List entries = collectEntries(alias, config);
                LinkedHashMap available = LangUtils.countEach(new ListGrouping(entries, 5));
                int matched = 0;
                for (Object item : LangUtils.countEach(new ListGrouping(targets, 6)).entrySet()) {
                    Map.Entry countEntry = (Map.Entry) item;
                    String token = (String) countEntry.getKey();
                    int wanted = ((Number) countEntry.getValue()).intValue();
                    Integer count = (Integer) available.get(token);
                    matched += Math.min(count != null ? count.intValue() : 0, wanted);
                }
                isWin = matched >= 2;
            } else {
                // Number form: targets are parsed, limited to 1–49 and de-duplicated in order.
                // Each pair of picks is one way.
                Set numbers = collectNumbers(key, config);
                List<Integer> picks = new ArrayList<>();
                Set<Integer> seen = new LinkedHashSet<>();
                for (Object target : targets) {
                    Integer number = IntParser.parseIntOrNull(String.valueOf(target));
                    if (number != null) {
                        int value = number;
                        if (1 <= value && value < 50 && !seen.contains(number)) {
                            seen.add(number);
                            picks.add(number);
                        }
                    }
                }
                int size = picks.size();
                if (size >= 2) {
                    // Example: five picks and amount 100 give totalWays C(5,2) = 10 and unitStake
                    // 10.0. Three hits among them give winWays C(3,2) = 3.
                    totalWays = binomial(size, 2);
                    unitStake = totalWays > 0L ? (double) amount / totalWays : 0.0;
                    int hitCount = 0;
                    for (Integer pick : picks) {
                        // hitCount counts the picks found among the drawn numbers; the negative
                        // test fires only if the counter overflows.
                        if (numbers.contains(pick.intValue()) && ++hitCount < 0) {
                            CollectionErrors.throwCountOverflow();
                            throw null;
                        }
                    }
                    winWays = hitCount >= 2 ? binomial(hitCount, 2) : 0L;
                    isWin = winWays > 0L;
                }
            }
        } else if (Intrinsics.areEqual(betName, "三中二")
                && targets.size() >= 3) {
            odds = getWeight(betName, multipliers);
            String key = (String) lookupTable.get("三中二");
            if (key == null) {
                key = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            }
            String alias = (String) aliasMap.get("三中二");
            if (alias == null) {
                alias = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            }
            if (Intrinsics.areEqual(playType, "number")) {
                Set numbers = collectNumbers(key, config);
                List<Integer> picks = new ArrayList<>();
                Set<Integer> seen = new LinkedHashSet<>();
                for (Object target : targets) {
                    Integer number = IntParser.parseIntOrNull(String.valueOf(target));
                    if (number != null) {
                        int value = number;
                        if (1 <= value && value < 50 && !seen.contains(number)) {
                            seen.add(number);
                            picks.add(number);
                        }
                    }
                }
                int size = picks.size();
                if (size >= 3) {
                    totalWays = binomial(size, 3);
                    unitStake = totalWays > 0L ? (double) amount / totalWays : 0.0;
                    int hitCount = 0;
                    for (Integer pick : picks) {
                        if (numbers.contains(pick.intValue()) && ++hitCount < 0) {
                            CollectionErrors.throwCountOverflow();
                            throw null;
                        }
                    }
                    // 中二注数乘以未中号码数，再加上中三注数
                    long pairWays = hitCount >= 2 ? binomial(hitCount, 2) : 0L;
                    // Example: five picks with three hits give pairWays 3 × 2 misses = 6, plus
                    // C(3,3) = 1, so 7 of the C(5,3) = 10 triples win.
                    int missCount = size - hitCount;
                    winWays = pairWays * (missCount >= 1 ? missCount : 0L)
                            + (hitCount >= 3 ? binomial(hitCount, 3) : 0L);
                    isWin = winWays > 0L;
                }
            } else {
                List entries = collectEntries(alias, config);
                LinkedHashMap available = LangUtils.countEach(new ListGrouping(entries, 7));
                int matched = 0;
                for (Object item : LangUtils.countEach(new ListGrouping(targets, 8)).entrySet()) {
                    Map.Entry countEntry = (Map.Entry) item;
                    String token = (String) countEntry.getKey();
                    int wanted = ((Number) countEntry.getValue()).intValue();
                    Integer count = (Integer) available.get(token);
                    matched += Math.min(count != null ? count.intValue() : 0, wanted);
                }
                isWin = matched >= 2;
            }
        } else if (Intrinsics.areEqual(betName, "三中三")
                && targets.size() >= 3) {
            odds = getWeight(betName, multipliers);
            String key = (String) lookupTable.get("三中三");
            if (key == null) {
                key = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            }
            String alias = (String) aliasMap.get("三中三");
            if (alias == null) {
                alias = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            }
            if (Intrinsics.areEqual(playType, "number")) {
                Set numbers = collectNumbers(key, config);
                List<Integer> picks = new ArrayList<>();
                Set<Integer> seen = new LinkedHashSet<>();
                for (Object target : targets) {
                    Integer number = IntParser.parseIntOrNull(String.valueOf(target));
                    if (number != null) {
                        int value = number;
                        if (1 <= value && value < 50 && !seen.contains(number)) {
                            seen.add(number);
                            picks.add(number);
                        }
                    }
                }
                int size = picks.size();
                if (size >= 3) {
                    totalWays = binomial(size, 3);
                    unitStake = totalWays > 0L ? (double) amount / totalWays : 0.0;
                    int hitCount = 0;
                    for (Integer pick : picks) {
                        if (numbers.contains(pick.intValue()) && ++hitCount < 0) {
                            CollectionErrors.throwCountOverflow();
                            throw null;
                        }
                    }
                    winWays = hitCount >= 3 ? binomial(hitCount, 3) : 0L;
                    isWin = winWays > 0L;
                }
            } else {
                List entries = collectEntries(alias, config);
                LinkedHashMap available = LangUtils.countEach(new ListGrouping(entries, 9));
                int matched = 0;
                for (Object item : LangUtils.countEach(new ListGrouping(targets, 10)).entrySet()) {
                    Map.Entry countEntry = (Map.Entry) item;
                    String token = (String) countEntry.getKey();
                    int wanted = ((Number) countEntry.getValue()).intValue();
                    Integer count = (Integer) available.get(token);
                    matched += Math.min(count != null ? count.intValue() : 0, wanted);
                }
                // The non-number form needs three multiset matches.
                isWin = matched >= 3;
            }
        } else if (Intrinsics.areEqual(betName, "连码")
                && targets.size() >= 2
                && Intrinsics.areEqual(playType, "number")) {
            odds = getWeight(betName, multipliers);
            String key = (String) lookupTable.get("连码");
            Set numbers = collectNumbers(key == null
                    ? StringDecryptor.decrypt(new byte[]{}, new byte[]{}) : key, config);
            // 所有号码都须在配置号码内才算中奖
            boolean allHit = true;
            // A target that fails to parse, or any target missing from the numbers, makes the bet
            // lose; repeats and out-of-range values are not filtered.
            for (Object target : targets) {
                Integer number = IntParser.parseIntOrNull(String.valueOf(target));
                if (number == null || !numbers.contains(number)) {
                    allHit = false;
                    break;
                }
            }
            isWin = allHit;
        } else {
            // A bet that matched no branch stays a loss with odds 1.0.
            odds = 1.0;
        }

        boolean won;
        // Excluded bets ignore the branch result. They win at the 特码 odds when any target's
        // two-character tail equals the draw text.
        if (excluded) {
            odds = getWeight("特码", multipliers);
            String text = readEscapedText(config);
            won = false;
            if (text.length() > 0) {
                for (Object target : targets) {
                    if (Intrinsics.areEqual(StringUtils.takeLast(String.valueOf(target), 2), text)) {
                        won = true;
                        break;
                    }
                }
            }
        } else {
            won = isWin;
        }

        // 本命/特殊号码加成
        boolean benmingBoost = false;
        boolean boosted = false;
        double bonusFactor = 1.0;
        double extraFactor = 1.0;
        double specialOdds = odds;
        // Boosts here apply only to winning zodiac bets; other bets can get only the 本命 number
        // bonus in the else part.
        if (won && Intrinsics.areEqual(playType, "zodiac")) {
            boolean aliasTarget = false;
            // A winning 平码 zodiac bet that names the 本命 zodiac has its payout scaled by 0.9 at the
            // 平码 payout step.
            if (Intrinsics.areEqual(betName, "平码")) {
                for (Object target : targets) {
                    if (matchesAlias(String.valueOf(target))) {
                        aliasTarget = true;
                        break;
                    }
                }
            }
            if (aliasTarget) {
                bonusFactor = 0.9;
                extraFactor = 1.0;
                boosted = true;
            } else if (altKeys.contains(betName) && !targets.isEmpty()) {
                // For altKeys zodiac bets, the boost applies when the first target is the 本命
                // zodiac.
                benmingBoost = matchesAlias(String.valueOf(targets.get(0)));
            } else if (fuKeys.contains(betName) && specialWays > 0L) {
                Map specialTable = OddsConfig.TABLE;
                specialOdds = OddsConfig.getSpecialOdds(betName, multipliers);
                bonusFactor = specialOdds;
                extraFactor = specialOdds;
                boosted = true;
            }
        } else {
            // Numeric altKeys bets qualify when the bet won, isThirtySix holds, and
            // qualifiesForBonus finds the targets are exactly the 本命 numbers.
            benmingBoost = won && isThirtySix && altKeys.contains(betName) && qualifiesForBonus(targets);
        }
        // Only a 本命 boost keeps the benming odds read at the start as appliedOdds; in every other
        // case appliedOdds is reset to the branch odds.
        if (benmingBoost) {
            bonusFactor = appliedOdds;
            extraFactor = appliedOdds;
            boosted = true;
        } else {
            appliedOdds = odds;
        }

        String[] comboPlays = new String[4];
        comboPlays[0] = "二中二";
        comboPlays[1] = "中二";
        comboPlays[2] = "三中二";
        comboPlays[3] = "三中三";

        int payout;
        // The first matching case sets the payout, so the order matters: combination number plays,
        // combination zodiac plays, excluded bets, isValidEntry bets, 特码组 numbers, 平码 zodiac, then
        // any other win.
        if (SetFactory.setOf(comboPlays).contains(betName) && totalWays > 0L
                && Intrinsics.areEqual(playType, "number")) {
            // Payout is winWays × unitStake × appliedOdds, rounded with Math.rint (halves go to
            // even); for example 3 ways × 10.0 × 8.5 = 255. A losing bet has winWays 0 and pays 0.
            payout = (int) Math.rint(winWays * unitStake * appliedOdds);
        } else if (fuKeys.contains(betName) && totalWays > 0L
                && Intrinsics.areEqual(playType, "zodiac")) {
            // Special ways pay at specialOdds and the rest at odds. For example, 2 special ways
            // and 1 plain way at unitStake 10.0 pay 20 × specialOdds + 10 × odds.
            payout = (int) Math.rint(specialWays * unitStake * specialOdds
                    + (winWays - specialWays) * unitStake * odds);
        } else if (won && excluded) {
            // The stake is split evenly over countSmallNumbers(targets): amount 100, count 4 and
            // odds 40 pay 100 / 4 × 40 = 1000. A count of 0 pays on the whole amount.
            int count = countSmallNumbers(targets);
            payout = (int) (count > 0
                    ? Math.rint((double) amount / count * appliedOdds)
                    : Math.rint(amount * appliedOdds));
        } else if (won && isValidEntry) {
            // The multiplier defaults to 4.0 and falls back to 4.0 when the configured value is
            // NaN, zero or negative.
            double configured = multipliers.optDouble("ping_te_number_win_multiplier", 4.0);
            double factor = !Double.isNaN(configured) && configured > 0.0 ? configured : 4.0;
            payout = (int) Math.rint(amount * appliedOdds * factor);
        } else if (won && isLuckyConnectAlone) {
            int count = countSmallNumbers(targets);
            payout = (int) (count > 0
                    ? Math.rint((double) amount / count * appliedOdds)
                    : Math.rint(amount * appliedOdds));
        } else if (won && Intrinsics.areEqual(betName, "平码")
                && Intrinsics.areEqual(playType, "zodiac")) {
            // bonusFactor is 1.0 unless the 本命 rule above set it to 0.9.
            payout = (int) Math.rint(amount * appliedOdds * bonusFactor);
        } else if (won) {
            payout = (int) Math.rint(amount * appliedOdds);
        } else {
            payout = 0;
        }

        // Payout includes the stake, so a win nets payout − amount and a loss nets −amount.
        int net = won ? payout - amount : -amount;
        // The rebate is a percentage of the stake, paid whether the bet wins or loses. For
        // example, amount 100 at 1.5 percent gives 1.5, which Math.rint rounds to 2.
        int rebate = (int) Math.rint(amount * multipliers.optDouble("global_rebate_percent",
                0.0) / 100.0);
        int profit = net + rebate;

        String sourceTextKey = "source_text";
        Object sourceTextRaw = entry.get("source_text");
        String sourceText;
        // A null entry value and a null from toString both become "".
        if (sourceTextRaw == null || (sourceText = sourceTextRaw.toString()) == null) {
            sourceText = "";
        }
        String sourceNumberKey = "position";
        Object sourceNumberRaw = entry.get("position");
        Number sourceNumber = sourceNumberRaw instanceof Number ? (Number) sourceNumberRaw : null;
        String extraKey = "target_value";
        Object extraValue = entry.get("target_value");

        // The entries keyed through StringDecryptor hold, in order: the branch odds, the bonus
        // factor, the extra factor, the boosted flag, the rebate, the net, the profit, and finally
        // unitStake. Both factors report 1.0 when no boost applied.
        ValuePair[] pairs = {
                ScoreUtils.newPair("is_win", won),
                ScoreUtils.newPair("amount", amount),
                ScoreUtils.newPair("applied_odds", appliedOdds),
                ScoreUtils.newPair(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), odds),
                ScoreUtils.newPair(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), !boosted ? 1.0 : bonusFactor),
                ScoreUtils.newPair(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), boosted ? extraFactor : defaultFactor),
                ScoreUtils.newPair(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), boosted),
                ScoreUtils.newPair("win_amount", payout),
                ScoreUtils.newPair(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), rebate),
                ScoreUtils.newPair(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), net),
                ScoreUtils.newPair(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), profit),
                ScoreUtils.newPair("play_type", betName),
                ScoreUtils.newPair(sourceTextKey, sourceText),
                ScoreUtils.newPair(sourceNumberKey, sourceNumber != null ? sourceNumber.intValue() : 0),
                ScoreUtils.newPair("target_kind", playType),
                ScoreUtils.newPair("targets", targets),
                ScoreUtils.newPair(extraKey, extraValue == null ? "" : extraValue),
                ScoreUtils.newPair("total_ways", (int) totalWays),
                ScoreUtils.newPair("win_ways", (int) winWays),
                ScoreUtils.newPair(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), unitStake)};
        // Sized for the twenty pairs above. Insertion order is kept, so the map lists the fields
        // in that order.
        LinkedHashMap result = new LinkedHashMap<>(CapacityUtils.mapCapacity(20));
        for (ValuePair pair : pairs) {
            result.put(pair.first, pair.second);
        }
        // The two optional fields are copied only when present in the entry, and they come after
        // the fixed fields.
        Object rawDate = entry.get(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        if (rawDate != null) {
            result.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), rawDate);
        }
        Object rawIssue = entry.get(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        if (rawIssue != null) {
            result.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), rawIssue);
        }
        return result;
    }


// Members used here but declared in the other parts of this class:
//   public static Set readIntSet(DataNode n)
//   public static List collectEntries(String s, DataNode n)
//   public static boolean isValidEntry(Map map)
//   public static Set readIntegers(DataNode n)
//   public static Set extractByType(String s, DataNode n)
//   public static String readEscapedText(DataNode n)
//   public static String normalizeName(String s)
    // Selects entries according to the settings in the map and joins them; when nothing is
    // selected it falls back to the name list, then to the tag list.
    public static String buildPayload(Map map, JsonObject n) {
        // fog supplies the fallback keys used when a lookup table has no entry for a play.
        StringFogImpl fog = FogStrings.fog;
        Object typeValue = map.get("play_type");
        String type;
        if (typeValue != null) {
            type = typeValue.toString();
        } else {
            type = null;
        }
        if (type == null) {
            type = "";
        }
        // Targets that are not a List give an empty id list. Each id is the
        // TextHelper.firstChars(…, 2) form of its target.
        Object rawIds = map.get("targets");
        Iterable idSource;
        if (rawIds instanceof List) {
            idSource = (List) rawIds;
        } else {
            idSource = null;
        }
        List emptyList = EmptyValues.LIST;
        List abbrIds;
        if (idSource != null) {
            ArrayList shortened = new ArrayList<>(SizeHints.sizeOrDefault(idSource, 10));
            abbrIds = shortened;
            for (Object id : idSource) {
                shortened.add(TextHelper.firstChars(String.valueOf(id), 2));
            }
        } else {
            abbrIds = emptyList;
        }
        Object rawValue = map.get("target_value");
        String valueText;
        if (rawValue != null) {
            valueText = rawValue.toString();
        } else {
            valueText = null;
        }
        if (valueText == null) {
            valueText = "";
        }
        // text is the draw text. hasMeal and allMeals hold the readIntegers and readIntSet numbers
        // formatted as two digits (7 becomes "07"), so they can be compared with the two-character
        // ids.
        String text = readEscapedText(n);
        Iterable mealNums = readIntegers(n);
        ArrayList formattedMeals = new ArrayList<>(SizeHints.sizeOrDefault(mealNums, 10));
        Iterator iterator = mealNums.iterator();
        while (iterator.hasNext()) {
            int number = ((Number) iterator.next()).intValue();
            String format = "%02d";
            formattedMeals.add(String.format(format, Arrays.copyOf(new Object[]{number}, 1)));
        }
        Set hasMeal = CollectionOps.toSet(formattedMeals);
        Iterable allMealNums = readIntSet(n);
        ArrayList formattedAll = new ArrayList<>(SizeHints.sizeOrDefault(allMealNums, 10));
        Iterator allIterator = allMealNums.iterator();
        while (allIterator.hasNext()) {
            int number = ((Number) allIterator.next()).intValue();
            String format = "%02d";
            formattedAll.add(String.format(format, Arrays.copyOf(new Object[]{number}, 1)));
        }
        Set allMeals = CollectionOps.toSet(formattedAll);
        // target_value is replaced by the parser's value when parsed.flag is set, then filtered
        // character by character. The result is used only by the pattern test below.
        ParseResult parsed = ValueParser.parse(valueText);
        CharView chars = TextHelper.charsOf(parsed.flag ? parsed.value : valueText);
        CharFilter filter = new CharFilter(25);
        String filtered = SequenceOps.join(new FilteredChars(chars, true, filter), "", null, 62);
        String[] menuNames = new String[3];
        menuNames[0] = "特码";
        menuNames[1] = "特码组";
        menuNames[2] = "特串";
        Collection collection;
        // Each stage assigns collection and leaves the labeled block with break select. Reaching
        // the end of the block means no stage applied, and the result is empty.
        select: {
            if (ArrayHelper.asCollection(menuNames).contains(type)) {
                Object mode = map.get("target_kind");
                if (Intrinsics.areEqual(mode != null ? mode.toString() : null,
                        "number") && filtered.length() > 0) {
                    // Only the first non-digit character matters: the patterns are tested once,
                    // and the inner break ends the scan whether or not one matched. An all-digit
                    // value skips the test.
                    for (int i = 0; i < filtered.length(); i++) {
                        if (!Character.isDigit(filtered.charAt(i))) {
                            boolean matched = false;
                            int size = patterns.size();
                            for (int j = 0; j < size; j++) {
                                if (TextHelper.matches(filtered, (String) patterns.get(j), false)) {
                                    matched = true;
                                    break;
                                }
                            }
                            // On a pattern match, the payload is the draw text only if some target
                            // id equals it. Otherwise it is empty, and the name and tag stages
                            // below take over.
                            if (matched) {
                                if (text.length() > 0 && abbrIds.contains(text)) {
                                    collection = ListFactory.of(text);
                                } else {
                                    collection = emptyList;
                                }
                                break select;
                            }
                            break;
                        }
                    }
                }
            }
            String[] singleMenuNames = new String[2];
            singleMenuNames[0] = "特码";
            singleMenuNames[1] = "特码组";
            // 特码 and 特码组 return the draw text alone when it is non-empty, without checking the
            // targets; an empty text ends in the empty result.
            if (ArrayHelper.asCollection(singleMenuNames).contains(type)) {
                if (text.length() > 0) {
                    collection = ListFactory.of(text);
                    break select;
                }
            } else if (type.equals("平码")) {
                ArrayList kept = new ArrayList<>();
                for (Object id : abbrIds) {
                    if (hasMeal.contains(id)) {
                        kept.add(id);
                    }
                }
                collection = kept;
                break select;
            } else if (type.equals("特串")) {
                if (text.length() > 0) {
                    ArrayList kept = new ArrayList<>();
                    for (Object id : abbrIds) {
                        if (Intrinsics.areEqual(TextHelper.firstChars((String) id, 2), text)) {
                            kept.add(id);
                        }
                    }
                    collection = kept;
                    break select;
                }
            } else {
                // altKeys bets for which isValidEntry holds keep the ids found among the
                // readIntSet numbers, de-duplicated and sorted.
                if (altKeys.contains(type) && isValidEntry(map) && !abbrIds.isEmpty()) {
                    ArrayList kept = new ArrayList<>();
                    for (Object id : abbrIds) {
                        if (allMeals.contains(id)) {
                            kept.add(id);
                        }
                    }
                    collection = CollectionOps.toList(CollectionOps.sorted(CollectionOps.distinct(kept)));
                    break select;
                }
                // Tail bets list drawn numbers rather than targets. Digit-only targets are parsed
                // back to plain text ("07" becomes "7"), and each draw number whose last digit is
                // among them is kept. Example: targets ["3", "07"] and draw numbers {"13", "27",
                // "40"} give "13" and "27".
                if (type.equals(KEYWORD_ALL)) {
                    Object mode = map.get("target_kind");
                    if (Intrinsics.areEqual(mode != null ? mode.toString() : null,
                            "tail")) {
                        Object rawDigits = map.get("targets");
                        Iterable digitSource;
                        if (rawDigits instanceof List) {
                            digitSource = (List) rawDigits;
                        } else {
                            digitSource = null;
                        }
                        Iterable digitItems = digitSource == null ? emptyList : digitSource;
                        ArrayList digits = new ArrayList<>();
                        for (Object item : digitItems) {
                            String itemText = String.valueOf(item);
                            boolean allDigits = true;
                            for (int i = 0; i < itemText.length(); i++) {
                                if (!Character.isDigit(itemText.charAt(i))) {
                                    allDigits = false;
                                    break;
                                }
                            }
                            if (allDigits) {
                                digits.add(String.valueOf(Integer.parseInt(String.valueOf(item))));
                            }
                        }
                        Set digitSet = CollectionOps.toSet(digits);
                        // Keep the ids whose last decimal digit is one of the requested digits.
                        ArrayList matching = new ArrayList<>();
                        for (Object id : CollectionOps.toList(allMeals)) {
                            String idText = (String) id;
                            Integer number = NumberParser.parseIntOrNull(idText);
                            if (number != null && digitSet.contains(String.valueOf(number.intValue() % 10))) {
                                matching.add(idText);
                            }
                        }
                        collection = matching;
                        break select;
                    }
                }
                // target_kind is compared as a raw object, so only a value equal to the string
                // "number" matches. 中二 uses the 二中二 number kind.
                if (ArrayHelper.asCollection(new String[]{"二中二", "中二", "三中二", "三中三", "连码"}).contains(type)
                        && Intrinsics.areEqual(map.get("target_kind"),
                        "number")) {
                    String key = type.equals("中二")
                            ? "二中二" : type;
                    String mapped = (String) lookupTable.get(key);
                    Iterable typedNums = extractByType(mapped == null
                            ? fog.decrypt(new byte[]{}, new byte[]{}) : mapped, n);
                    ArrayList formattedTyped = new ArrayList<>(SizeHints.sizeOrDefault(typedNums, 10));
                    Iterator typedIterator = typedNums.iterator();
                    while (typedIterator.hasNext()) {
                        int number = ((Number) typedIterator.next()).intValue();
                        String format = "%02d";
                        formattedTyped.add(String.format(format, Arrays.copyOf(new Object[]{number}, 1)));
                    }
                    Set typedSet = CollectionOps.toSet(formattedTyped);
                    ArrayList kept = new ArrayList<>();
                    for (Object id : abbrIds) {
                        if (typedSet.contains(id)) {
                            kept.add(id);
                        }
                    }
                    collection = kept;
                    break select;
                }
            }
            collection = emptyList;
        }
        // A non-empty selection is joined with commas and returned at once.
        if (!collection.isEmpty()) {
            return ""
                    .concat(CollectionOps.join(collection,
                    ",", null, 62));
        }
        // Second stage, only for target_kind "zodiac": targets are trimmed, blanks are dropped,
        // and names are normalized with normalizeName.
        Object nameMode = map.get("target_kind");
        boolean useNames = Intrinsics.areEqual(nameMode != null ? nameMode.toString() : null,
                "zodiac");
        List picked = EmptyValues.LIST;
        if (useNames) {
            Object rawCategory = map.get("play_type");
            String category;
            if (rawCategory != null) {
                category = rawCategory.toString();
            } else {
                category = null;
            }
            if (category == null) {
                category = "";
            }
            Object rawNames = map.get("targets");
            Iterable nameSource;
            if (rawNames instanceof List) {
                nameSource = (List) rawNames;
            } else {
                nameSource = null;
            }
            List names;
            if (nameSource != null) {
                ArrayList normalized = new ArrayList<>();
                names = normalized;
                for (Object item : nameSource) {
                    if (item != null) {
                        String trimmed = TextHelper.trim(item.toString()).toString();
                        if (trimmed.length() > 0) {
                            normalized.add(normalizeName(trimmed));
                        }
                    }
                }
            } else {
                names = picked;
            }
            if (!names.isEmpty()) {
                // The group of allowed names depends on the play: "normal" for 平码; the alias group
                // for altKeys plays, fixed-key plays and the two- or three-number plays (中二 counts
                // as 二中二); "all" otherwise.
                String groupKey;
                if (category.equals("平码")) {
                    groupKey = "normal";
                } else if (altKeys.contains(category)) {
                    groupKey = (String) aliasMap.get(category);
                    if (groupKey == null) {
                        groupKey = fog.decrypt(new byte[]{}, new byte[]{});
                    }
                } else if (typeKeys.contains(category)) {
                    groupKey = (String) aliasMap.get(category);
                    if (groupKey == null) {
                        groupKey = fog.decrypt(new byte[]{}, new byte[]{});
                    }
                } else if (ArrayHelper.asCollection(new String[]{"二中二", "中二", "三中二", "三中三"}).contains(category)) {
                    groupKey = (String) aliasMap.get(category.equals("中二")
                            ? "二中二" : category);
                    if (groupKey == null) {
                        groupKey = fog.decrypt(new byte[]{}, new byte[]{});
                    }
                } else {
                    groupKey = "all";
                }
                Set allowed = CollectionOps.toSet(collectEntries(groupKey, n));
                ArrayList unique = new ArrayList<>();
                picked = unique;
                // Names outside the allowed group are dropped and repeats removed, keeping
                // first-seen order.
                for (Object name : names) {
                    if (allowed.contains(name) && !unique.contains(name)) {
                        unique.add(name);
                    }
                }
            }
        }
        if (!picked.isEmpty()) {
            return ""
                    .concat(CollectionOps.join(picked,
                    ",", null, 62));
        }
        // Last stage: non-blank trimmed targets, de-duplicated and sorted, returned without any
        // check against the draw.
        Object rawTags = map.get("targets");
        Iterable tagSource;
        if (rawTags instanceof List) {
            tagSource = (List) rawTags;
        } else {
            tagSource = null;
        }
        List tags = emptyList;
        if (tagSource != null) {
            ArrayList trimmedTags = new ArrayList<>();
            tags = trimmedTags;
            for (Object item : tagSource) {
                if (item != null) {
                    String trimmed = TextHelper.trim(item.toString()).toString();
                    if (trimmed.length() > 0) {
                        trimmedTags.add(trimmed);
                    }
                }
            }
        }
        if (!tags.isEmpty()) {
            List sortedTags = CollectionOps.sorted(CollectionOps.distinct(tags));
            return ""
                    .concat(CollectionOps.join(sortedTags, ",",
                    null, 62));
        }
        // Reached only when every stage is empty, for example when targets is missing or holds
        // only blanks.
        return FogStrings.fog.decrypt(new byte[]{}, new byte[]{});
    }

    // ---- members the slices call that none of them declares ----

    // Whether a 平特 line bets on a number (see isValidRecord).
    public static boolean isValidEntry(Map line) {
        // buildResultMap and buildPayload both call this name; isValidRecord makes the decision.
        return isValidRecord(line);
    }

    // The draw object at a position: 1 … 6 the normal numbers, 7 the special number (see selectNode).
    public static JsonObject extractByType(JsonObject draw, int position) {
        // JsonMap.as views the draw as a DataNode before selectNode picks the entry.
        // buildResultMap passes 0 when the bet has no position.
        return selectNode(JsonMap.as(draw, DataNode.class), position);
    }

    // A bet target in the written form of the draw's names (trimmed, another name becomes its zodiac).
    public static String normalizeToken(String token) {
        // Trimming happens before normalizeName, so surrounding spaces never reach the name
        // lookup.
        return normalizeName(StringUtils.trim(token).toString());
    }

    /**
     * buildResultMap calls this with the drawn entry counts and a one-entry requirement of count 1
     * for the first target; hasRequiredCounts gives the answer.
     */
    public static boolean coversCounts(LinkedHashMap available, Map required) {
        return hasRequiredCounts(available, required);
    }

    // The drawn numbers of a kind ("special", "normal", "all"); see extractByType(String, JsonMap).
    public static Set collectNumbers(String kind, JsonObject draw) {
        // Callers pass an int to contains on the returned set; it is boxed to Integer, so a match
        // needs Integer elements.
        return extractByType(kind, draw);
    }

    // Whether a target is the year's own zodiac (本命).
    public static boolean matchesAlias(String target) {
        // The target is normalized like other tokens before isDefaultKey tests it, so surrounding
        // spaces do not change the result.
        return isDefaultKey(normalizeToken(target));
    }

    // Whether the numbers of a 平特 line are exactly the numbers of the year's own zodiac (本命).
    public static boolean qualifiesForBonus(List targets) {
        List benming = (List) CharTables.zodiacIndex.get(CharTables.zodiacLabel);
        // A missing 本命 list, or a target list that hasExpectedSize rejects, gives false before any
        // parsing.
        if (benming == null || !hasExpectedSize(targets)) {
            return false;
        }
        // Each target is trimmed and parsed; a single unparseable or non-本命 number makes the
        // answer false.
        for (Object target : targets) {
            Integer number = IntParser.parseIntOrNull(StringUtils.trim(String.valueOf(target)).toString());
            if (number == null || !benming.contains(number)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Delegates to readIntegerSet with the same draw.
     */
    public static Set readIntegers(JsonMap draw) {
        return readIntegerSet(draw);
    }
}
