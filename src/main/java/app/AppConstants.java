/*
 * Builds reply texts from a JSON record of a draw and works out payout formulas for bet lines.
 * buildResponse lower-cases the requested mode and picks a layout. Most layouts first try
 * checkDirectAnswer and emptyResultNote, then build a header through findValue and buildSuffix.
 * Some then add per-entry blocks from buildEntryLines. Others walk the raw result text line by
 * line, using stripFormatting, isHeadingLine and isValueLine to sort the lines.
 * buildDetailedReport merges the default odds table with caller overrides and passes each value
 * line to calculateOptions. All strings and patterns sit in static final fields set once at class
 * load and shared by every method.
 */
package app;

import app.core.*;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import kotlin.jvm.internal.Intrinsics;

/**
 * 应用常量与通用业务逻辑
 */
public final class AppConstants {
    /**
     * Mode names that buildResponse compares with the trimmed, lower-cased mode. A branch is
     * reachable only if its constant equals its own lower-case form. fullMode is also used by
     * checkDirectAnswer as a field key.
     */
    public static final String overviewMode = StringDecryptor.IMPL.decrypt(new byte[]{}, new byte[]{});
    public static final String summaryMode = StringDecryptor.IMPL.decrypt(new byte[]{}, new byte[]{});
    public static final String fullMode = StringDecryptor.IMPL.decrypt(new byte[]{}, new byte[]{});
    public static final String bodyMode = StringDecryptor.IMPL.decrypt(new byte[]{}, new byte[]{});
    public static final String listMode = StringDecryptor.IMPL.decrypt(new byte[]{}, new byte[]{});
    public static final String tableMode = StringDecryptor.IMPL.decrypt(new byte[]{}, new byte[]{});
    public static final String answerMode = StringDecryptor.IMPL.decrypt(new byte[]{}, new byte[]{});
    /**
     * A trimmed line equal to this tag is turned into blankMarker by stripFormatting. In
     * buildResponse's default branch it also resets the current block.
     */
    public static final String separatorTag = StringDecryptor.IMPL.decrypt(new byte[]{}, new byte[]{});
    /**
     * stripFormatting returns this for separator and skip lines, and isHeadingLine accepts it, so
     * those lines end up as headings instead of values.
     */
    public static final String blankMarker = StringDecryptor.IMPL.decrypt(new byte[]{}, new byte[]{});
    /**
     * sectionTitle and headingTitle are the heading lines that buildDetailedReport inserts before
     * value lines. Each is added at most once per report.
     */
    public static final String sectionTitle = StringDecryptor.IMPL.decrypt(new byte[]{}, new byte[]{});
    public static final String headingTitle = StringDecryptor.IMPL.decrypt(new byte[]{}, new byte[]{});
    /**
     * Appended after every non-empty group of calculateOptions output in buildDetailedReport, so
     * each bet line's result block is closed off.
     */
    public static final String endMarker = StringDecryptor.IMPL.decrypt(new byte[]{}, new byte[]{});
    /**
     * promptKey and notice replace a pending heading that matches hintPatterns or tailPatterns
     * when buildDetailedReport writes it out.
     */
    public static final String promptKey = StringDecryptor.IMPL.decrypt(new byte[]{}, new byte[]{});
    public static final String notice = StringDecryptor.IMPL.decrypt(new byte[]{}, new byte[]{});
    /**
     * Used two ways: as a literal to search for in isValueLine, and as the text that
     * stripFormatting replaces.
     */
    public static final String cleanupPattern = StringDecryptor.IMPL.decrypt(new byte[]{}, new byte[]{});
    /**
     * Every member is static and there are no instance fields, so this single instance carries no
     * state.
     */
    public static final AppConstants INSTANCE = new AppConstants();
    /**
     * These four patterns classify heading lines. Each is tested with matches on the trimmed line,
     * in isHeadingLine and in the two report walkers.
     */
    public static final TextPattern skipPatterns = new TextPattern(StringDecryptor.IMPL.decrypt(new byte[]{}, new byte[]{}));
    public static final TextPattern dropPatterns = new TextPattern(StringDecryptor.IMPL.decrypt(new byte[]{}, new byte[]{}));
    public static final TextPattern hintPatterns = new TextPattern(StringDecryptor.IMPL.decrypt(new byte[]{}, new byte[]{}));
    public static final TextPattern tailPatterns = new TextPattern(StringDecryptor.IMPL.decrypt(new byte[]{}, new byte[]{}));
    /**
     * Last test in isValueLine, applied with containsMatchIn, so a match anywhere in the line is
     * enough.
     */
    public static final TextPattern wordPatterns = new TextPattern(StringDecryptor.IMPL.decrypt(new byte[]{}, new byte[]{}));
    /**
     * findAnswer applies this with matchEntire to each source, and group 1 of the match becomes
     * the answer.
     */
    public static final TextPattern lookupRules = new TextPattern(StringDecryptor.IMPL.decrypt(new byte[]{}, new byte[]{}));
    /**
     * If this pattern occurs in a bet line, calculateOptions skips the combo path. When no play
     * name matches, it also selects the fallback play key.
     */
    public static final TextPattern exclusionRules = new TextPattern(StringDecryptor.IMPL.decrypt(new byte[]{}, new byte[]{}));
    /**
     * Group 1 of the first match is parsed as the base rate.
     */
    public static final TextPattern tokenRules = new TextPattern(StringDecryptor.IMPL.decrypt(new byte[]{}, new byte[]{}));
    /**
     * Group 1 of the first match is a rate that overrides the tokenRules value.
     */
    public static final TextPattern percentRules = new TextPattern(StringDecryptor.IMPL.decrypt(new byte[]{}, new byte[]{}));
    /**
     * Group 1 of the first match is parsed as an integer count. A positive count multiplies the
     * general formula and triggers the zodiac combination path.
     */
    public static final TextPattern countRules = new TextPattern(StringDecryptor.IMPL.decrypt(new byte[]{}, new byte[]{}));
    /**
     * calculateOptions tests the stripped query with matches. A match excludes the combo path and
     * can select the fallback play key.
     */
    public static final TextPattern sumRules = new TextPattern(StringDecryptor.IMPL.decrypt(new byte[]{}, new byte[]{}));

    // ==================== 文本处理 ====================

    /**
     * 清理文本
     */
    public static String normalizeText(String text) {
        // The trimmed text is used unless it is null or empty, in which case a fixed constant
        // takes its place.
        String trimmed = TextHelper.trimmed(new byte[]{}, new byte[]{}, text, text);
        if (StringUtils.isNullOrEmpty(trimmed)) {
            trimmed = StringDecryptor.IMPL.decrypt(new byte[]{}, new byte[]{});
        }
        return TextHelper.prefixed("", trimmed);
    }

