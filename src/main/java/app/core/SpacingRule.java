/*
 * Implements a family of small Transform functions chosen by an integer kind. They format numbers,
 * escape literal text for regexes, read regex match groups, test number ranges and rewrite text
 * around number tokens in mixed Chinese and digit input. apply casts its Object argument to the
 * type the chosen branch expects, so each kind must be paired with the right input type. The
 * keyword rewrite reuses the class itself, building a SpacingRule(9) as its regex replacement
 * callback. The larger rewrites read shared static data from DigitPatterns,
 * ChineseNumberNormalizer, TextNormalizer2 and ZodiacNumerals; the only instance state is the
 * final kind.
 */
package app.core;

import com.github.megatronking.stringfog.xor.StringFogImpl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Each instance is a single-purpose function object, so one class can serve as many different
 * callbacks, such as the match-group joiner used inside case 14.
 */
public class SpacingRule implements Transform {
    /**
     * Fixed at construction and never changed, so an instance always runs the same branch; values
     * 0 to 28 have their own case and every other value falls through to the default normalizer.
     */
    public final int kind;

    public SpacingRule(int i) {
        this.kind = i;
    }

    @Override // app.core.Transform
    public final Object apply(Object obj) {
        // Every branch casts obj to the type it expects (Integer, String or RegexMatch), and a
        // wrong type fails with ClassCastException instead of being ignored.
        switch (this.kind) {
            case 0: {
                // Ignores its input and returns the shared NoValue marker.
                return NoValue.INSTANCE;
            }
            case 1: {
                // Boxes the Integer into a one-element varargs array and formats it with a pattern
                // taken from Strings.stringFog; case 2 repeats the same steps.
                String formatted = String.format(Strings.stringFog.decrypt(new byte[]{}, new byte[]{}),
                        Arrays.copyOf(new Object[]{(Integer) obj}, 1));
                Strings.decrypt(new byte[]{}, new byte[]{});
                return formatted;
            }
            case 2: {
                String formatted = String.format(Strings.stringFog.decrypt(new byte[]{}, new byte[]{}),
                        Arrays.copyOf(new Object[]{(Integer) obj}, 1));
                Strings.decrypt(new byte[]{}, new byte[]{});
                return formatted;
            }
            case 3: {
                // "%02d" pads to at least two digits: 7 gives "07", 12 gives "12", 123 stays
                // "123". Case 8 does the same.
                String formatted = String.format("%02d",
                        Arrays.copyOf(new Object[]{(Integer) obj}, 1));
                Strings.decrypt(new byte[]{}, new byte[]{});
                return formatted;
            }
            case 4: {
                // Reads capture group 1 of the match and parses it as an int; a group that is not
                // a plain integer makes Integer.parseInt throw NumberFormatException.
                RegexMatch match = (RegexMatch) obj;
                Strings.decrypt(new byte[]{}, new byte[]{});
                return Integer.parseInt((String) ((MatchGroups) match.getGroups()).get(1));
            }
            case 5: {
                // Rewrites a "key=value" or "key各value" line so that 各 separates the key and the
                // value; the search runs on a space-normalized copy of the text.
                String text = (String) obj;
                Strings.decrypt(new byte[]{}, new byte[]{});
                String normalized = TextNormalizer.normalizeSpaces(text).toString();
                int i;
                // '=' takes precedence: the 各 search runs only when no '=' is found, so "a各b=c"
                // splits at '='.
                if (TextNormalizer.indexOfChar(normalized, '=', 0, 6) >= 0) {
                    i = TextNormalizer.indexOfChar(normalized, '=', 0, 6);
                } else if (TextNormalizer.indexOfChar(normalized, '\u5404', 0, 6) >= 0) {
                    i = TextNormalizer.indexOfChar(normalized, '\u5404', 0, 6);
                } else {
                    // With neither separator, i stays -1 and the original input is returned, not
                    // the normalized copy.
                    i = -1;
                }
                if (i >= 0) {
                    String key = normalized.substring(0, i);
                    Strings.decrypt(new byte[]{}, new byte[]{});
                    // Both separators are a single char, so one step past i puts the value start
                    // right after it; for "大=10" the key is "大" and the raw value is "10".
                    i++;
                    String rawValue = normalized.substring(i);
                    String value = SequencePredicates.decryptTrimmed(new byte[]{}, new byte[]{}, rawValue);
                    StringFogImpl stringFog = Strings.stringFog;
                    // The output always uses 各 as the separator, so "大=10" and "大各10" end up in
                    // the same form; the value is stripped further only when it starts with the
                    // string the startsWith check decrypts.
                    text = SequencePredicates.join3(key, "各",
                            TextMatch.startsWith(value, stringFog.decrypt(new byte[]{}, new byte[]{}))
                                    ? TextNormalizer.trimEnds(TextNormalizer.stripChars(stringFog.decrypt(new byte[]{},
                                    new byte[]{}), value)).toString() : value);
                }
                return text;
            }
            case 6: {
                String text = (String) obj;
                Strings.decrypt(new byte[]{}, new byte[]{});
                // Pattern.quote wraps the text in \Q...\E so regex metacharacters match literally,
                // e.g. "1+2" matches only the three characters 1, + and 2. Cases 7, 10, 12, 13 and
                // 17 are identical.
                return Pattern.quote(text);
            }
            case 7: {
                String text = (String) obj;
                Strings.decrypt(new byte[]{}, new byte[]{});
                return Pattern.quote(text);
            }
            case 8: {
                String formatted = String.format("%02d",
                        Arrays.copyOf(new Object[]{(Integer) obj}, 1));
                Strings.decrypt(new byte[]{}, new byte[]{});
                return formatted;
            }
            case 9: {
                RegexMatch match = (RegexMatch) obj;
                Strings.decrypt(new byte[]{}, new byte[]{});
                // Joins groups 1 and 2 directly, dropping anything matched between them; with case
                // 14's pattern "((?:p))+(m)", group 1 is only the last repetition of p, so "ppm"
                // collapses to "pm".
                Object first = ((MatchGroups) match.getGroups()).get(1);
                Object second = ((MatchGroups) match.getGroups()).get(2);
                return "" + first + second;
            }
            case 10: {
                String text = (String) obj;
                Strings.decrypt(new byte[]{}, new byte[]{});
                return Pattern.quote(text);
            }
            case 11: {
                String text = (String) obj;
                Strings.decrypt(new byte[]{}, new byte[]{});
                // Accepts any line that is not empty and not a bare "\n" or "\r\n"; a lone "\r" or
                // a single space still counts as content.
                return text.length() > 0 && !text.equals("\n") && !text.equals("\r\n");
            }
            case 12: {
                // Removes the gap or repeated prefix in front of keyword tokens, but only in text
                // that holds at least one digit and at least one keyword from DigitPatterns.
                String text = (String) obj;
                Strings.decrypt(new byte[]{}, new byte[]{});
                return Pattern.quote(text);
            }
            case 13: {
                String text = (String) obj;
                Strings.decrypt(new byte[]{}, new byte[]{});
                return Pattern.quote(text);
            }
            case 14: {
                String text = (String) obj;
                Strings.decrypt(new byte[]{}, new byte[]{});
                if (text.length() != 0) {
                    // The loop only looks for a first digit: once one is found the branch does all
                    // its work and returns, and text with no digit at all comes back unchanged.
                    for (int i = 0; i < text.length(); i++) {
                        if (Character.isDigit(text.charAt(i))) {
                            List keywords = (List) DigitPatterns.keywords.get();
                            // An empty keyword list leaves the text as it is.
                            if (keywords != null && keywords.isEmpty()) {
                                return text;
                            }
                            // Only rewrite when at least one keyword occurs in the text
                            Iterator iterator = keywords.iterator();
                            do {
                                if (!iterator.hasNext()) {
                                    return text;
                                }
                            } while (!TextNormalizer.matchesToken(text, (String) iterator.next(), false));
                            // Once any single keyword matches, every keyword in the list is
                            // rewritten, not just the one that matched.
                            String prefix = (String) DigitPatterns.prefix.get();
                            for (String keyword : (List<String>) keywords) {
                                // The merged token and the prefix are spliced into the pattern as
                                // regex source, not quoted, so any metacharacters in them act as
                                // regex syntax.
                                String merged = SequencePredicates.mergeTokens(keyword, keyword);
                                if (prefix.length() > 0) {
                                    // Matches one or more repeats of the prefix before the token;
                                    // the SpacingRule(9) callback keeps a single copy followed by
                                    // the token.
                                    String regex = "((?:" + prefix + "))+(" + merged + ")";
                                    text = new TextRegex(regex).replaceWith(text, new SpacingRule(9));
                                    continue;
                                }
                                // Without a prefix the branch only removes whitespace before the
                                // token: "$1" keeps the captured token, so "5  X" becomes "5X"
                                // when X is the merged token.
                                Pattern pattern = Pattern.compile("\\s+(" + merged + ")");
                                String replacement = "$1";
                                text = pattern.matcher(text).replaceAll(replacement);
                            }
                            return text;
                        }
                    }
                    return text;
                }
                return text;
            }
            case 15: {
                RegexMatch match = (RegexMatch) obj;
                Strings.decrypt(new byte[]{}, new byte[]{});
                // Returns the whole matched text with its groups ignored; cases 16 and 18 are
                // identical.
                return match.matched();
            }
            case 16: {
                RegexMatch match = (RegexMatch) obj;
                Strings.decrypt(new byte[]{}, new byte[]{});
                return match.matched();
            }
            case 17: {
                String text = (String) obj;
                Strings.decrypt(new byte[]{}, new byte[]{});
                return Pattern.quote(text);
            }
            case 18: {
                RegexMatch match = (RegexMatch) obj;
                Strings.decrypt(new byte[]{}, new byte[]{});
                return match.matched();
            }
            case 19: {
                RegexMatch match = (RegexMatch) obj;
                Strings.decrypt(new byte[]{}, new byte[]{});
                // Converts the whole matched text through IntParser.toIntOrNull; cases 20, 22 and
                // 24 are identical.
                return IntParser.toIntOrNull(match.matched());
            }
            case 20: {
                RegexMatch match = (RegexMatch) obj;
                Strings.decrypt(new byte[]{}, new byte[]{});
                return IntParser.toIntOrNull(match.matched());
            }
            case 21: {
                int intValue = (Integer) obj;
                // Inclusive range 1 to 49: 1 and 49 pass, 0 and 50 fail; the int unboxing throws
                // NullPointerException on a null input. Cases 23 and 25 are identical.
                return 1 <= intValue && intValue < 50;
            }
            case 22: {
                RegexMatch match = (RegexMatch) obj;
                Strings.decrypt(new byte[]{}, new byte[]{});
                return IntParser.toIntOrNull(match.matched());
            }
            case 23: {
                int intValue = (Integer) obj;
                return 1 <= intValue && intValue < 50;
            }
            case 24: {
                RegexMatch match = (RegexMatch) obj;
                Strings.decrypt(new byte[]{}, new byte[]{});
                return IntParser.toIntOrNull(match.matched());
            }
            case 25: {
                int intValue = (Integer) obj;
                return 1 <= intValue && intValue < 50;
            }
            case 26: {
                // Turns a 一 that stands between two number tokens into a single space, so "12一34"
                // becomes "12 34"; any other 一 is copied through unchanged.
                String text = (String) obj;
                TextRegex separatorRegex = ChineseNumberNormalizer.separatorRegex;
                // Text without 一 is returned as it is, without being copied.
                if (text.length() != 0 && TextNormalizer.containsChar(text, '\u4e00')) {
                    int length = text.length();
                    StringBuilder builder = new StringBuilder(length);
                    int i = 0;
                    while (i < text.length()) {
                        if (text.charAt(i) != '\u4e00') {
                            builder.append(text.charAt(i));
                        } else {
                            keepChar: {
                                // A 一 right after 每 is kept, so "每一" survives intact.
                                if (i <= 0 || text.charAt(i - 1) != '\u6bcf') {
                                    String rest = text.substring(i);
                                    List placeholders = ChineseNumberNormalizer.placeholderList;
                                    noPlaceholder: {
                                        // A 一 that begins any registered placeholder is kept; an
                                        // empty placeholder list skips this check.
                                        if (placeholders == null || !placeholders.isEmpty()) {
                                            Iterator iterator = placeholders.iterator();
                                            String placeholder;
                                            do {
                                                if (!iterator.hasNext()) {
                                                    break noPlaceholder;
                                                }
                                                placeholder = (String) iterator.next();
                                            } while (!rest.startsWith(placeholder));
                                            break keepChar;
                                        }
                                    }
                                    int before;
                                    // Walks back over spaces and tabs to the nearest non-blank
                                    // char, which is the candidate end of the left number token.
                                    for (before = i - 1; before >= 0 && (text.charAt(before) == ' ' || text.charAt(before) == '\t'); before--) {}
                                    IntSpan rightSpan = null;
                                    IntSpan leftSpan;
                                    if (before >= 0) {
                                        char c = text.charAt(before);
                                        // A single Chinese digit char is a complete left token on
                                        // its own.
                                        if (ZodiacNumerals.chineseDigits.contains(c)) {
                                            leftSpan = new IntSpan(before, before, 1);
                                        } else {
                                            int start;
                                            // Walks back over the digit run; ++start turns the
                                            // stopping index into the first digit, and start <=
                                            // before ensures the run holds at least one digit.
                                            for (start = before; start >= 0 && Character.isDigit(text.charAt(start)); start--) {}
                                            if (++start <= before && ChineseNumberNormalizer.isWholeNumberToken(start, before + 1, text)) {
                                                leftSpan = new IntSpan(start, before, 1);
                                            } else {
                                                leftSpan = null;
                                            }
                                        }
                                    } else {
                                        leftSpan = null;
                                    }
                                    // Moves past the 一 so the right-hand search starts just after
                                    // it; both the keep path and the space path then continue
                                    // without a second increment.
                                    i++;
                                    int next;
                                    // Skips spaces and tabs after the 一 to find the start of the
                                    // right-hand token.
                                    for (next = i; next < text.length() && (text.charAt(next) == ' ' || text.charAt(next) == '\t'); next++) {}
                                    if (next < text.length()) {
                                        char c = text.charAt(next);
                                        if (ZodiacNumerals.chineseDigits.contains(c)) {
                                            rightSpan = new IntSpan(next, next, 1);
                                        } else if (Character.isDigit(text.charAt(next))) {
                                            int end;
                                            // end stops at the first non-digit, so the run spans
                                            // next up to end before isWholeNumberToken judges it.
                                            for (end = next; end < text.length() && Character.isDigit(text.charAt(end)); end++) {}
                                            if (ChineseNumberNormalizer.isWholeNumberToken(next, end, text)) {
                                                rightSpan = ScoreUtils.intRange(next, end);
                                            }
                                        }
                                    }
                                    // A 一 between two number tokens becomes a single space
                                    if (leftSpan != null && rightSpan != null) {
                                        // A space is added only if the output does not already end
                                        // in a space or tab, so "12 一 34" gives "12 34" and not a
                                        // double space.
                                        if (builder.length() > 0 && TextNormalizer.lastChar(builder) != ' '
                                                && TextNormalizer.lastChar(builder) != '\t') {
                                            builder.append(' ');
                                        }
                                        // Skips the blanks after the 一 so they are not copied
                                        // after the space that was just added.
                                        for (; i < text.length() && (text.charAt(i) == ' ' || text.charAt(i) == '\t'); i++) {}
                                        continue;
                                    }
                                    builder.append('\u4e00');
                                    continue;
                                }
                            }
                            // Reached for a kept 一 (after 每 or at a placeholder); i still points
                            // at it, so the shared increment below moves past it.
                            builder.append('\u4e00');
                        }
                        i++;
                    }
                    text = builder.toString();
                }
                return text;
            }
            case 27: {
                // Expands an amount line whose body lists several tail, head or 合 numbers into one
                // output line per number, each formatted with the shared 各/每 marker and amount;
                // input that fits no pattern is returned unchanged.
                String text = (String) obj;
                TextRegex separatorRegex = ChineseNumberNormalizer.separatorRegex;
                if (!TextNormalizer.isEmptyText(text)) {
                    ArrayList units = CollectionUtils2.concat(TextNormalizer2.unitKeys, TextNormalizer2.unitForms.values());
                    ArrayList nonEmptyUnits = new ArrayList<>();
                    int unitCount = units.size();
                    int i = 0;
                    while (i < unitCount) {
                        Object unit = units.get(i);
                        i++;
                        // Empty unit strings are dropped so they cannot add an empty alternative
                        // that matches nothing to the unit group.
                        if (((String) unit).length() > 0) {
                            nonEmptyUnits.add(unit);
                        }
                    }
                    String unitAlternatives = CollectionUtils2.join(CollectionUtils2.map(CollectionUtils2.copyToMutable(CollectionUtils2.distinct(nonEmptyUnits)), new ListMapper(4)), "|", new TextFormatter(5),
                            30);
                    String unitGroup;
                    // With no units the group is an empty string, so the amount must end right
                    // after its digits; otherwise the unit is optional through "(?:...)?".
                    if (unitAlternatives.length() == 0) {
                        unitGroup = "";
                    } else {
                        unitGroup = SequencePredicates.wrap("(?:", unitAlternatives, ")?");
                    }
                    // Three anchored shapes are rewritten first: digit lists ending in 尾, lists of
                    // 0 to 4 ending in 头, and 合 followed by one- or two-digit numbers.
                    Iterator iterator = ListUtils.asList(new String[]{"(?:[0-9][\\s,，、.]*)+尾数?",
                            "(?:[0-4][\\s,，、.]*)+头数?",
                            "合数?(?:[\\s,，、.]*[0-9]{1,2})+"}).iterator();
                    String rewritten = text;
                    while (iterator.hasNext()) {
                        String prefixPattern = "^(" + (String) iterator.next() + ")\\s*(各|每|各个|每个)?\\s*([0-9]+\\s*" + unitGroup + ")$";
                        rewritten = new TextRegex(prefixPattern).replaceWith(rewritten, new TextFormatter(6));
                    }
                    // Quantifier words of two or more chars from all three dimensions are
                    // rewritten wherever they are followed by a number and an optional unit.
                    ArrayList words = CollectionUtils2.concat(CollectionUtils2.concat(TextNormalizer2.tailWords, TextNormalizer2.headWords), TextNormalizer2.heSumWords);
                    ArrayList longWords = new ArrayList<>();
                    int wordCount = words.size();
                    int j = 0;
                    while (j < wordCount) {
                        Object word = words.get(j);
                        j++;
                        if (((String) word).length() >= 2) {
                            longWords.add(word);
                        }
                    }
                    for (String word : (List<String>) CollectionUtils2.map(CollectionUtils2.copyToMutable(CollectionUtils2.distinct(longWords)), new ListMapper(5))) {
                        String quoted = Pattern.quote(word);
                        String wordPattern = quoted + "\\s*([0-9]+)\\s*(" + unitGroup + ")";
                        rewritten = new TextRegex(wordPattern).replaceWith(rewritten, new DatabaseTask(word, 0));
                    }
                    // Splits the rewritten line into a lazy body (group 1), an optional 各/每/各个/每个
                    // marker (group 2) and the trailing amount with its unit (group 3); "各" is
                    // tried before "各个", and backtracking against the $ anchor picks "各个" when it
                    // is present.
                    Pattern wholePattern = Pattern.compile("^(.+?)\\s*(各|每|各个|每个)?\\s*([0-9]+\\s*" + unitGroup + ")$");
                    Matcher matcher = wholePattern.matcher(rewritten);
                    RegexMatch match;
                    if (!matcher.matches()) {
                        match = null;
                    } else {
                        match = new RegexMatch(matcher, rewritten);
                    }
                    // When the line does not match, or the body trims to empty, the original text
                    // is returned, so all the rewrites above are discarded.
                    if (match != null) {
                        String body = TextNormalizer.trimEnds((String) ((MatchGroups) match.getGroups()).get(1)).toString();
                        String prefix = (String) ((MatchGroups) match.getGroups()).get(2);
                        String suffix = (String) ((MatchGroups) match.getGroups()).get(3);
                        if (body.length() != 0) {
                            TokenDimension[] dimensions = new TokenDimension[3];
                            // Each dimension pairs its token regex with the inclusive range its
                            // numbers must fall in, its quantifier words and the transform that
                            // formats each number.
                            dimensions[0] = new TokenDimension(new TextRegex("([0-9])尾"), new IntRange(0, 9, 1), TextNormalizer2.tailWords, new TextFormatter(7));
                            dimensions[1] = new TokenDimension(new TextRegex("([0-4])头"), new IntRange(0, 4, 1), TextNormalizer2.headWords, new TextFormatter(8));
                            dimensions[2] = new TokenDimension(new TextRegex("合([0-9]{1,2})"), ZodiacNumerals.sumRange, TextNormalizer2.heSumWords, new TextFormatter(9));
                            List dimensionList = ListUtils.asList(dimensions);
                            // First pass: the body repeats a dimension's token
                            byRepetition: for (TokenDimension dimension : (List<TokenDimension>) dimensionList) {
                                // The first pass needs at least two tokens of the same dimension,
                                // e.g. body "1尾2尾" yields the numbers 1 and 2.
                                List matches = Lists.asList(TextRegex.findAll(dimension.tokenRegex, body));
                                if (matches.size() >= 2) {
                                    String remainder = dimension.tokenRegex.replaceIn(body, "");
                                    Iterable quantifiers = dimension.quantifiers;
                                    ArrayList nonEmptyQuantifiers = new ArrayList<>();
                                    for (Object quantifier : quantifiers) {
                                        if (((String) quantifier).length() > 0) {
                                            nonEmptyQuantifiers.add(quantifier);
                                        }
                                    }
                                    for (String quantifier : (List<String>) CollectionUtils2.map(CollectionUtils2.copyToMutable(CollectionUtils2.distinct(nonEmptyQuantifiers)),
                                            new ListMapper(6))) {
                                        remainder = TextMatch.replace(remainder, quantifier, "");
                                    }
                                    // Once the tokens and the dimension's quantifier words are
                                    // removed, only filler chars may remain; any other leftover
                                    // means the body is not purely this dimension, and the next
                                    // one is tried.
                                    if (ChineseNumberNormalizer.removeFillerChars(remainder).length() > 0) {
                                        continue;
                                    }
                                    ArrayList numbers = new ArrayList<>();
                                    Iterator matchIterator = matches.iterator();
                                    while (matchIterator.hasNext()) {
                                        Integer number = IntParser.toIntOrNull((String) ((MatchGroups) ((RegexMatch) matchIterator.next()).getGroups())
                                                .get(1));
                                        if (number != null) {
                                            numbers.add(number);
                                        }
                                    }
                                    // Each token must parse; if any fails, the sizes differ and
                                    // the loop moves on to the next dimension.
                                    if (numbers.size() == matches.size()) {
                                        if (!numbers.isEmpty()) {
                                            int numberCount = numbers.size();
                                            int k = 0;
                                            while (k < numberCount) {
                                                Object number = numbers.get(k);
                                                k++;
                                                int value = ((Number) number).intValue();
                                                NumberRange range = dimension.range;
                                                int first = range.first;
                                                // A single out-of-range number rejects the whole
                                                // dimension, e.g. "5头" is outside 0 to 4 for heads.
                                                if (value > range.last || first > value) {
                                                    continue byRepetition;
                                                }
                                            }
                                        }
                                        Transform transform = dimension.transform;
                                        int capacity = SizeUtils.sizeOrDefault(numbers, 10);
                                        ArrayList converted = new ArrayList<>(capacity);
                                        int numberCount = numbers.size();
                                        int k = 0;
                                        while (k < numberCount) {
                                            Object number = numbers.get(k);
                                            k++;
                                            converted.add(transform.apply(number));
                                        }
                                        // Each number becomes one output line, joined by "\n";
                                        // OutputFormatter adds the marker and the amount, so two
                                        // numbers give two lines with the same amount.
                                        return CollectionUtils2.join(converted, "\n", new OutputFormatter(0, prefix, suffix), 30);
                                    }
                                }
                            }
                            // Second pass: the body ends with a dimension's quantifier
                            bySuffix: for (TokenDimension dimension : (List<TokenDimension>) dimensionList) {
                                Iterable quantifiers = dimension.quantifiers;
                                ArrayList longQuantifiers = new ArrayList<>();
                                for (Object quantifier : quantifiers) {
                                    if (((String) quantifier).length() >= 2) {
                                        longQuantifiers.add(quantifier);
                                    }
                                }
                                Iterator quantifierIterator = CollectionUtils2.map(CollectionUtils2.copyToMutable(CollectionUtils2.distinct(longQuantifiers)), new ListMapper(7))
                                        .iterator();
                                Object found;
                                String candidate;
                                // Stops at the first quantifier word that ends the body; found
                                // stays null when none does, and the next dimension is tried.
                                do {
                                    if (!quantifierIterator.hasNext()) {
                                        found = null;
                                        break;
                                    }
                                    found = quantifierIterator.next();
                                    candidate = (String) found;
                                } while (!body.endsWith(candidate));
                                String quantifier = (String) found;
                                if (quantifier != null) {
                                    // The text before the quantifier word must hold only digit
                                    // runs and filler chars; if it is empty or holds anything
                                    // else, this dimension is skipped.
                                    String numberText = TextNormalizer.trimEnds(StringUtils.removeSuffix(quantifier, body)).toString();
                                    if (numberText.length() == 0) {
                                        continue;
                                    }
                                    Pattern fillerPattern = Pattern.compile("[0-9]+");
                                    String withoutFiller = fillerPattern.matcher(numberText).replaceAll("");
                                    if (ChineseNumberNormalizer.removeFillerChars(withoutFiller).length() > 0) {
                                        continue;
                                    }
                                    // Every digit run becomes one number, so "3 5" gives [3, 5];
                                    // each must fall in the dimension's inclusive range before any
                                    // line is produced.
                                    List numbers = Lists.asList(Lists.mapEach(TextRegex.findAll(new TextRegex("[0-9]+"), numberText), new TextFormatter(10)));
                                    if (!numbers.isEmpty()) {
                                        if (!numbers.isEmpty()) {
                                            Iterator rangeIterator = numbers.iterator();
                                            while (rangeIterator.hasNext()) {
                                                int value = ((Number) rangeIterator.next()).intValue();
                                                NumberRange range = dimension.range;
                                                int first = range.first;
                                                if (value > range.last || first > value) {
                                                    continue bySuffix;
                                                }
                                            }
                                        }
                                        Transform transform = dimension.transform;
                                        int capacity = SizeUtils.sizeOrDefault(numbers, 10);
                                        ArrayList converted = new ArrayList<>(capacity);
                                        Iterator numberIterator = numbers.iterator();
                                        while (numberIterator.hasNext()) {
                                            converted.add(transform.apply(numberIterator.next()));
                                        }
                                        // Output is built the same way as in the first pass: one
                                        // line per number, joined by "\n".
                                        return CollectionUtils2.join(converted, "\n", new OutputFormatter(0, prefix, suffix), 30);
                                    }
                                }
                            }
                            return text;
                        }
                    }
                }
                return text;
            }
            case 28: {
                // Puts a space between any single-char key of ZodiacNumerals.animalNumbers and a
                // digit next to it on either side, so "X12" becomes "X 12" and "12X" becomes "12
                // X" when X is such a key.
                String text = (String) obj;
                if (text.length() != 0) {
                    Iterable keys = ZodiacNumerals.animalNumbers.keySet();
                    ArrayList singleChars = new ArrayList<>();
                    for (Object key : keys) {
                        if (((String) key).length() == 1) {
                            singleChars.add(key);
                        }
                    }
                    String joined = CollectionUtils2.join(singleChars, "", new TextFormatter(21), 30);
                    // With no single-char keys the text is left as it is, which keeps an empty
                    // character class out of the pattern.
                    if (joined.length() != 0) {
                        Pattern leading = Pattern.compile("([" + joined + "])(\\d)");
                        String spaced = leading.matcher(text).replaceAll("$1 $2");
                        Pattern trailing = Pattern.compile("(\\d)([" + joined + "])");
                        // The second pass runs on the output of the first, so a key between two
                        // digits is spaced on both sides: "1X2" becomes "1 X 2".
                        text = trailing.matcher(spaced).replaceAll("$1 $2");
                    }
                }
                return text;
            }
            default: {
                // Any kind outside 0 to 28 hands the String to ChineseNumberNormalizer.normalize.
                String text = (String) obj;
                return ChineseNumberNormalizer.normalize(text);
            }
        }
    }
}
