/*
 * Function object whose kind, fixed at construction, picks one of many string rewrites that
 * BetTextParser and ChineseNumberNormalizer helpers take part in. Some kinds take a String and
 * return a cleaned string. Others take a regex MatchResult and build replacement text from its
 * groups, and a few take an Integer and render a label. Kind 0 and the default branch run
 * multi-step pipelines over whole messages, while the rest are single steps. Every branch casts
 * its input, so passing the wrong type for a kind throws ClassCastException.
 */
package app.core;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import kotlin.jvm.internal.Intrinsics;

public class TextFormatter implements Transform {
    /**
     * Selects the branch of apply: values 0 to 28 have their own case, and any other value runs
     * the default pipeline.
     */
    public final int kind;

    public TextFormatter(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object apply(Object value) {
        int kind = this.kind;
        // Only the default branch assigns this; it holds the name found for a leading combo digit
        // and stays null when that lookup fails.
        String replacement = null;
        switch (kind) {
            case 0:
                {
                    String text = (String) value;
                    text.getClass();
                    TextPattern separators = ChineseNumberNormalizer.separatorPattern;
                    // Blank input skips all cleaning and is returned exactly as given, untrimmed.
                    if (!StringUtils.isBlank(text)) {
                        String normalized = ChineseNumberNormalizer.normalizeText(StringUtils.trimText(text).toString(), false);
                        // Strips the zero-width characters U+200B to U+200F and the byte-order
                        // mark U+FEFF; left in place, they are invisible but could stop the
                        // anchored label match further down.
                        Pattern pattern = Pattern.compile("[\\u200b-\\u200f\\ufeff]");
                        pattern.getClass();
                        normalized.getClass();
                        Matcher matcher = pattern.matcher(normalized);
                        String empty = "";
                        String step1 = matcher.replaceAll("");
                        step1.getClass();
                        // Drops thank-you phrases together with any run of exclamation marks,
                        // tildes or full stops right after them, in both half and full width.
                        Pattern pattern1 = Pattern.compile("(?:谢谢|谢了|多谢|感谢)[!！~～。.]*");
                        pattern1.getClass();
                        String step2 = pattern1.matcher(step1).replaceAll("");
                        step2.getClass();
                        // Drops the openers 麻烦 and 老板 anywhere in the text, plus one optional
                        // comma or colon right after them.
                        Pattern pattern2 = Pattern.compile("(?:麻烦|老板)[,，:：]?");
                        pattern2.getClass();
                        String step3 = pattern2.matcher(step2).replaceAll("");
                        step3.getClass();
                        // Removes every remaining run of exclamation marks, question marks and
                        // tildes in either width.
                        Pattern pattern3 = Pattern.compile("[!！?？~～]+");
                        pattern3.getClass();
                        String step4 = pattern3.matcher(step3).replaceAll("");
                        step4.getClass();
                        // When the whole text is a 下注 or 买入 label followed by a colon, only what
                        // follows the colon and any spaces is kept.
                        Pattern pattern4 = Pattern.compile("^(?:下注|买入)[:：]\\s*(.+)$");
                        pattern4.getClass();
                        Matcher matcher1 = pattern4.matcher(step4);
                        matcher1.getClass();
                        MatchResult match = EntryQueries.findMatch(matcher1, 0, step4);
                        if (match != null) {
                            String extracted = StringUtils.trimStartText((String) ((MatchGroupList) match.groups()).get(1)).toString();
                            // If the kept part trims to nothing the text becomes empty; for
                            // example, with "下注: " the .+ can match only the space.
                            step4 = extracted.length() != 0 ? "".concat(extracted) : empty;
                        }
                        // Whitespace left at either end by the removals is trimmed last. Example:
                        // taking normalization to leave "老板，下注：鼠 10 谢谢！" unchanged, it loses
                        // "谢谢！", then "老板，", then its label, and ends as "鼠 10".
                        Pattern pattern5 = Pattern.compile("\\s+$");
                        pattern5.getClass();
                        String step5 = pattern5.matcher(step4).replaceAll("");
                        step5.getClass();
                        Pattern pattern6 = Pattern.compile("^\\s+");
                        pattern6.getClass();
                        text = pattern6.matcher(step5).replaceAll("");
                        text.getClass();
                    }
                    return text;
                }
            case 1:
                {
                    String text = (String) value;
                    // Kinds 1, 2, 5, 11, 19, 21, 23, 24 and 27 all make this same call, passing
                    // the input as both arguments.
                    return AppUtils.quoteRegex(text, text);
                }
            case 2:
                {
                    String text = (String) value;
                    return AppUtils.quoteRegex(text, text);
                }
            case 3:
                {
                    MatchResult match = (MatchResult) value;
                    match.getClass();
                    TextPattern separators = ChineseNumberNormalizer.separatorPattern;
                    // Groups 1 and 2 are the two ends of a number range; if either fails to parse,
                    // the matched text is returned unchanged.
                    Integer startNumber = ChineseNumberNormalizer.parseNumberOrNull((String) ((MatchGroupList) match.groups()).get(1));
                    String result;
                    if (startNumber != null) {
                        int start = startNumber;
                        Integer endNumber = ChineseNumberNormalizer.parseNumberOrNull((String) ((MatchGroupList) match.groups()).get(2));
                        if (endNumber != null) {
                            int end = endNumber;
                            // Both ends must lie in 1 to 49 inclusive, and the range always runs
                            // low to high, so ends 5 and 3 expand to the numbers 3, 4 and 5 joined
                            // by spaces.
                            if (1 <= start && start < 50 && 1 <= end && end < 50) {
                                int min = Math.min(start, end);
                                int max = Math.max(start, end);
                                result = CollectionUtils2.joinIntRange(new IntRange(min, max, 1), " ", null, 62);
                            } else {
                                result = match.originalText();
                            }
                        } else {
                            result = match.originalText();
                        }
                    } else {
                        result = match.originalText();
                    }
                    return result;
                }
            case 4:
                {
                    MatchResult match = (MatchResult) value;
                    match.getClass();
                    return IntParser.parse((String) ((MatchGroupList) match.groups()).get(1));
                }
            case 5:
                {
                    String text = (String) value;
                    return AppUtils.quoteRegex(text, text);
                }
            case 6:
                {
                    MatchResult match = (MatchResult) value;
                    match.getClass();
                    // Group 1 is trimmed and separated from the rest by one space, while groups 2
                    // and 3 are joined directly, so " ab ", "10" and "x" give "ab 10x".
                    String name = StringUtils.trimText((String) ((MatchGroupList) match.groups()).get(1)).toString();
                    Object second = ((MatchGroupList) match.groups()).get(2);
                    Object third = ((MatchGroupList) match.groups()).get(3);
                    return name + " " + second + third;
                }
            case 7:
                // Kinds 7 and 8 put 尾 or 头 straight after the number, so 3 becomes "3尾"; kinds 13,
                // 14, 17 and 18 do the same and add a trailing space.
                return ((Integer) value).intValue() + "尾";
            case 8:
                return ((Integer) value).intValue() + "头";
            case 9:
                // Kinds 9, 15 and 16 all render the number through ZodiacNumerals.compositeName.
                return ZodiacNumerals.compositeName((Integer) value);
            case 10:
                {
                    MatchResult match = (MatchResult) value;
                    match.getClass();
                    // Unlike kind 4, this parses the whole matched text, not a group.
                    return IntParser.parse(match.originalText());
                }
            case 11:
                {
                    String text = (String) value;
                    return AppUtils.quoteRegex(text, text);
                }
            case 12:
                {
                    MatchResult match = (MatchResult) value;
                    match.getClass();
                    TextPattern separators = ChineseNumberNormalizer.separatorPattern;
                    // Expands a range whose ends are groups 1 and 2, with the suffix in group 3
                    // setting both the allowed bounds and how each number is rendered; a failed
                    // parse or an end out of bounds returns the matched text as is.
                    Integer startNumber = ChineseNumberNormalizer.parseNumberOrNull((String) ((MatchGroupList) match.groups()).get(1));
                    String result;
                    if (startNumber != null) {
                        int start = startNumber;
                        Integer endNumber = ChineseNumberNormalizer.parseNumberOrNull((String) ((MatchGroupList) match.groups()).get(2));
                        if (endNumber != null) {
                            int end = endNumber;
                            String suffix = (String) ((MatchGroupList) match.groups()).get(3);
                            // Taking min and max puts the ends in order, so a reversed range such
                            // as 4 to 1 is handled as 1 to 4.
                            int min = Math.min(start, end);
                            int max = Math.max(start, end);
                            // Suffix 合 or 合数 is tested first. Otherwise a suffix containing 尾
                            // needs both ends in 0 to 9, exactly 岁 needs 1 to 12, and one starting
                            // with 头 needs 0 to 4; any other suffix leaves the text unchanged. The
                            // 岁 case joins with "." and appends 岁, so ends 1 and 3 give 1, 2 and 3
                            // joined by "." followed by 岁.
                            if (!Intrinsics.areEqual(suffix, "合") && !Intrinsics.areEqual(suffix, "合数")) {
                                result = StringReplacer.containsText(suffix, "尾")
                                        ? min >= 0 && min < 10 && max >= 0 && max < 10
                                        ? CollectionUtils2.joinIntRange(new IntRange(min, max, 1), " ", new LineTransformer(17), 30) : match.originalText()
                                        : suffix.equals("岁")
                                        ? 1 <= min && min < 13 && 1 <= max && max < 13
                                        ? CollectionUtils2.joinIntRange(new IntRange(min, max, 1), ".", null, 62).concat("岁")
                                        : match.originalText()
                                        : suffix.startsWith("头")
                                        ? min >= 0 && min < 5 && max >= 0 && max < 5
                                        ? CollectionUtils2.joinIntRange(new IntRange(min, max, 1), " ", new LineTransformer(18), 30) : match.originalText()
                                        : match.originalText();
                            } else {
                                // For 合 suffixes the bounds come from ZodiacNumerals.sumRange, and
                                // both ends must lie inside it, inclusive.
                                IntProgression range = ZodiacNumerals.sumRange;
                                int first = range.first;
                                int last = range.last;
                                result = min <= last && first <= min && max <= last && first <= max
                                        ? CollectionUtils2.joinIntRange(new IntRange(min, max, 1), " ", new LineTransformer(16), 30) : match.originalText();
                            }
                        } else {
                            result = match.originalText();
                        }
                    } else {
                        result = match.originalText();
                    }
                    return result;
                }
            case 13:
                return ((Integer) value).intValue() + "尾 ";
            case 14:
                return ((Integer) value).intValue() + "头 ";
            case 15:
                return ZodiacNumerals.compositeName((Integer) value);
            case 16:
                return ZodiacNumerals.compositeName((Integer) value);
            case 17:
                return ((Integer) value).intValue() + "尾 ";
            case 18:
                return ((Integer) value).intValue() + "头 ";
            case 19:
                {
                    String text = (String) value;
                    return AppUtils.quoteRegex(text, text);
                }
            case 20:
                {
                    MatchResult match = (MatchResult) value;
                    match.getClass();
                    // Turns the letter O in either case into the digit zero within the matched
                    // text, so "1o" becomes "10".
                    String replaced = match.originalText().replace('O', '0');
                    replaced.getClass();
                    String fixed = replaced.replace('o', '0');
                    fixed.getClass();
                    return fixed;
                }
            case 21:
                {
                    String text = (String) value;
                    return AppUtils.quoteRegex(text, text);
                }
            case 22:
                {
                    String text = (String) value;
                    text.getClass();
                    // Kind 22 delegates whole to BetTextParser.normalizeComboText, just as kind 25
                    // delegates to ChineseNumberNormalizer.normalizeNumerals.
                    return BetTextParser.normalizeComboText(text);
                }
            case 23:
                {
                    String text = (String) value;
                    return AppUtils.quoteRegex(text, text);
                }
            case 24:
                {
                    String text = (String) value;
                    return AppUtils.quoteRegex(text, text);
                }
            case 25:
                {
                    String text = (String) value;
                    text.getClass();
                    return ChineseNumberNormalizer.normalizeNumerals(text);
                }
            case 26:
                {
                    MatchResult match = (MatchResult) value;
                    match.getClass();
                    // Concatenating with an empty string yields group 1 as a String, whatever its
                    // runtime type.
                    return "" + ((MatchGroupList) match.groups()).get(1);
                }
            case 27:
                {
                    String text = (String) value;
                    return AppUtils.quoteRegex(text, text);
                }
            case 28:
                {
                    MatchResult match = (MatchResult) value;
                    match.getClass();
                    Object first = ((MatchGroupList) match.groups()).get(1);
                    Object second = ((MatchGroupList) match.groups()).get(2);
                    // A single leading space is placed before groups 1 and 2, which are joined
                    // with no separator.
                    return " " + first + second;
                }
            default:
                {
                    String text = (String) value;
                    text.getClass();
                    TextPattern separators = ChineseNumberNormalizer.separatorPattern;
                    // Text that is empty after trimming is returned as the empty string; otherwise
                    // combo and leading-amount normalization run before keywords are set aside.
                    String trimmed = StringUtils.trimText(text).toString();
                    if (trimmed.length() != 0) {
                        String converted = ChineseNumberNormalizer.normalizeLeadingAmount(BetTextParser.normalizeComboText(trimmed));
                        String working = new TextPattern("").applyTransform(converted, new LineTransformer(27));
                        ArrayList list = new ArrayList<>();
                        // Each non-empty keyword found in the text is replaced by a placeholder
                        // built from its index, and the (placeholder, keyword) pair is recorded so
                        // the keyword can be put back later.
                        Iterator iterator = CollectionUtils2.mapAll(BetTextParser.keywordList, new ListMapper(11)).iterator();
                        int i = 0;
                        while (iterator.hasNext()) {
                            Object item = iterator.next();
                            int next = i + 1;
                            // i turns negative only after integer overflow past Integer.MAX_VALUE
                            // items, and this then throws rather than use a negative index.
                            if (i < 0) {
                                ListUtils.throwIndexOverflow();
                                throw null;
                            }
                            String keyword = (String) item;
                            if (keyword.length() > 0 && StringUtils.contains(working, keyword, false)) {
                                String placeholder = AppUtils.formatIntPair(i, "", "");
                                list.add(new Pair(placeholder, keyword));
                                working = StringReplacer.replaceText(working, keyword, placeholder);
                            }
                            i = next;
                        }
                        ExplicitFushiAdjacentSpan span = BetTextParser.findBestSpan(working);
                        // After the loop i equals the number of keywords, so the span marker gets
                        // an index that no keyword placeholder used.
                        if (span != null && span.marker.equals("")) {
                            String placeholder = AppUtils.formatIntPair(i, "", "");
                            list.add(new Pair(placeholder, ""));
                            // Only the marker's own characters, from markerStart up to
                            // markerEndExclusive, are swapped out; the text on both sides stays.
                            working = AppUtils.joinThree(working.substring(0, span.markerStart), placeholder, working.substring(span.markerEndExclusive));
                        }
                        // Bet normalization runs while the keywords and the marker sit behind
                        // placeholders, so it sees only the placeholder text where they were.
                        String normalizedBet = BetTextParser.normalizeBetText(working);
                        MatchResult match = BetTextParser.comboRegex.find(normalizedBet, 0);
                        // Only a combo match starting at index 0 counts; group 1 maps through
                        // digitValues to a number and then through digitNames to a name that
                        // replaces the matched prefix.
                        if (match != null && match.range().first == 0) {
                            Number number = (Integer) BetTextParser.digitValues.get(((MatchGroupList) match.groups()).get(1));
                            if (number != null) {
                                int intValue = number.intValue();
                                replacement = (String) BetTextParser.digitNames.get(intValue);
                            }
                            if (replacement != null) {
                                String rest = StringUtils.trimStartText(normalizedBet.substring(match.range().last + 1)).toString();
                                // With nothing after the match the name stands alone; otherwise it
                                // is joined to the left-trimmed rest by one space.
                                if (rest.length() == 0) {
                                    normalizedBet = replacement;
                                } else {
                                    normalizedBet = AppUtils.joinThree(replacement, " ", rest);
                                }
                            }
                        }
                        Iterator iterator1 = list.iterator();
                        iterator1.getClass();
                        // Placeholders are restored in the order they were added, with the span
                        // marker last.
                        while (iterator1.hasNext()) {
                            Pair pair = (Pair) iterator1.next();
                            normalizedBet = StringReplacer.replaceText(normalizedBet, (String) pair.first, (String) pair.second);
                        }
                        // A final trim removes any whitespace left at either end after the
                        // restoring.
                        trimmed = StringUtils.trimText(normalizedBet).toString();
                    }
                    return trimmed;
                }
        }
    }
}