    /**
     * 获取空结果提示
     */
    public static String emptyResultNote(JsonObject data) {
        // Returns null when findAnswer finds nothing, which buildResponse reads as "go on to the
        // next step". Otherwise the trimmed answer, or a fixed fallback if trimming left nothing,
        // is wrapped by TextHelper.surround with a fixed two-line notice.
        String answer = findAnswer(data);
        if (answer == null) return null;

        String cleaned = TextHelper.trimText(new byte[]{}, new byte[]{}, answer);
        if (StringUtils.isNullOrEmpty(cleaned)) {
            cleaned = StringDecryptor.IMPL.decrypt(new byte[]{}, new byte[]{});
        }
        return TextHelper.surround("", cleaned,
               "\u8fd8\u672a\u51fa\u7ed3\u679c\n\u8bf7\u66f4\u65b0\u7ed3\u679c\u518d\u67e5");
    }

    // ==================== 文本构建 ====================

    /**
     * 构建摘要文本
     */
    public static String buildReport(JsonObject data) {
        // The three values are looked up by findValue: first in the nested item list by item name,
        // then in a top-level field. Each is then put on its own line after a fixed first line. A
        // missing value becomes the empty default string, so it leaves an empty line instead of
        // being skipped.
        String lottery = findValue(data, StringDecryptor.IMPL.decrypt(new byte[]{}, new byte[]{}),
                                StringDecryptor.IMPL.decrypt(new byte[]{}, new byte[]{}));
        String issue = findValue(data, StringDecryptor.IMPL.decrypt(new byte[]{}, new byte[]{}),
                                StringDecryptor.IMPL.decrypt(new byte[]{}, new byte[]{}));
        String draw = findValue(data, StringDecryptor.IMPL.decrypt(new byte[]{}, new byte[]{}),
                                StringDecryptor.IMPL.decrypt(new byte[]{}, new byte[]{}));
        String suffix = buildSuffix(data);

        StringBuilder sb = new StringBuilder();
        sb.append(StringDecryptor.IMPL.decrypt(new byte[]{}, new byte[]{}));
        sb.append("\n").append(lottery);
        sb.append("\n").append(issue);
        sb.append("\n").append(draw);
        sb.append("\n").append(suffix);
        return sb.toString();
    }

    /**
     * 判断是否需要补充信息
     */
    public static boolean hasMissingInfo(JsonObject data) {
        // Four checks run in order, and the first that holds returns true: a boolean field, a
        // fixed marker in the trimmed text, any true element in a flag array, and any value line
        // in the text.
        if (data.getBoolean(StringDecryptor.IMPL.decrypt(new byte[]{}, new byte[]{}), false)) {
            return true;
        }

        String raw = data.getString(StringDecryptor.IMPL.decrypt(new byte[]{}, new byte[]{}), "");
        String text = TextHelper.trimmed(new byte[]{}, new byte[]{}, raw, raw);
        if (StringUtils.containsText(text, StringDecryptor.IMPL.decrypt(new byte[]{}, new byte[]{}), false)) {
            return true;
        }

        JsonArray flags = data.getArray(StringDecryptor.IMPL.decrypt(new byte[]{}, new byte[]{}));
        if (flags != null) {
            int size = flags.values.size();
            for (int i = 0; i < size; i++) {
                boolean flag = false;
                // getBoolean can throw on an element that is not a boolean. The exception is
                // swallowed, so that element counts as false and the scan goes on.
                try {
                    flag = flags.getBoolean(i);
                } catch (Exception ignored) {
                }
                if (flag) return true;
            }
        }

        // Each line goes through stripFormatting before isValueLine. Separator and skip lines
        // become blankMarker, which is then judged like any other line.
        LineIterator lines = new LineIterator(text);
        while (lines.hasNext()) {
            String line = (String) lines.next();
            if (isValueLine(stripFormatting(line))) {
                return true;
            }
        }

        return false;
    }

    // ==================== 赔率计算 ====================

