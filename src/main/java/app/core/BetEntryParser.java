/*
 * Turns one free-text bet line into a ParsedEntry. parseEntry normalizes the text through a chain
 * of helpers and may rewrite a single key=value form. It then tries each prefix from prefixList as
 * a trailing prefix-plus-number pattern, and as a last resort takes the last digit run in the
 * text. The static block builds unitPattern, an alternation of unit words that the number-matching
 * patterns splice in as an optional suffix after a number. The static fields are set once when the
 * class loads and are shared by every call.
 */
package app.core;

import com.github.megatronking.stringfog.xor.StringFogImpl;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class BetEntryParser {
    public static final LazyValue fallbackTokenSet;
    public static final LazyValue tokenSet;
    /**
     * Candidate prefixes, tried in list order by parseEntry; the first prefix whose pattern yields
     * a count wins, so list order decides which prefix applies when several could match.
     */
    public static final List prefixList;
    /**
     * Bare alternation with no enclosing group; callers wrap it as (?:unitPattern)? so a unit
     * after a number is optional.
     */
    public static final String unitPattern;
    /**
     * endPattern and separatorPattern both accept any run of whitespace, including none.
     */
    public static final String endPattern;
    public static final String separatorPattern;
    /**
     * Lazily built TextPattern whose lookup turns the text in front of the number into the entry
     * key; the result is trimmed before use.
     */
    public static final LazyValue dictionarySet;

    static {
        ValueFactory fallbackProvider = new ValueFactory(2);
        fallbackTokenSet = new LazyValue(fallbackProvider);
        ValueFactory tokenProvider = new ValueFactory(3);
        tokenSet = new LazyValue(tokenProvider);
        Object prefixValue = TextNormalizer2.unitLazy.get();
        prefixList = (List) prefixValue;
        Iterable unitKeys = TextNormalizer2.unitKeys;
        ArrayList nonEmpty = new ArrayList();
        // Empty unit keys are dropped, because an empty alternative inside the group would always
        // match.
        for (Object item : unitKeys) {
            Object s;
            Object copy = s = item;
            if (((String) s).length() > 0) {
                nonEmpty.add(copy);
            }
        }
        List unitsDistinct = CollectionUtils2.distinct(CollectionUtils2.copyOf(nonEmpty));
        // Sorting fixes the alternation order; Java regex tries alternatives left to right and
        // keeps the first that fits, so when one unit is a prefix of another, the earlier one
        // wins.
        List unitsSorted = CollectionUtils2.sortWith(unitsDistinct, new KeyComparator(16));
        byte[] seed = {-8};
        StringFogImpl fog = Strings.fog;
        byte[] empty = {};
        // Each unit passes through SpacingRule(10) before the units are joined with |.
        String unitJoined = CollectionUtils2.joinToString(unitsSorted, "|", new SpacingRule(10), 30);
        unitPattern = unitJoined;
        byte[] empty2 = {};
        endPattern = "\\s*";
        separatorPattern = "\\s*";
        ValueFactory dictionaryProvider = new ValueFactory(4);
        dictionarySet = new LazyValue(dictionaryProvider);
    }

    /**
     * Every return puts the trimmed raw entry in the first field. The matched flag is true only
     * when a prefix pattern or the last-digit rule produced a parsed number.
     */
    public static ParsedEntry parseEntry(String entry) {
        String trimmedEntry = AppUtils.requireTrimmed(new byte[]{}, new byte[]{}, entry, entry);
        // The normalization runs in a fixed order, and each step reads the previous output:
        // character mapping, splitting numbers from units, number normalization, then
        // collapseLines.
        String mapped = CollapseLongWhitespace.applyCharMap(trimmedEntry);
        String splitUnits = CollapseLongWhitespace.splitNumberUnits(mapped);
        String normalizedNumbers = TextNormalizer2.normalizeNumbers(splitUnits);
        String normalized = collapseLines(normalizedNumbers);
        String trimmed = StringUtils.trim(normalized).toString();
        StringFogImpl fog = Strings.fog;
        byte[] empty = {};
        // noSpaces only drives the key=value rewrite below. When no rewrite happens, the later
        // steps read normalized, which is the text from before this replacement and before
        // trimming.
        String noSpaces = StringReplacer.replaceText(trimmed, fog.decrypt(empty, new byte[]{}), fog.decrypt(new byte[]{}, new byte[]{}));
        int length = noSpaces.length();
        if (length != 0) {
            int equalsCount = 0;
            for (int i = 0; i < noSpaces.length(); i++) {
                if (noSpaces.charAt(i) == '=') {
                    equalsCount++;
                }
            }
            // Only a single '=' triggers the rewrite; zero or several leave normalized unchanged.
            if (equalsCount == 1) {
                int eqIndex = StringUtils.indexOf(noSpaces, '=', 0, 6);
                String rawKey = noSpaces.substring(0, eqIndex);
                String keyPart = AppUtils.decryptTrimmed(new byte[]{}, new byte[]{}, rawKey);
                String rawValue = noSpaces.substring(eqIndex + 1);
                String valuePart = AppUtils.decryptTrimmed(new byte[]{}, new byte[]{}, rawValue);
                if (keyPart.length() != 0 && valuePart.length() != 0) {
                    // The value must start with a number, optionally followed by a unit and
                    // whitespace. For the value "10 abc" with no unit word, the match is "10 ", so
                    // onset becomes "10" and quantPart holds "abc".
                    String joined = "^(\\d+)\\s*(?:" + unitPattern + ")?" + separatorPattern + "";
                    Pattern onsetPattern = Pattern.compile(joined);
                    onsetPattern.getClass();
                    Matcher matcher = onsetPattern.matcher(valuePart);
                    matcher.getClass();
                    RegexMatch match = EntryQueries.findMatch(matcher, 0, valuePart);
                    if (match != null) {
                        String valueStr = (String) ((MatchGroupList) match.groups()).get(1);
                        Integer valueInt = IntParser.parseIntOrNull(valueStr);
                        // A number below 1, or one that parseIntOrNull rejects, skips the whole
                        // rewrite.
                        if (valueInt != null && valueInt.intValue() >= 1) {
                            String onsetRaw = match.value();
                            String onset = StringUtils.trim(onsetRaw).toString();
                            String quantPartRaw = valuePart.substring(match.range().last + 1);
                            String quantPart = AppUtils.decryptTrimmed(new byte[]{}, new byte[]{}, quantPartRaw);
                            String sepPattern = "\\s+";
                            sepPattern.getClass();
                            Pattern splitPattern = Pattern.compile(sepPattern);
                            splitPattern.getClass();
                            matcher = splitPattern.matcher(keyPart);
                            Iterable splitParts;
                            // Splits keyPart on whitespace by hand; with no whitespace at all, the
                            // key becomes a single-element list.
                            if (!matcher.find()) {
                                splitParts = ListUtils.singleton(keyPart.toString());
                            } else {
                                ArrayList collected = new ArrayList(10);
                                int last = 0;
                                do {
                                    int start = matcher.start();
                                    String chunk = keyPart.subSequence(last, start).toString();
                                    collected.add(chunk);
                                    last = matcher.end();
                                } while (matcher.find());
                                int end = keyPart.length();
                                String tail = keyPart.subSequence(last, end).toString();
                                collected.add(tail);
                                splitParts = collected;
                            }
                            ArrayList filtered = new ArrayList();
                            for (Object item : splitParts) {
                                Object s;
                                Object copy = s = item;
                                if (((String) s).length() > 0) {
                                    filtered.add(copy);
                                }
                            }
                            if (!filtered.isEmpty()) {
                                // j ends at the index of the last token that stays in head. A
                                // token that is 0, 50 or more, non-numeric, or rejected by
                                // parseIntOrNull stops the scan.
                                int j = filtered.size() - 1;
                                ArrayList trailingNums = new ArrayList();
                                // Collect the trailing all-digit tokens whose value lies in 1..49
                                boolean scanning = true;
                                while (scanning && j >= 0) {
                                    String token = (String) filtered.get(j);
                                    boolean allDigits = true;
                                    int idx = 0;
                                    while (true) {
                                        if (idx < token.length()) {
                                            char c = token.charAt(idx);
                                            if (Character.isDigit(c)) {
                                                idx++;
                                                continue;
                                            } else {
                                                allDigits = false;
                                            }
                                        }
                                        break;
                                    }
                                    boolean shouldContinue = false;
                                    if (allDigits) {
                                        Integer parsed = IntParser.parseIntOrNull(token);
                                        if (parsed != null) {
                                            int parsedVal = parsed.intValue();
                                            if (1 <= parsedVal) {
                                                if (parsedVal < 50) {
                                                    // Inserting at index 0 keeps trailingNums in the
                                                    // order the numbers appear in the key.
                                                    trailingNums.add(0, parsed);
                                                    j--;
                                                    shouldContinue = true;
                                                }
                                            }
                                        }
                                    }
                                    scanning = shouldContinue;
                                }
                                // Example: key "A 3 7" with value "10 abc" gives the tokens [A, 3,
                                // 7]. The scan takes 7 and 3 and stops at A, so j is 0 and head is
                                // "A". The rebuilt text is "A", then 3 and 7 combined with 各 and
                                // the onset "10", then "abc". If every token is a number, head is
                                // empty and nothing is prepended.
                                if (!trailingNums.isEmpty()) {
                                    String head = StringUtils.trim(CollectionUtils2.joinToString(CollectionUtils2.take(filtered, j + 1), " ", null, 62)).toString();
                                    String tailNums = AppUtils.concat(CollectionUtils2.joinToString(trailingNums, " ", new SpacingRule(8), 30), "各", onset);
                                    String spacePattern = "\\s+";
                                    spacePattern.getClass();
                                    Pattern spaceRegex = Pattern.compile(spacePattern);
                                    spaceRegex.getClass();
                                    // Whitespace runs in the rebuilt number part are squeezed to
                                    // single spaces.
                                    String collapsedEntry = spaceRegex.matcher(tailNums).replaceAll(" ");
                                    collapsedEntry.getClass();
                                    normalized = StringUtils.trim(collapsedEntry).toString();
                                    if (quantPart.length() > 0) {
                                        normalized = StringUtils.trim(normalized + " " + quantPart).toString();
                                    }
                                    if (head.length() > 0) {
                                        normalized = StringUtils.trim(head + " " + normalized).toString();
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        trimmed = StringUtils.trim(normalized).toString();
        ParsedEntry result = null;
        if (trimmed.length() != 0) {
            // Optional-unit tail shared by the fallback pattern below.
            String matchSuffix = "(?:" + unitPattern + ")?" + endPattern + "$";
            Iterator iterator = prefixList.iterator();
            while (true) {
                if (!iterator.hasNext()) {
                    result = null;
                    break;
                }
                String prefix = (String) iterator.next();
                // Empty prefixes are skipped, since an empty quoted prefix would let the pattern
                // match any trailing number.
                if (prefix.length() == 0) {
                    continue;
                }
                // If a prefix has a range in charVariantMap and the text ends with that prefix and
                // a number inside the range (both ends inclusive), the prefix is skipped entirely.
                // With range 1..12, "X P5" skips prefix P, while "X P20" goes on to the fallback
                // match.
                NumberProgression range = (NumberRange) TextNormalizer2.charVariantMap().get(prefix);
                if (range != null) {
                    String quotedPrefix = Pattern.quote(prefix);
                    quotedPrefix.getClass();
                    String variantPattern = "" + quotedPrefix + "\\s*(\\d+)\\s*(?:" + unitPattern + ")?" + endPattern + "$";
                    Pattern compiled = Pattern.compile(variantPattern);
                    compiled.getClass();
                    Matcher variantMatcher = compiled.matcher(trimmed);
                    variantMatcher.getClass();
                    RegexMatch variantMatch = EntryQueries.findMatch(variantMatcher, 0, trimmed);
                    if (variantMatch != null) {
                        String rangeVal = (String) ((MatchGroupList) variantMatch.groups()).get(1);
                        if (rangeVal != null) {
                            Integer intVal = IntParser.parseIntOrNull(rangeVal);
                            if (intVal != null) {
                                int rangeInt = intVal.intValue();
                                int min = range.first;
                                if (rangeInt <= range.last && min <= rangeInt) {
                                    continue;
                                }
                            }
                        }
                    }
                }
                String quotedPrefix = Pattern.quote(prefix);
                quotedPrefix.getClass();
                // Group 1 is the text before the first usable occurrence of the prefix, and group
                // 2 is the number after it; for "X P20" they are "X" and "20".
                String fallbackPattern = "^(.*?)\\s*" + quotedPrefix + "\\s*(\\d+)\\s*" + matchSuffix;
                Pattern fallbackCompiled = Pattern.compile(fallbackPattern);
                fallbackCompiled.getClass();
                Matcher fallbackMatcher = fallbackCompiled.matcher(trimmed);
                fallbackMatcher.getClass();
                RegexMatch fallbackMatch = EntryQueries.findMatch(fallbackMatcher, 0, trimmed);
                if (fallbackMatch == null) {
                    continue;
                }
                String keyGroup = StringUtils.trim((String) ((MatchGroupList) fallbackMatch.groups()).get(1)).toString();
                String key = StringUtils.trim(((TextPattern) dictionarySet.get()).lookup(keyGroup, "")).toString();
                Integer count = IntParser.parseIntOrNull((String) ((MatchGroupList) fallbackMatch.groups()).get(2));
                // A count that parseIntOrNull rejects does not end the loop; the next prefix is
                // tried.
                if (count != null) {
                    String tokenRegex = "\\d+";
                    // The parts list holds every digit run in the whole trimmed text, each mapped
                    // through SpacingRule(16), not only the matched count.
                    MultiIterable tokenSource = TextPattern.bindTo(new TextPattern(tokenRegex), trimmed);
                    SpacingRule strategy = new SpacingRule(16);
                    List tokenListResult = Sequences.toList(new Producer(tokenSource, strategy, 3));
                    result = new ParsedEntry(normalized, trimmed, key, count, true, tokenListResult);
                    break;
                }
            }
        }
        // The match is rebuilt so that its first field is the trimmed raw entry, as in the other
        // returns; the remaining fields are read from result.
        if (result != null) {
            String text = result.text;
            String key = result.key;
            Integer count = result.number;
            boolean matched = result.matched;
            List tokens = result.parts;
            Strings.decrypt(new byte[]{}, new byte[]{});
            trimmedEntry.getClass();
            Strings.decrypt(new byte[]{}, new byte[]{});
            text.getClass();
            Strings.decrypt(new byte[]{}, new byte[]{});
            key.getClass();
            Strings.decrypt(new byte[]{}, new byte[]{});
            tokens.getClass();
            return new ParsedEntry(trimmedEntry, text, key, count, matched, tokens);
        }
        byte[] empty2 = {};
        StringFogImpl fog2 = Strings.fog;
        byte[] empty3 = {};
        // The lookahead lets a digit run match only when no digit follows it anywhere later, so at
        // most one token is found: the last digit run. In "AB 12 cd 34x" that run is "34".
        String digitRegex = "\\d+(?=\\D*$)";
        MultiIterable digitSource = TextPattern.bindTo(new TextPattern(digitRegex), normalized);
        SpacingRule digitStrategy = new SpacingRule(15);
        List digitTokens = Sequences.toList(new Producer(digitSource, digitStrategy, 3));
        // No digits at all: the key is "", there is no number, and the entry is unmatched.
        if (digitTokens.isEmpty()) {
            EmptyLists emptyList = EmptyLists.EMPTY;
            return new ParsedEntry(trimmedEntry, normalized, "", null, false, emptyList);
        }
        String firstToken = (String) CollectionUtils2.first(digitTokens);
        Integer firstNumber = IntParser.parseIntOrNull(firstToken);
        // When the token cannot be parsed, the whole normalized text becomes the key and the entry
        // stays unmatched.
        if (firstNumber == null) {
            return new ParsedEntry(trimmedEntry, normalized, normalized, null, false, digitTokens);
        }
        String firstQuoted = Pattern.quote(firstToken);
        firstQuoted.getClass();
        // Removes the token only when it sits at the end, optionally followed by a unit and
        // whitespace. For example, "ABC 12" becomes "ABC ", and the compacted remainder is looked
        // up as the key. A token followed by other text stays in place.
        String removePattern = firstQuoted + "(?:" + unitPattern + ")?" + endPattern + "$";
        Pattern removeRegex = Pattern.compile(removePattern);
        removeRegex.getClass();
        String withoutUnit = removeRegex.matcher(normalized).replaceAll("");
        withoutUnit.getClass();
        String compacted = StringUtils.compact(withoutUnit).toString();
        String serialDecrypted = StringUtils.trim(((TextPattern) dictionarySet.get()).lookup(compacted, "")).toString();
        return new ParsedEntry(trimmedEntry, normalized, serialDecrypted, firstNumber, true, digitTokens);
    }

    /**
     * Returns empty input unchanged. Otherwise it splits with an empty delimiter array, maps each
     * piece through SpacingRule(14), and joins the pieces with newlines.
     */
    public static String collapseLines(String text) {
        Strings.decrypt(new byte[]{}, new byte[]{});
        text.getClass();
        if (text.length() == 0) {
            return text;
        }
        return CollectionUtils2.joinToString(StringUtils.split(text, new char[]{}), "\n", new SpacingRule(14), 30);
    }
}