    /**
     * 计算赔率
     */
    public static List calculateOptions(String line, JsonObject oddsMap,
                                           String orderText, JsonObject lotteryData) {
        // cleaned comes from TextHelper.trimmed over orderText and line. An empty result, or one
        // starting with a fixed prefix, gives an empty list, which buildDetailedReport treats as
        // "nothing to append".
        String cleaned = TextHelper.trimmed(new byte[]{}, new byte[]{}, orderText, line);
        List emptyList = EmptyValues.INSTANCE;
        if (cleaned.isEmpty()) return emptyList;
        if (TextHelper.startsWithText(StringDecryptor.IMPL, new byte[]{}, new byte[]{}, cleaned)) {
            return emptyList;
        }

        // query is cleaned with a fixed prefix removed and then trimmed. It is used for play-name
        // matching, zodiac detection and reparsing on the combo path.
        String query = StringUtils.trim(StringUtils.stripPrefix(cleaned,
                StringDecryptor.IMPL.decrypt(new byte[]{}, new byte[]{}))).toString();

        Double rate = null;

        // Each of the three rule patterns reads group 1 of its first match in cleaned. Any of
        // rate, percentRate or specialCount can stay null when its pattern does not match.
        RegexMatch tokenMatch = tokenRules.find(cleaned, 0);
        if (tokenMatch != null) {
            String tokenStr = (String) ((GroupValues) tokenMatch.groupValues()).get(1);
            if (tokenStr != null) rate = NumberParser.parseDouble(tokenStr);
        }

        Double percentRate = null;
        RegexMatch percentMatch = percentRules.find(cleaned, 0);
        if (percentMatch != null) {
            String percentStr = (String) ((GroupValues) percentMatch.groupValues()).get(1);
            if (percentStr != null) percentRate = NumberParser.parseDouble(percentStr);
        }

        Integer specialCount = null;
        RegexMatch countMatch = countRules.find(cleaned, 0);
        if (countMatch != null) {
            String countStr = (String) ((GroupValues) countMatch.groupValues()).get(1);
            if (countStr != null) specialCount = IntParser.parseInt(countStr);
        }

        // 百分比写法优先于普通倍率
        if (percentRate != null) {
            rate = percentRate;
        }

        // With no query, no rate, or a rate of zero or less, the line is only echoed back as a
        // one-element list and no formula is produced.
        if (query.isEmpty() || rate == null || rate <= 0.0) {
            return Lists.singleton(cleaned);
        }

        double rateValue = rate;

        // The combo path is tried only when no percent, count or exclusion pattern occurs and the
        // query is not in the sumRules form.
        if (!percentRules.containsMatchIn(cleaned) &&
            !countRules.containsMatchIn(cleaned) &&
            !sumRules.matches(query) &&
            !exclusionRules.containsMatchIn(cleaned)) {
            // The rate must be a positive whole number. For example, 3.0 gives comboSize 3 and
            // goes on, while 2.5 casts to 2, fails the equality test and skips the combo path.
            int comboSize = (int) rateValue;
            if (comboSize == rateValue && comboSize > 0) {
                RegexMatch comboMatch = PatternMatcher.find(TextHelper.patternText(StringDecryptor.IMPL,
                        new byte[]{}, new byte[]{}, cleaned), 0, cleaned);
                if (comboMatch != null) {
                    String numseq = (String) ((GroupValues) comboMatch.groupValues()).get(1);
                    if (numseq != null) {
                        // Only the first two characters of the captured sequence are used as the
                        // number text.
                        String numbers = StringUtils.takeFirst(numseq, 2);
                        if (numbers != null) {
                            // The query is reparsed with the combo size appended. The path
                            // continues only if exactly one entry comes back and it holds a
                            // keyword with at least one valid id.
                            List parsed = BetQueryParser.parseQuery(query + comboSize);
                            Map entry = (Map) (parsed.size() == 1 ? parsed.get(0) : null);
                            if (entry != null && DataUtils.containsKeyword(entry)) {
                                int n = DataUtils.countValidIds(entry);
                                if (n > 0) {
                                    // JsonObject.put takes the value first and the key second, as
                                    // in buildDetailedReport. So wrapper maps numsKey to an object
                                    // whose fixed key holds the two-character number text.
                                    JsonObject wrapper = new JsonObject();
                                    String numsKey = StringDecryptor.IMPL.decrypt(new byte[]{}, new byte[]{});
                                    JsonObject nums = new JsonObject();
                                    nums.put(numbers, StringDecryptor.IMPL.decrypt(new byte[]{}, new byte[]{}));
                                    wrapper.put(nums, numsKey);

                                    LinkedHashMap result = DataUtils.buildResultMap(entry, wrapper, oddsMap);

                                    // The result map must have Boolean.TRUE under a fixed key and
                                    // a numeric count. Odds come from the result if they are
                                    // numeric, and otherwise from DataUtils.getWeight over the
                                    // passed odds map.
                                    if (Intrinsics.areEqual(result.get(StringDecryptor.IMPL.decrypt(new byte[]{}, new byte[]{})),
                                            Boolean.TRUE)) {
                                        Object countValue = result.get(StringDecryptor.IMPL.decrypt(new byte[]{}, new byte[]{}));
                                        Number combcnt = countValue instanceof Number ? (Number) countValue : null;
                                        if (combcnt != null) {
                                            int totalAmount = combcnt.intValue();
                                            Object oddsValue = result.get(StringDecryptor.IMPL.decrypt(new byte[]{}, new byte[]{}));
                                            Number oddsNumber = oddsValue instanceof Number ? (Number) oddsValue : null;
                                            double odds = oddsNumber != null
                                                    ? oddsNumber.doubleValue()
                                                    : DataUtils.getWeight(StringDecryptor.IMPL.decrypt(new byte[]{}, new byte[]{}), oddsMap);

                                            if (!Double.isNaN(odds) && odds > 0) {
                                                // Example: comboSize 3, n 5, odds 2.5 and a count of
                                                // 10 give "3/5*2.5=10". The figure after "=" is the
                                                // count from the result map, not a product.
                                                String desc = comboSize + "/" + n + "*" + formatNumber(odds) + "=" + totalAmount;
                                                return wrapResults(lotteryData, cleaned, orderText, Lists.singleton(desc));
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        String specialQuery = StringUtils.trim(StringUtils.stripPrefix(cleaned,
                StringDecryptor.IMPL.decrypt(new byte[]{}, new byte[]{}))).toString();
        String playKey = null;
        int bestKeyLen = 0;
        // Picks the longest play name or alias found in the query. The comparison is strict, so on
        // equal length the first one seen keeps the slot. Aliases shorter than two characters are
        // ignored. Example: a key of length 2 and another key's alias of length 3 both match, so
        // the alias's key wins.
        for (String key : (Set<String>) OddsConfig.playNameKeys.keySet()) {
            if (StringUtils.containsText(specialQuery, key, false) && key.length() > bestKeyLen) {
                bestKeyLen = key.length();
                playKey = key;
            }
            // A key with no entry in the synonym table is treated as having no aliases.
            List aliases = (List) BetParser.expandedSynonyms.get(key);
            if (aliases == null) {
                aliases = emptyList;
            }
            for (String alias : (List<String>) aliases) {
                if (alias.length() >= 2 && StringUtils.containsText(specialQuery, alias, false) && alias.length() > bestKeyLen) {
                    bestKeyLen = alias.length();
                    playKey = key;
                }
            }
        }

        // If no name matched, a sum-form query or an exclusion match falls back to one fixed play
        // key.
        if (playKey == null && (sumRules.matches(specialQuery) || exclusionRules.containsMatchIn(cleaned))) {
            playKey = StringDecryptor.IMPL.decrypt(new byte[]{}, new byte[]{});
        }
        // No play identified, so only the echoed line comes back, because wrapResults always puts
        // cleaned first.
        if (playKey == null) return wrapResults(lotteryData, cleaned, orderText, emptyList);

        double baseOdds = 0.0;
        boolean oddsResolved = false;
        // For one fixed play key, the query characters kept by CharFilter(12) are searched for any
        // animal or age name. If one is found, the odds come from a fixed odds key instead of the
        // play's own mapping.
        if (playKey.equals(StringDecryptor.IMPL.decrypt(new byte[]{}, new byte[]{}))) {
            String zodiacChars = StreamUtils.joinToText(new FilteredStream(StringUtils.charStreamOf(query), true,
                    new CharFilter(12)), "", null, 62);
            if (zodiacChars.length() != 0) {
                boolean found = false;
                for (Object animal : ZodiacData.animalNumbers.keySet()) {
                    if (StringUtils.containsText(zodiacChars, (String) animal, false)) {
                        found = true;
                        break;
                    }
                }
                if (!found) {
                    for (Object ageKey : ZodiacData.ageNameIndex.keySet()) {
                        String ageName = (String) ageKey;
                        if (ageName.length() > 0 && StringUtils.containsText(zodiacChars, ageName, false)) {
                            found = true;
                            break;
                        }
                    }
                }
                if (found) {
                    baseOdds = OddsConfig.lookupOdds(StringDecryptor.IMPL.decrypt(new byte[]{}, new byte[]{}), oddsMap);
                    oddsResolved = true;
                }
            }
        }
        // Otherwise the play key is mapped through OddsConfig.playNameKeys. A play with no mapping
        // gets base odds of 1.0.
        if (!oddsResolved) {
            String oddsKey = StringUtils.isNullOrEmpty(playKey) ? null : (String) OddsConfig.playNameKeys.get(playKey);
            baseOdds = oddsKey == null ? 1.0 : OddsConfig.lookupOdds(oddsKey, oddsMap);
        }

        // NaN odds, or odds of zero or less, mean no formula can be built, so only the echoed line
        // is returned.
        if (Double.isNaN(baseOdds) || baseOdds <= 0) {
            return wrapResults(lotteryData, cleaned, orderText, emptyList);
        }

        // extraMultiplier stays 1.0 unless the query passes isSpecialQuery and the play is one of
        // the listed keys or sets. In that case it is looked up under a fixed odds key.
        double extraMultiplier;
        boolean zodiacQuery = isSpecialQuery(query);
        if (!zodiacQuery) {
            extraMultiplier = 1.0;
        } else if (!playKey.equals(StringDecryptor.IMPL.decrypt(new byte[]{}, new byte[]{}))
                && !DataUtils.specialWords.contains(playKey)
                && !DataUtils.altKeys.contains(playKey)
                && !playKey.equals(StringDecryptor.IMPL.decrypt(new byte[]{}, new byte[]{}))) {
            extraMultiplier = 1.0;
        } else {
            extraMultiplier = OddsConfig.lookupOdds(StringDecryptor.IMPL.decrypt(new byte[]{}, new byte[]{}), oddsMap);
        }

        // The zodiac combination formula needs a special-word play, a positive count and a
        // multiplier other than 1.0. Any case that fails falls through to the general formula.
        if (DataUtils.specialWords.contains(playKey) && specialCount != null && specialCount > 0) {
            if (extraMultiplier != 1.0) {
                double mul = rate;
                int n = specialCount;
                if (zodiacQuery) {
                    Integer M = (Integer) BetParser.comboSizes.get(playKey);
                    if (M != null && M > 0) {
                        int uniqueZodiacCount = 0;
                        // Counts distinct zodiacs in the filtered query by scanning left to right.
                        // At each position the first age name found in map order is taken and
                        // mapped to its zodiac. Otherwise the single character is counted if it is
                        // an animal key. The set removes repeats.
                        String zs = StreamUtils.joinToText(new FilteredStream(StringUtils.charStreamOf(query), true,
                                new CharFilter(11)), "", null, 62);
                        if (!zs.isEmpty()) {
                            Set<String> uniqueSet = new LinkedHashSet<>();
                            int i = 0;
                            while (i < zs.length()) {
                                boolean zodiacMatched = false;
                                for (Map.Entry e : (Set<Map.Entry>) ZodiacData.ageNameIndex.entrySet()) {
                                    String ageKey = (String) e.getKey();
                                    String z = (String) e.getValue();
                                    if (ageKey.length() > 0 && zs.startsWith(ageKey, i)) {
                                        uniqueSet.add(z);
                                        i += ageKey.length();
                                        zodiacMatched = true;
                                        break;
                                    }
                                }
                                if (!zodiacMatched) {
                                    String ch = String.valueOf(zs.charAt(i));
                                    if (ZodiacData.animalNumbers.containsKey(ch)) uniqueSet.add(ch);
                                    i += 1;
                                }
                            }
                            uniqueZodiacCount = uniqueSet.size();
                        }
                        // The count must equal C(unique, M). c2 = C(unique-1, M-1) combinations
                        // get the extra multiplier, and the other s2 do not. Example: 4 zodiacs
                        // and M=2 give C(4,2)=6 and c2=C(3,1)=3, so s2=3. With mul 10, odds 2 and
                        // extra 1.5, the amount is 3*10*2*1.5 + 3*10*2 = 150.
                        if (uniqueZodiacCount >= M) {
                            long nCh = DataUtils.binomial(uniqueZodiacCount, M);
                            if (n == nCh) {
                                int m = M - 1;
                                int s = uniqueZodiacCount - 1;
                                long binomialResult = DataUtils.binomial(s, m);
                                if (binomialResult > 0) {
                                    int c2 = (int) binomialResult;
                                    int s2 = n - c2;
                                    if (s2 >= 0) {
                                        int finalAmount = (int) Math.rint(binomialResult * mul * baseOdds * extraMultiplier
                                                + s2 * mul * baseOdds);
                                        // A part is written only if its count is positive. The
                                        // parts are joined with fixed separators and followed by
                                        // "=" and the amount.
                                        List detailParts = new ArrayList<>();
                                        if (s2 > 0) {
                                            detailParts.add(CollectionUtils.joinToText(Lists.of(new String[]{String.valueOf(s2),
                                                    formatNumber(mul), formatNumber(baseOdds)}),
                                                    StringDecryptor.IMPL.decrypt(new byte[]{36}, new byte[]{}), null, 62));
                                        }
                                        if (c2 > 0) {
                                            detailParts.add(CollectionUtils.joinToText(Lists.of(new String[]{String.valueOf(c2),
                                                    formatNumber(mul), formatNumber(baseOdds), formatNumber(extraMultiplier)}),
                                                    StringDecryptor.IMPL.decrypt(new byte[]{51}, new byte[]{}), null, 62));
                                        }
                                        String detail = CollectionUtils.joinToText(detailParts,
                                                StringDecryptor.IMPL.decrypt(new byte[]{-18}, new byte[]{}), null, 62)
                                                + "=" + finalAmount;
                                        return wrapResults(lotteryData, cleaned, orderText, Lists.singleton(detail));
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // General case: rate times base odds times extra multiplier, times the count when it is
        // positive. Math.rint rounds halves to even. Example: rate 5 and odds 2.5 give 12.5, which
        // becomes 12.
        double totalOdds = baseOdds * extraMultiplier;
        int finalAmount;
        if (specialCount != null && specialCount > 0) {
            finalAmount = (int) Math.rint(rate * totalOdds * specialCount);
        } else {
            finalAmount = (int) Math.rint(rate * totalOdds);
        }

        // The formula always lists rate and base odds. It adds the multiplier only when it is not
        // 1.0 and the count only when it is positive, then appends "=" and the amount. Example
        // values: 5, 2.5 and 12.
        List parts = new ArrayList<>(new ArrayCollection(new String[]{formatNumber(rate), formatNumber(baseOdds)}));
        if (extraMultiplier != 1.0) parts.add(formatNumber(extraMultiplier));
        if (specialCount != null && specialCount > 0) parts.add(specialCount.toString());
        String formula = CollectionUtils.joinToText(parts, StringDecryptor.IMPL.decrypt(new byte[]{28}, new byte[]{}), null, 62)
                + "=" + finalAmount;
        return wrapResults(lotteryData, cleaned, orderText, Lists.singleton(formula));
    }

    // ==================== 内部方法 ====================

    /**
     * 获取结果文本
     */
    public static String findAnswer(JsonObject data) {
        // Two sources are tried in order: a top-level field, then a findValue lookup. Each is
        // trimmed and must match lookupRules in full. The first non-null group 1 is returned, and
        // null means neither source matched.
        String[] sources = new String[2];
        sources[0] = data.getString(StringDecryptor.IMPL.decrypt(new byte[]{}, new byte[]{}), "");
        sources[1] = findValue(data, StringDecryptor.IMPL.decrypt(new byte[]{}, new byte[]{}),
                StringDecryptor.IMPL.decrypt(new byte[]{}, new byte[]{}));

        for (String source : Lists.of(sources)) {
            String trimmed = StringUtils.trim(source).toString();
            RegexMatch matcher = lookupRules.matchEntire(trimmed);
            if (matcher != null) {
                String value = (String) CollectionUtils.getOrNull(1, matcher.groupValues());
                if (value != null) return value;
            }
        }

        return null;
    }

    /**
     * 构建缺失信息后缀
     */
    public static String buildSuffix(JsonObject data) {
        // The trimmed open text is appended to the prize only when both are non-empty, the prize
        // does not already end with it, and the prize lacks a fixed marker. Example: prize "X" and
        // open "Y" give "XY", while prize "XY" stays as it is, so the text is never doubled.
        String prize = findValue(data, StringDecryptor.IMPL.decrypt(new byte[]{}, new byte[]{}),
                StringDecryptor.IMPL.decrypt(new byte[]{}, new byte[]{}));
        String rawOpen = data.getString(StringDecryptor.IMPL.decrypt(new byte[]{}, new byte[]{}), "");
        String open = TextHelper.trimmed(new byte[]{}, new byte[]{}, rawOpen, rawOpen);
        if (open.length() > 0 && prize.length() > 0 && !prize.endsWith(open) &&
            !StringUtils.containsText(prize, StringDecryptor.IMPL.decrypt(new byte[]{}, new byte[]{}), false)) {
            return prize.concat(open);
        }
        return prize;
    }

    /**
     * 获取结果值
     */
    public static String findValue(JsonObject data, String fieldKey, String itemName) {
        // Searches a nested container holding an array of arrays of item objects, and skips null
        // elements. The first item whose name field exactly equals itemName returns its trimmed
        // value. If there is none, the top-level fieldKey is read with an empty default.
        JsonObject container = data.getJsonObject(StringDecryptor.IMPL.decrypt(new byte[]{}, new byte[]{}));
        if (container != null) {
            JsonArray lists = container.getArray(StringDecryptor.IMPL.decrypt(new byte[]{}, new byte[]{}));
            if (lists != null) {
                int size = lists.values.size();
                for (int i = 0; i < size; i++) {
                    JsonArray pair = lists.getArrayAt(i);
                    if (pair == null) continue;
                    int pairSize = pair.values.size();
                    for (int j = 0; j < pairSize; j++) {
                        JsonObject item = pair.getObjectAt(j);
                        if (item == null) continue;
                        if (Intrinsics.areEqual(item.getString(StringDecryptor.IMPL.decrypt(new byte[]{}, new byte[]{}), ""), itemName)) {
                            String value = item.getString(StringDecryptor.IMPL.decrypt(new byte[]{}, new byte[]{}), "");
                            return TextHelper.trimmed(new byte[]{}, new byte[]{}, value, value);
                        }
                    }
                }
            }
        }
        String value = data.getString(fieldKey, "");
        return TextHelper.trimmed(new byte[]{}, new byte[]{}, value, value);
    }

    /**
     * 构建条目列表文本
     */
    public static String buildEntryLines(JsonObject data, Boolean openState, boolean withPriority) {
        // When withPriority is true, nothing is produced unless hasMissingInfo holds. The four
        // arrays run in parallel by index. Missing arrays become empty, so a missing title or
        // group array gives an empty result.
        if (withPriority && !hasMissingInfo(data)) return "";
        JsonArray titles = data.getArray(StringDecryptor.IMPL.decrypt(new byte[]{}, new byte[]{}));
        if (titles == null) titles = new JsonArray();
        JsonArray groups = data.getArray(StringDecryptor.IMPL.decrypt(new byte[]{}, new byte[]{}));
        if (groups == null) groups = new JsonArray();
        JsonArray labels = data.getArray(StringDecryptor.IMPL.decrypt(new byte[]{}, new byte[]{}));
        if (labels == null) labels = new JsonArray();
        JsonArray opens = data.getArray(StringDecryptor.IMPL.decrypt(new byte[]{}, new byte[]{}));
        if (opens == null) opens = new JsonArray();

        // Only indexes present in both titles and groups are visited. labels and opens may be
        // shorter, and their reads fall back to a default or to false.
        int total = Math.min(titles.values.size(), groups.values.size());
        if (total == 0) return "";

        List lines = new ArrayList<>();
        for (int i = 0; i < total; i++) {
            String category = labels.getStringAt(StringDecryptor.IMPL.decrypt(new byte[]{68, 6}, new byte[]{}), i);
            if (!CodeNormalizer.isSpecialCode(category)) continue;

            // A null openState turns the filter off. Otherwise the entry's flag must equal it. A
            // flag that cannot be read counts as false, so such entries are kept when filtering on
            // FALSE.
            if (openState != null) {
                boolean flag = false;
                try { flag = opens.getBoolean(i); } catch (Exception ignored) {}
                if (!Boolean.valueOf(flag).equals(openState)) continue;
            }

            String rawName = titles.getStringAt("", i);
            String name = TextHelper.trimmed(new byte[]{}, new byte[]{}, rawName, rawName);
            if (StringUtils.isNullOrEmpty(name)) name = StringDecryptor.IMPL.decrypt(new byte[]{-87}, new byte[]{});
            String rawText = groups.getStringAt("", i);
            String text = TextHelper.trimmed(new byte[]{}, new byte[]{}, rawText, rawText);
            if (text.isEmpty()) continue;

            // Each kept entry becomes a dashed title line followed by its text. Entries are joined
            // with single newlines, and the result is "" when none survive.
            String title = "- - - - - -" + DefaultValues.withDefault(name) + " - - - - - -";
            lines.add(title + "\n" + text);
        }

        return lines.isEmpty() ? "" : CollectionUtils.joinToText(lines, "\n", null, 62);
    }

    /**
     * 构建响应文本
     */
    public static String buildResponse(JsonObject data, String mode, JsonObject oddsMap) {
        // The mode is trimmed and lower-cased with Locale.ROOT so the comparison does not depend
        // on the platform locale. A mode matching no constant falls through to the default layout
        // after the if chain.
        String cleanedMode = TextHelper.trimmed(new byte[]{}, new byte[]{}, mode, mode).toLowerCase(Locale.ROOT);

        String answer;
        // Answer mode order: fixed direct answer, empty-result note, a fixed text unless
        // isEmptyResult holds, then the rule engine's result, then a fixed fallback.
        if (cleanedMode.equals(answerMode)) {
            answer = checkDirectAnswer(data);
            if (answer != null) return answer;

            answer = emptyResultNote(data);
            if (answer != null) return answer;

            if (!isEmptyResult(data)) {
                return normalizeText(StringDecryptor.IMPL.decrypt(new byte[]{}, new byte[]{}));
            }

            answer = TextRuleEngine.buildResult(data);
            if (answer != null && !StringUtils.isNullOrEmpty(answer)) return answer;

            return normalizeText(StringDecryptor.IMPL.decrypt(new byte[]{}, new byte[]{}));
        } else if (cleanedMode.equals(fullMode)) {
            answer = checkDirectAnswer(data);
            if (answer != null) return answer;

            answer = emptyResultNote(data);
            if (answer != null) return answer;

            String mainText = buildReport(data);
            String extra = buildEntryLines(data, Boolean.TRUE, true);
            return StringUtils.isNullOrEmpty(extra) ? mainText : TextHelper.joinParts(mainText, "\n\n", extra);
        } else if (cleanedMode.equals(overviewMode) || cleanedMode.equals(summaryMode)) {
            return buildDetailedReport(data, oddsMap);
        } else if (cleanedMode.equals(bodyMode)) {
            answer = checkDirectAnswer(data);
            if (answer != null) return answer;

            answer = emptyResultNote(data);
            if (answer != null) return answer;

            String draftMain = buildReport(data);
            String draftExtra = buildEntryLines(data, Boolean.FALSE, true);
            return StringUtils.isNullOrEmpty(draftExtra) ? draftMain : TextHelper.joinParts(draftMain, "\n\n", draftExtra);
        } else if (cleanedMode.equals(listMode)) {
            answer = checkDirectAnswer(data);
            if (answer != null) return answer;

            String header = buildReport(data);
            String rows = buildEntryLines(data, null, false);
            return StringUtils.isNullOrEmpty(rows) ? header : TextHelper.joinParts(header, "\n\n", rows);
        } else if (cleanedMode.equals(tableMode)) {
            answer = checkDirectAnswer(data);
            if (answer != null) return answer;

            JsonArray headers = data.getArray(StringDecryptor.IMPL.decrypt(new byte[]{}, new byte[]{}));
            if (headers == null) headers = new JsonArray();
            JsonArray tableValues = data.getArray(StringDecryptor.IMPL.decrypt(new byte[]{}, new byte[]{}));
            if (tableValues == null) tableValues = new JsonArray();
            JsonArray tableFlags = data.getArray(StringDecryptor.IMPL.decrypt(new byte[]{}, new byte[]{}));
            if (tableFlags == null) tableFlags = new JsonArray();

            int listCount = Math.min(headers.values.size(), tableValues.values.size());
            if (listCount == 0) return StringDecryptor.IMPL.decrypt(new byte[]{}, new byte[]{});

            LinkedHashMap<String, List> tableGroups = new LinkedHashMap<>();
            for (int i = 0; i < listCount; i++) {
                String category = tableFlags.getStringAt(StringDecryptor.IMPL.decrypt(new byte[]{-97, -75}, new byte[]{}), i);
                if (!CodeNormalizer.isSpecialCode(category)) continue;
                String rawContent = tableValues.getStringAt("", i);
                String content = TextHelper.trimmed(new byte[]{}, new byte[]{}, rawContent, rawContent);
                if (content.isEmpty()) continue;
                String rawCode = headers.getStringAt("", i);
                String code = TextHelper.trimmed(new byte[]{}, new byte[]{}, rawCode, rawCode);
                if (StringUtils.isNullOrEmpty(code)) code = StringDecryptor.IMPL.decrypt(new byte[]{}, new byte[]{});
                tableGroups.computeIfAbsent(content, k -> new ArrayList<>()).add(DefaultValues.withDefault(code));
            }

            tableGroups.entrySet().removeIf(entry -> entry.getValue().size() < 2);
            if (tableGroups.isEmpty()) return StringDecryptor.IMPL.decrypt(new byte[]{}, new byte[]{});

            StringBuilder sb = new StringBuilder();
            sb.append(StringDecryptor.IMPL.decrypt(new byte[]{}, new byte[]{}));
            // Each group is written as a separator line, the joined codes with a fixed suffix, and
            // the content on the next line. A final separator closes the table.
            for (Map.Entry<String, List> entry : tableGroups.entrySet()) {
                sb.append("\n").append(separatorLine()).append("\n")
                        .append(CollectionUtils.joinToText(entry.getValue(), StringDecryptor.IMPL.decrypt(new byte[]{}, new byte[]{}), null, 62))
                        .append(StringDecryptor.IMPL.decrypt(new byte[]{}, new byte[]{}))
                        .append("\n").append(entry.getKey());
            }
            sb.append("\n").append(separatorLine());
            return sb.toString();
        }

        // Default layout: report, then, when hasMissingInfo holds, the value lines of the raw
        // text. Each value line is preceded by the heading still waiting to be written and
        // followed by the RuleFormatter output when that is not null.
        answer = checkDirectAnswer(data);
        if (answer != null) return answer;

        answer = emptyResultNote(data);
        if (answer != null) return answer;

        String baseText = buildReport(data);
        String body = "";
        if (hasMissingInfo(data)) {
            String raw = data.getString(StringDecryptor.IMPL.decrypt(new byte[]{}, new byte[]{}), "");
            String rawResult = TextHelper.trimmed(new byte[]{}, new byte[]{}, raw, raw);
            if (!rawResult.isEmpty()) {
                List rows = new ArrayList<>();
                String block = StringDecryptor.IMPL.decrypt(new byte[]{}, new byte[]{});
                LineIterator lines = new LineIterator(rawResult);
                String pendingTitle = null;
                while (lines.hasNext()) {
                    String line = stripFormatting((String) lines.next());
                    if (line.isEmpty()) continue;

                    // A heading only sets block and is held as pendingTitle. It is written just
                    // before the next value line, so a heading with no values after it disappears,
                    // and a later heading replaces one not yet written. A heading matching none of
                    // the three tests leaves block unchanged.
                    if (isHeadingLine(line)) {
                        String blockName = StringUtils.trim(line).toString();
                        if (Intrinsics.areEqual(blockName, blankMarker) || skipPatterns.matches(blockName)
                                || blockName.equals(separatorTag)) {
                            block = StringDecryptor.IMPL.decrypt(new byte[]{}, new byte[]{});
                        } else if (dropPatterns.matches(blockName)) {
                            block = StringDecryptor.IMPL.decrypt(new byte[]{}, new byte[]{});
                        } else if (StringUtils.containsText(blockName, StringDecryptor.IMPL.decrypt(new byte[]{}, new byte[]{}), false) &&
                                StringUtils.containsText(blockName, StringDecryptor.IMPL.decrypt(new byte[]{}, new byte[]{}), false)) {
                            block = StringDecryptor.IMPL.decrypt(new byte[]{}, new byte[]{});
                        }
                        pendingTitle = line;
                        continue;
                    }

                    if (isValueLine(line)) {
                        if (pendingTitle != null) {
                            rows.add(pendingTitle);
                            pendingTitle = null;
                        }
                        rows.add(line);
                        // block carries the label of the current section into the formatter. It is
                        // the one piece of state shared between heading and value lines.
                        String comboText = RuleFormatter.formatEntry(data, block, line);
                        if (comboText != null) rows.add(comboText);
                    }
                }
                body = StringUtils.trim(CollectionUtils.joinToText(rows, "\n", null, 62)).toString();
            }
        }

        if (StringUtils.isNullOrEmpty(body)) return baseText;
        return TextHelper.joinParts(baseText, "\n\n", body);
    }

    /**
     * 检查是否为值行
     */
    public static boolean isValueLine(String line) {
        // A trimmed empty line is never a value line. The fixed prefix, the fixed text and
        // cleanupPattern are checked before the pattern test.
        String val = TextHelper.trimmed(new byte[]{}, new byte[]{}, line, line);
        if (val.isEmpty()) return false;
        if (TextHelper.startsWithText(StringDecryptor.IMPL, new byte[]{}, new byte[]{}, val)
                || StringUtils.containsText(val, StringDecryptor.IMPL.decrypt(new byte[]{}, new byte[]{}), false)
                || StringUtils.containsText(val, cleanupPattern, false)) {
            return true;
        }

        return wordPatterns.containsMatchIn(val);
    }

    /**
     * 构建详细摘要文本
     */
    public static String buildDetailedReport(JsonObject data, JsonObject oddsMap) {
        String answer = checkDirectAnswer(data);
        if (answer != null) return answer;

        answer = emptyResultNote(data);
        if (answer != null) return answer;

        // Unlike buildReport, lottery and issue share one line, and draw and suffix share the
        // next.
        String lottery = findValue(data, StringDecryptor.IMPL.decrypt(new byte[]{}, new byte[]{}),
                StringDecryptor.IMPL.decrypt(new byte[]{}, new byte[]{}));
        String issue = findValue(data, StringDecryptor.IMPL.decrypt(new byte[]{}, new byte[]{}),
                StringDecryptor.IMPL.decrypt(new byte[]{}, new byte[]{}));
        String draw = findValue(data, StringDecryptor.IMPL.decrypt(new byte[]{}, new byte[]{}),
                StringDecryptor.IMPL.decrypt(new byte[]{}, new byte[]{}));
        String suffix = buildSuffix(data);

        StringBuilder header = new StringBuilder();
        header.append(StringDecryptor.IMPL.decrypt(new byte[]{}, new byte[]{}));
        header.append("\n").append(lottery).append(issue);
        header.append("\n").append(draw).append(suffix);

        // Starts from the default odds table as doubles, then copies every key of a non-null
        // oddsMap over it. Caller values therefore win for any key found in both.
        JsonObject baseOdds = new JsonObject();
        for (Map.Entry entry : (Set<Map.Entry>) OddsConfig.oddsTable.entrySet()) {
            baseOdds.putDouble((String) entry.getKey(), ((Number) entry.getValue()).doubleValue());
        }
        if (oddsMap != null) {
            Iterator iterator = oddsMap.keys();
            while (iterator.hasNext()) {
                String key = (String) iterator.next();
                baseOdds.put(oddsMap.get(key), key);
            }
        }

        String body = "";
        if (hasMissingInfo(data)) {
            String rawText = data.getString(StringDecryptor.IMPL.decrypt(new byte[]{}, new byte[]{}), "");
            String raw = TextHelper.trimmed(new byte[]{}, new byte[]{}, rawText, rawText);
            if (!raw.isEmpty()) {
                List lines = new ArrayList<>();
                // section is the orderText handed to calculateOptions. includeSection,
                // headingAdded and sectionAdded make sure headingTitle and sectionTitle are each
                // written at most once.
                String section = StringDecryptor.IMPL.decrypt(new byte[]{}, new byte[]{});
                LineIterator rawLines = new LineIterator(raw);
                boolean includeSection = false;
                boolean headingAdded = false;
                String pendingTitle = null;
                boolean sectionAdded = false;

                while (rawLines.hasNext()) {
                    String line = stripFormatting((String) rawLines.next());
                    if (line.isEmpty()) continue;

                    // A blank or skip heading sets section and includeSection but leaves any
                    // pending title as it is. A heading that is not a drop match and lacks either
                    // of the two markers only becomes pendingTitle. A drop match or a heading with
                    // both markers also sets section.
                    if (isHeadingLine(line)) {
                        String val = StringUtils.trim(line).toString();
                        if (Intrinsics.areEqual(val, blankMarker) || skipPatterns.matches(val)) {
                            section = StringDecryptor.IMPL.decrypt(new byte[]{}, new byte[]{});
                            includeSection = true;
                            continue;
                        }
                        val = StringUtils.trim(line).toString();
                        if (!dropPatterns.matches(val)) {
                            if (!StringUtils.containsText(val, StringDecryptor.IMPL.decrypt(new byte[]{}, new byte[]{}), false)) {
                                pendingTitle = line;
                                continue;
                            }
                            if (!StringUtils.containsText(val, StringDecryptor.IMPL.decrypt(new byte[]{}, new byte[]{}), false)) {
                                pendingTitle = line;
                                continue;
                            }
                        }
                        section = StringDecryptor.IMPL.decrypt(new byte[]{}, new byte[]{});
                        pendingTitle = line;
                        continue;
                    }

                    String cleaned = StringUtils.trim(line).toString();
                    // Lines beginning with a fixed prefix are skipped before the value-line test.
                    if (StringOps.beginsWith(cleaned, StringDecryptor.IMPL.decrypt(new byte[]{}, new byte[]{}))) continue;
                    if (!isValueLine(line)) continue;

                    // The first value line after a blank or skip heading brings in headingTitle.
                    // Otherwise, if no heading line has been written yet, sectionTitle is written
                    // once.
                    if (includeSection && !headingAdded) {
                        lines.add(headingTitle);
                        section = StringDecryptor.IMPL.decrypt(new byte[]{}, new byte[]{});
                        includeSection = false;
                        headingAdded = true;
                    } else if (!headingAdded && !sectionAdded) {
                        lines.add(sectionTitle);
                        section = StringDecryptor.IMPL.decrypt(new byte[]{}, new byte[]{});
                        sectionAdded = true;
                    }

                    // A pending blank or skip title is dropped. A title that is not a drop match
                    // and lacks one of the two markers is written, with a hint or tail match
                    // replaced by promptKey or notice. Any other title gives sectionTitle once and
                    // is then dropped.
                    if (pendingTitle != null) {
                        String cp = StringUtils.trim(pendingTitle).toString();
                        if (!Intrinsics.areEqual(cp, blankMarker) && !skipPatterns.matches(cp)) {
                            if (!dropPatterns.matches(StringUtils.trim(pendingTitle).toString())
                                    && (!StringUtils.containsText(pendingTitle, StringDecryptor.IMPL.decrypt(new byte[]{}, new byte[]{}), false)
                                    || !StringUtils.containsText(pendingTitle, StringDecryptor.IMPL.decrypt(new byte[]{}, new byte[]{}), false))) {
                                String sn = StringUtils.trim(pendingTitle).toString();
                                if (hintPatterns.matches(sn)) {
                                    pendingTitle = promptKey;
                                } else if (tailPatterns.matches(sn)) {
                                    pendingTitle = notice;
                                }
                                lines.add(pendingTitle);
                                pendingTitle = null;
                            } else if (!sectionAdded) {
                                lines.add(sectionTitle);
                                pendingTitle = null;
                                sectionAdded = true;
                            } else {
                                pendingTitle = null;
                            }
                        } else {
                            pendingTitle = null;
                        }
                    }

                    // Each value line's result, usually the echoed line plus a formula, is
                    // appended and closed with endMarker. An empty list adds nothing.
                    Collection optionLines = calculateOptions(line, baseOdds, section, data);
                    if (!optionLines.isEmpty()) {
                        ListMerger.appendAll(optionLines, lines);
                        lines.add(endMarker);
                    }
                }

                body = StringUtils.trim(CollectionUtils.joinToText(lines, "\n", null, 62)).toString();
            }
        }

        String headerText = header.toString();
        // Header and body are joined with a single newline here, while buildResponse uses a blank
        // line between them.
        return StringUtils.isNullOrEmpty(body) ? headerText : TextHelper.joinParts(headerText, "\n", body);
    }

    /**
     * 生成分隔线
     */
    public static String separatorLine() {
        // Used by table mode before each group and once after the last group.
        return StringDecryptor.IMPL.decrypt(new byte[]{}, new byte[]{});
    }

    /**
     * 检查固定信息
     */
    public static String checkDirectAnswer(JsonObject data) {
        // Reads a field keyed by the fullMode constant. A fixed reply is returned when an int
        // field equals 0 (a missing field reads as -1 and does not trigger it) or when the trimmed
        // field equals a fixed value. Null means "carry on".
        String raw = data.getString(fullMode, "");
        String full = TextHelper.trimmed(new byte[]{}, new byte[]{}, raw, raw);
        if (data.getInt(StringDecryptor.IMPL.decrypt(new byte[]{}, new byte[]{}), -1) == 0 ||
            Intrinsics.areEqual(full, StringDecryptor.IMPL.decrypt(new byte[]{}, new byte[]{}))) {
            return StringDecryptor.IMPL.decrypt(new byte[]{}, new byte[]{});
        }
        return null;
    }

    /**
     * 格式化数值
     */
    public static String formatNumber(double value) {
        // Rounds to three decimals, half to even, and prints whole values without a fraction.
        // Examples: 2.0 prints as "2", 2.5 as "2.5", and 1.23456 as "1.235".
        double scaled = Math.rint(value * 1000.0) / 1000.0;
        long rounded = (long) scaled;
        if (scaled == rounded) {
            return String.valueOf(rounded);
        }
        return String.valueOf(scaled);
    }

    /**
     * 判断查询中是否含有特定类别的字符
     */
    public static boolean isSpecialQuery(String query) {
        // Only characters kept by CharFilter(13) are tested. The query is special if they contain
        // the zodiac label itself or any age name whose mapped value is that label.
        String temp = StreamUtils.joinToText(new FilteredStream(StringUtils.charStreamOf(query), true,
                new CharFilter(13)), "", null, 62);
        if (temp.isEmpty()) return false;

        String zodiacLabel = ZodiacData.zodiacLabel;
        if (StringUtils.containsText(temp, zodiacLabel, false)) {
            return true;
        }

        for (Map.Entry entry : (Set<Map.Entry>) ZodiacData.ageNameIndex.entrySet()) {
            String key = (String) entry.getKey();
            String value = (String) entry.getValue();
            if (Intrinsics.areEqual(value, zodiacLabel) && key.length() > 0 && StringUtils.containsText(temp, key, false)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 判断是否为分段标题行
     */
    public static boolean isHeadingLine(String line) {
        // Headings are recognised on the trimmed line. stripFormatting has already turned
        // separator lines into blankMarker, so they count as headings here.
        String labelClean = StringUtils.trim(line).toString();
        return Intrinsics.areEqual(labelClean, blankMarker) || skipPatterns.matches(labelClean) ||
               dropPatterns.matches(labelClean) || hintPatterns.matches(labelClean) || tailPatterns.matches(labelClean);
    }

    /**
     * 清理格式化符号
     */
    public static String stripFormatting(String line) {
        // Separator and skip lines collapse to blankMarker. All other lines have occurrences of
        // cleanupPattern replaced with a fixed replacement.
        String cleaned = StringUtils.trimStartChars(line).toString();
        if (Intrinsics.areEqual(StringUtils.trim(cleaned).toString(), separatorTag)
                || skipPatterns.matches(StringUtils.trim(cleaned).toString())) return blankMarker;

        String replacement = StringDecryptor.IMPL.decrypt(new byte[]{}, new byte[]{});
        return StringOps.replaceText(cleaned, cleanupPattern, replacement);
    }

    /**
     * 判断结果是否更新
     */
    public static boolean isEmptyResult(JsonObject data) {
        // True only when findAnswer finds nothing and a boolean field is set. A missing field
        // counts as false.
        if (findAnswer(data) != null) return false;
        return data.getBoolean(StringDecryptor.IMPL.decrypt(new byte[]{}, new byte[]{}), false);
    }

    /** 返回包装结果 */
    public static final ArrayList wrapResults(JsonObject data, String cleaned, String orderText, List results) {
        // Returns a new list with cleaned first and then the given results, so even an empty
        // result list still echoes the bet line.
        return CollectionUtils.plus(Lists.singleton(cleaned), results);
    }
}
