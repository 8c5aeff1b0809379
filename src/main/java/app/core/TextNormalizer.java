/*
 * Maps one input value to one output, choosing the transformation by the integer fixed at
 * construction: a switch in apply casts the input to the type that branch expects (String,
 * Integer, Character, Tuple, Entry or MatchInfo) and returns the result. Most branches delegate to
 * helpers such as TextRules, StringJoin, Lexicon, Pattern.quote or a trim. Three branches do their
 * own work. Branch 11 rebuilds a phrase around one keyword and a trailing number. Branch 27 scans
 * left to right, swapping recognized terms for marker words. The default branch inserts line
 * breaks before break terms. Any Throwable from a branch reaches the caller unchanged through
 * sneakyThrow; the static methods at the end only forward to StringUtils.
 */
package app.core;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import kotlin.jvm.internal.Intrinsics;

/**
 * Applies one of several string transformations, selected by {@code kind}.
 */
public class TextNormalizer implements Mapper {
    /**
     * Chooses the switch branch in apply for the life of the instance; 0 to 28 have their own
     * branches and any other value, negative included, falls to the line-break insertion in
     * default.
     */
    public final int kind;

    /**
     * Stores the branch selector without range checking, so an out-of-range value is not rejected
     * here but silently selects the default branch.
     */
    public TextNormalizer(int i) {
        this.kind = i;
    }

    /**
     * Has no null or type check of its own: a wrong input type fails at the branch's cast with
     * ClassCastException, and null fails wherever it is first dereferenced or unboxed.
     */
    @Override
    public final Object apply(Object input) {
        // Catching Throwable and passing it to sneakyThrow lets checked exceptions from the helper
        // calls escape without a throws clause, with the original exception object and stack trace
        // kept.
        try {
            switch (this.kind) {
                case 0: {
                    // Branch 0 hands the whole string to TextRules.applyPrimary; the cast means a
                    // non-String input fails before the helper runs.
                    String text = (String) input;
                    return TextRules.applyPrimary(text);
                }
                case 1:
                    // Unboxes the Integer and prepends an empty string to get its decimal form, so
                    // 42 gives "42" and -7 gives "-7"; a null input throws NullPointerException on
                    // the unboxing.
                    return "" + ((Integer) input).intValue();
                case 2: {
                    String text = (String) input;
                    // The same string is passed as both arguments to StringJoin.translate, as in
                    // branches 20 and 22 to 25.
                    return StringJoin.translate(text, text);
                }
                case 3: {
                    // Only the pair's first element is used and it must be a String; the second
                    // element is ignored.
                    Tuple pair = (Tuple) input;
                    String first = (String) pair.first;
                    return StringJoin.translate(first, first);
                }
                case 4: {
                    String text = (String) input;
                    // Branch 4 is the same shape as branch 0 but routes through
                    // TextRules.applySecondary.
                    return TextRules.applySecondary(text);
                }
                case 5: {
                    String text = (String) input;
                    // Branch 5 passes the text to Lexicon.normalizeEntry and returns its result
                    // directly.
                    return Lexicon.normalizeEntry(text);
                }
                case 6: {
                    String text = (String) input;
                    Secrets.decode(new byte[]{}, new byte[]{});
                    // Pattern.quote wraps the text in \Q...\E so every character matches
                    // literally, e.g. "a.b" matches only the three characters a, dot, b; branches
                    // 7, 8, 9 and 19 return the same.
                    return Pattern.quote(text);
                }
                case 7: {
                    String text = (String) input;
                    Secrets.decode(new byte[]{}, new byte[]{});
                    return Pattern.quote(text);
                }
                case 8: {
                    String text = (String) input;
                    Secrets.decode(new byte[]{}, new byte[]{});
                    return Pattern.quote(text);
                }
                case 9: {
                    String text = (String) input;
                    Secrets.decode(new byte[]{}, new byte[]{});
                    return Pattern.quote(text);
                }
                case 10: {
                    MatchInfo match = (MatchInfo) input;
                    Secrets.decode(new byte[]{}, new byte[]{});
                    // Returns just the matched text of the MatchInfo; its groups and range are not
                    // used here.
                    return match.value();
                }
                case 11: {
                    // Rebuilds a phrase around a single keyword and its trailing number.
                    String text = (String) input;
                    // Everything below either replaces result with a rebuilt phrase or breaks out
                    // of a labeled block and keeps the current value, so a failed check never
                    // yields null or an exception by itself.
                    String result = StringJoin.translateWithKey(new byte[]{}, new byte[]{}, text, text);
                    // Empty or reserved text is returned exactly as translated, skipping the trim,
                    // cleaning and filler removal below.
                    if (result.length() != 0 && !Checks.isReserved(result)) {
                        List fillers = Phrases.fillers;
                        result = TextUtil.trim(result).toString();
                        if (result.length() != 0) {
                            boolean hasFiller;
                            found: {
                                scan: {
                                    // Sets hasFiller when at least one non-empty filler occurs in
                                    // the trimmed text; the loop condition skips empty fillers,
                                    // and break scan leaves hasFiller false once the list is
                                    // exhausted.
                                    if (fillers == null || !fillers.isEmpty()) {
                                        Iterator iterator = fillers.iterator();
                                        String filler;
                                        do {
                                            if (!iterator.hasNext()) {
                                                break scan;
                                            }
                                            filler = (String) iterator.next();
                                        } while (filler.length() <= 0 || !TextUtil.contains(result, filler, false));
                                        hasFiller = true;
                                        break found;
                                    }
                                }
                                hasFiller = false;
                            }
                            // The filler check above must run before Phrases.clean, because the
                            // cleaned text is what the later steps match against; fillers found
                            // here are stripped only at the very end.
                            result = Phrases.clean(TextUtil.trim(result).toString());
                            done: {
                                if (result.length() != 0) {
                                    List keywords = Phrases.keywords;
                                    // Joins every keyword with "|" through ItemFormatter(10) and
                                    // wraps the alternation in a non-capturing group so the whole
                                    // set acts as one unit in the regex.
                                    String alternatives = ListUtil.join(keywords, "|", new ItemFormatter(10), 30);
                                    List matches = SeqUtil.toList(RegexMatcher.findAll(
                                            new RegexMatcher(StringJoin.surround("(?:", alternatives, ")")), result));
                                    // Continues only when the keyword alternation occurs exactly
                                    // once; text with no keyword or with two keywords falls
                                    // through and is returned as cleaned.
                                    if (matches.size() == 1) {
                                        Pattern pattern = Pattern.compile("");
                                        // The text left after cutting the single keyword match out
                                        // by its range is checked next; it must have no extras, no
                                        // match of the pattern and contain no keyword.
                                        String rest = TextUtil.removeRange(result,
                                                ((MatchInfo) ListUtil.first(matches)).range()).toString();
                                        if (Phrases.findExtras(rest).isEmpty()) {
                                            if (!pattern.matcher(rest).find()) {
                                                keywordCheck: {
                                                    // Walks the keyword list: running out of keywords
                                                    // breaks keywordCheck and goes on, while finding any
                                                    // keyword inside rest breaks done and keeps result
                                                    // unchanged.
                                                    if (!keywords.isEmpty()) {
                                                        Iterator iterator = keywords.iterator();
                                                        do {
                                                            if (!iterator.hasNext()) {
                                                                break keywordCheck;
                                                            }
                                                        } while (!TextUtil.contains(rest, (String) iterator.next(), false));
                                                        break done;
                                                    }
                                                }
                                                // Merges base and extra terms, then drops empty
                                                // entries and one fixed two-character entry before
                                                // de-duplicating; Intrinsics.areEqual compares
                                                // null-safely.
                                                ArrayList combined = ListUtil.plus(Lexicon.baseTerms(), Lexicon.extraTerms);
                                                ArrayList kept = new ArrayList<>();
                                                int size = combined.size();
                                                int index = 0;
                                                while (index < size) {
                                                    Object item = combined.get(index);
                                                    index++;
                                                    String term = (String) item;
                                                    if (!Intrinsics.areEqual(term, "") && !Intrinsics.areEqual(term, "\u5404\u5404")) {
                                                        kept.add(item);
                                                    }
                                                }
                                                List terms = ListUtil.toList(ListUtil.distinct(kept));
                                                // Requires at most one term occurrence and at most
                                                // one suffix occurrence in the whole text; two of
                                                // either means the phrase is left as it is.
                                                if (Phrases.countMatches(result, terms) <= 1
                                                        && Phrases.countMatches(result, Lexicon.suffixTerms) <= 1) {
                                                    MatchInfo keywordMatch = (MatchInfo) ListUtil.first(matches);
                                                    String matchedValue = keywordMatch.value();
                                                    Pattern stripPattern = Pattern.compile("");
                                                    // The keyword is the matched value with the strip
                                                    // pattern removed, so it can differ from the list
                                                    // entry it matched; that difference decides the
                                                    // branch at keywordBranch.
                                                    String keyword = stripPattern.matcher(matchedValue).replaceAll("");
                                                    // body is the text with the keyword cut out, gaps
                                                    // replaced by a single space and trimmed; both the
                                                    // full and the tail pattern are matched against it.
                                                    String remainder = TextUtil.removeRange(result, keywordMatch.range()).toString();
                                                    Pattern gapPattern = Pattern.compile("");
                                                    String spaced = gapPattern.matcher(remainder).replaceAll(" ");
                                                    String body = TextUtil.trim(spaced).toString();
                                                    // Empty terms are removed before building the
                                                    // alternation because an empty alternative would let
                                                    // the term group match nothing at all.
                                                    ArrayList nonEmptyTerms = new ArrayList<>();
                                                    Iterator iterator = terms.iterator();
                                                    while (iterator.hasNext()) {
                                                        Object item = iterator.next();
                                                        if (((String) item).length() > 0) {
                                                            nonEmptyTerms.add(item);
                                                        }
                                                    }
                                                    // Java tries alternatives left to right, so the
                                                    // TermSorter(4) order decides which term wins when
                                                    // one term is a prefix of another; each term passes
                                                    // through TermFunction(26) before joining.
                                                    String termAlternatives = ListUtil.join(ListUtil.sorted(
                                                            ListUtil.toList(ListUtil.distinct(nonEmptyTerms)), new TermSorter(4)),
                                                            "|", new TermFunction(26), 30);
                                                    Iterable suffixTerms = Lexicon.suffixTerms;
                                                    ArrayList nonEmptySuffixes = new ArrayList<>();
                                                    for (Object item : suffixTerms) {
                                                        if (((String) item).length() > 0) {
                                                            nonEmptySuffixes.add(item);
                                                        }
                                                    }
                                                    // Suffixes get the same treatment with their own
                                                    // sorter and TermFunction(27), and end up inside the
                                                    // optional last group of the patterns.
                                                    String suffixAlternatives = ListUtil.join(ListUtil.sorted(
                                                            ListUtil.toList(ListUtil.distinct(nonEmptySuffixes)), new TermSorter(5)),
                                                            "|", new TermFunction(27), 30);
                                                    List keywordList = Phrases.keywords;
                                                    keywordBranch: {
                                                        // A keyword found in the list skips straight to the
                                                        // required-count path after the block; only keywords
                                                        // not in the list take the full-pattern path, which
                                                        // always ends with break done.
                                                        if (!keywordList.contains(keyword)) {
                                                            keywordScan: {
                                                                // The scan repeats the membership test with equals;
                                                                // finding a match breaks keywordBranch, and reaching
                                                                // the end with no match drops into the full-pattern
                                                                // path.
                                                                if (!keywordList.isEmpty()) {
                                                                    Iterator keywordIterator = keywordList.iterator();
                                                                    do {
                                                                        if (!keywordIterator.hasNext()) {
                                                                            break keywordScan;
                                                                        }
                                                                    } while (!keyword.equals((String) keywordIterator.next()));
                                                                    break keywordBranch;
                                                                }
                                                            }
                                                            String charClass = CharTables.charClass;
                                                            Iterable classChars = Lexicon.classChars;
                                                            ArrayList nonEmptyChars = new ArrayList<>();
                                                            for (Object item : classChars) {
                                                                if (((String) item).length() > 0) {
                                                                    nonEmptyChars.add(item);
                                                                }
                                                            }
                                                            // Builds a bracket class from the distinct non-empty
                                                            // class characters, each through ItemFormatter(1),
                                                            // closed with a one-or-more quantifier and the end
                                                            // of a capturing group.
                                                            String numberGroup = StringJoin.surround("",
                                                                    ListUtil.join(ListUtil.toList(ListUtil.distinct(nonEmptyChars)), "",
                                                                    new ItemFormatter(1), 30), "]+)");
                                                            StringBuilder builder = StringJoin.builderOf("^([", charClass,
                                                                    "", charClass, "");
                                                            StringJoin.appendAll(builder, termAlternatives, "", numberGroup, "");
                                                            // The finished pattern is anchored at both ends so
                                                            // the whole body must match; groups 1 to 4 are read
                                                            // below as head, separator, number and ending, the
                                                            // last from the optional suffix group.
                                                            Pattern fullPattern = Pattern.compile(builder.append(suffixAlternatives)
                                                                    .append(")?$").toString());
                                                            Matcher matcher = fullPattern.matcher(body);
                                                            MatchInfo full;
                                                            // A failed match leaves full null and abandons the
                                                            // rebuild with result kept as cleaned.
                                                            if (!matcher.matches()) {
                                                                full = null;
                                                            } else {
                                                                full = new MatchInfo(matcher, body);
                                                            }
                                                            if (full == null) {
                                                                break done;
                                                            }
                                                            // From group 1 only characters that are keys of
                                                            // CharTables.digitMap are kept, in their original
                                                            // order.
                                                            String head = (String) ((GroupList) full.groups()).get(1);
                                                            StringBuilder digits = new StringBuilder();
                                                            int length = head.length();
                                                            for (int k = 0; k < length; k++) {
                                                                char c = head.charAt(k);
                                                                if (CharTables.digitMap.containsKey(String.valueOf(c))) {
                                                                    digits.append(c);
                                                                }
                                                            }
                                                            String letters = digits.toString();
                                                            // The collected characters must be non-empty and all
                                                            // different: if head gives three such characters
                                                            // with one repeated, the distinct count 2 differs
                                                            // from the length 3 and the phrase is left alone.
                                                            if (letters.length() == 0
                                                                    || TextUtil.distinctChars(letters).size() != letters.length()) {
                                                                break done;
                                                            }
                                                            String prefix;
                                                            if (!keyword.startsWith("")
                                                                    && !keyword.equals("")) {
                                                                prefix = "";
                                                                // Looks up the keyword's first character in
                                                                // Phrases.minLengths; a missing entry, fewer
                                                                // collected characters than the minimum, or a null
                                                                // from Phrases.expand each abandon the rebuild.
                                                                if (!keyword.equals("")) {
                                                                    Character firstChar;
                                                                    if (keyword.length() == 0) {
                                                                        firstChar = null;
                                                                    } else {
                                                                        firstChar = keyword.charAt(0);
                                                                    }
                                                                    if (firstChar == null) {
                                                                        break done;
                                                                    }
                                                                    String firstLetter = firstChar.toString();
                                                                    if (firstLetter == null) {
                                                                        break done;
                                                                    }
                                                                    Integer minLength = (Integer) Phrases.minLengths.get(firstLetter);
                                                                    if (minLength == null) {
                                                                        break done;
                                                                    }
                                                                    int min = minLength;
                                                                    if (letters.length() < min) {
                                                                        break done;
                                                                    }
                                                                    prefix = Phrases.expand(firstLetter);
                                                                    if (prefix == null) {
                                                                        break done;
                                                                    }
                                                                }
                                                            } else {
                                                                prefix = "";
                                                            }
                                                            String separator = (String) ((GroupList) full.groups()).get(2);
                                                            // Group 3 is parsed leniently; a non-numeric group
                                                            // gives null and leaves result unchanged.
                                                            Integer number = Numbers.parseIntOrNull((String) ((GroupList) full.groups())
                                                                    .get(3));
                                                            if (number != null) {
                                                                int value = number;
                                                                // Only positive numbers rebuild the phrase, so a
                                                                // number of 0 keeps the cleaned text.
                                                                if (value > 0) {
                                                                    // Rebuilds as prefix, characters, then separator,
                                                                    // number and ending, with spaces that the gap
                                                                    // pattern collapses and trim removes if prefix is
                                                                    // empty.
                                                                    String rebuilt = prefix + " " + letters + " " + separator
                                                                            + value
                                                                            + (String) ((GroupList) full.groups()).get(4);
                                                                    Pattern gap = Pattern.compile("");
                                                                    String collapsed = gap.matcher(rebuilt).replaceAll(" ");
                                                                    result = TextUtil.trim(collapsed).toString();
                                                                }
                                                            }
                                                            // Ends the full-pattern path whether or not the
                                                            // rebuild happened, so the required-count path below
                                                            // never runs for these keywords.
                                                            break done;
                                                        }
                                                    }
                                                    // The minimum number of pieces the tail group must
                                                    // hold for this keyword; zero or less means no
                                                    // rebuild for listed keywords.
                                                    int required = Phrases.requiredCount(keyword);
                                                    if (required > 0) {
                                                        // Same anchored shape as the full pattern, with the
                                                        // same four groups read as the term run, separator,
                                                        // number and ending.
                                                        Pattern tailPattern = Pattern.compile(""
                                                                + termAlternatives + "" + suffixAlternatives + ")?$");
                                                        Matcher matcher = tailPattern.matcher(body);
                                                        MatchInfo tail;
                                                        if (!matcher.matches()) {
                                                            tail = null;
                                                        } else {
                                                            tail = new MatchInfo(matcher, body);
                                                        }
                                                        if (tail != null) {
                                                            // Splits group 1 into matches, then filters them
                                                            // twice, by TermFunction(28) and by
                                                            // TermFunction(29); the true flag on
                                                            // FilteredSequence is passed through as given.
                                                            FilteredSequence parts = SeqUtil.filter(RegexMatcher.findAll(new RegexMatcher(""),
                                                                    (CharSequence) ((GroupList) tail.groups()).get(1)),
                                                                    new TermFunction(28));
                                                            TermFunction keepPart = new TermFunction(29);
                                                            FilteredSequence filtered = new FilteredSequence(parts, true, keepPart);
                                                            TermFunction toText = new TermFunction(4);
                                                            // Maps each surviving match to text with
                                                            // TermFunction(4) and drains the iterator lazily;
                                                            // zero pieces give the shared EmptyItems.instance,
                                                            // one gives Lists.singleton, more give a new
                                                            // ArrayList.
                                                            Iterator partIterator = new MappingIterator(new SequenceSource(filtered), toText);
                                                            List pieces;
                                                            if (!partIterator.hasNext()) {
                                                                pieces = EmptyItems.instance;
                                                            } else {
                                                                Object piece = partIterator.next();
                                                                if (!partIterator.hasNext()) {
                                                                    pieces = Lists.singleton(piece);
                                                                } else {
                                                                    ArrayList collected = new ArrayList<>();
                                                                    collected.add(piece);
                                                                    while (partIterator.hasNext()) {
                                                                        collected.add(partIterator.next());
                                                                    }
                                                                    pieces = collected;
                                                                }
                                                            }
                                                            // Too few pieces keep the phrase: with required 2
                                                            // and only one piece nothing is rebuilt.
                                                            if (pieces.size() >= required) {
                                                                Integer number = Numbers.parseIntOrNull((String) ((GroupList) tail.groups())
                                                                        .get(3));
                                                                if (number != null) {
                                                                    int value = number;
                                                                    if (value > 0) {
                                                                        String separator = (String) ((GroupList) tail.groups())
                                                                                .get(2);
                                                                        String ending = (String) ((GroupList) tail.groups())
                                                                                .get(4);
                                                                        // Rebuilds as keyword, pieces joined by single
                                                                        // spaces through ItemFormatter(0), then separator,
                                                                        // number and ending, and collapses gaps before the
                                                                        // final trim.
                                                                        String rebuilt = keyword + " " + ListUtil.join(pieces, " ",
                                                                                new ItemFormatter(0), 30) + " " + separator + value
                                                                                + ending;
                                                                        Pattern gap = Pattern.compile("");
                                                                        String collapsed = gap.matcher(rebuilt)
                                                                                .replaceAll(" ");
                                                                        result = TextUtil.trim(collapsed).toString();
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
                            }
                            // Filler removal depends on hasFiller, which was set before cleaning,
                            // so fillers are stripped only when they appeared in the uncleaned
                            // text.
                            if (hasFiller && result.length() != 0) {
                                for (String filler : (List<String>) fillers) {
                                    if (!Intrinsics.areEqual(filler, "")) {
                                        // Each non-empty filler is removed wherever it occurs;
                                        // fillers are applied in list order, so removing one can
                                        // change what a later filler matches.
                                        result = TextReplace.replace(result, filler, "");
                                    }
                                }
                                // When the literal is not already present, Phrases.findAnchor
                                // picks where it goes: with no anchor, or an anchor that indexOf
                                // cannot find, it is put in front; otherwise it is inserted just
                                // before the anchor's first occurrence.
                                if (!TextUtil.contains(result, "", false)) {
                                    String anchor = Phrases.findAnchor(result);
                                    if (anchor == null) {
                                        result = "".concat(result);
                                    } else {
                                        int position = TextUtil.indexOf(result, anchor, 0, false, 6);
                                        if (position < 0) {
                                            result = "".concat(result);
                                        } else {
                                            result = StringJoin.concat(result.substring(0, position), "",
                                                    result.substring(position));
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // Returns whichever value result holds when the labeled blocks are left: the
                    // translation, the cleaned text or a rebuilt phrase, with filler handling
                    // applied.
                    return result;
                }
                case 12: {
                    Entry entry = (Entry) input;
                    Secrets.decode(new byte[]{}, new byte[]{});
                    // Returns the entry's text trimmed; a null entry or text fails here, and
                    // branch 18 behaves the same.
                    return TextUtil.trim(entry.text).toString();
                }
                case 13: {
                    String text = (String) input;
                    // The text is passed twice along with two empty arrays, exactly as in branch
                    // 16 and at the start of branch 11.
                    return StringJoin.translateWithKey(new byte[]{}, new byte[]{}, text, text);
                }
                case 14: {
                    Tuple pair = (Tuple) input;
                    Secrets.decode(new byte[]{}, new byte[]{});
                    // Like branch 12, but the Entry is unwrapped from the first element of a
                    // Tuple.
                    return TextUtil.trim(((Entry) pair.first).text).toString();
                }
                case 15: {
                    String text = (String) input;
                    Secrets.decode(new byte[]{}, new byte[]{});
                    // Blank input is returned unchanged; otherwise every bracket character in the
                    // class becomes a space before applyCollapsed, so "【A】" becomes " A " and is
                    // then passed on.
                    if (!TextUtil.isBlank(text)) {
                        RegexMatcher rulesRegex = TextRules.rulesRegex;
                        byte[] data = {};
                        String patternSource = "[【】\\[\\]（）()「」『』《》〈〉<>]";
                        Pattern pattern = Pattern.compile(patternSource);
                        String replaced = pattern.matcher(text).replaceAll(" ");
                        text = TextRules.applyCollapsed(replaced);
                    }
                    return text;
                }
                case 16: {
                    String text = (String) input;
                    return StringJoin.translateWithKey(new byte[]{}, new byte[]{}, text, text);
                }
                case 17: {
                    MatchInfo match = (MatchInfo) input;
                    Secrets.decode(new byte[]{}, new byte[]{});
                    // Returns the matched text as an Integer, or null when it does not parse.
                    return Numbers.parseIntOrNull(match.value());
                }
                case 18: {
                    Entry entry = (Entry) input;
                    Secrets.decode(new byte[]{}, new byte[]{});
                    return TextUtil.trim(entry.text).toString();
                }
                case 19: {
                    String text = (String) input;
                    Secrets.decode(new byte[]{}, new byte[]{});
                    return Pattern.quote(text);
                }
                case 20: {
                    String text = (String) input;
                    return StringJoin.translate(text, text);
                }
                case 21: {
                    // Turns one Character into a one-character string and quotes it, so a dot or
                    // bracket matches literally.
                    String valueOf = String.valueOf(((Character) input).charValue());
                    return Pattern.quote(valueOf);
                }
                case 22: {
                    String text = (String) input;
                    return StringJoin.translate(text, text);
                }
                case 23: {
                    String text = (String) input;
                    return StringJoin.translate(text, text);
                }
                case 24: {
                    String text = (String) input;
                    return StringJoin.translate(text, text);
                }
                case 25: {
                    String text = (String) input;
                    return StringJoin.translate(text, text);
                }
                case 26: {
                    MatchInfo match = (MatchInfo) input;
                    // Only group 1 is parsed; the rest of the match is kept verbatim.
                    Integer number = Numbers.parseIntOrNull((String) ((GroupList) match.groups()).get(1));
                    String result;
                    // When group 1 parses to a number in specialNumbers, groups 1 and 2 are
                    // concatenated with a fixed suffix character, so groups "3" and "x" with 3
                    // listed give "3x" plus that character; otherwise the whole match is returned.
                    if (number != null && CharTables.specialNumbers.contains(number)) {
                        Object head = ((GroupList) match.groups()).get(1);
                        Object tail = ((GroupList) match.groups()).get(2);
                        result = "" + head + tail + "各";
                    } else {
                        result = match.value();
                    }
                    return result;
                }
                case 27: {
                    // Replaces recognized terms with the matching marker word.
                    String text = (String) input;
                    // Empty or one-character text is returned unchanged, since the scan below
                    // starts at index 1.
                    if (text.length() != 0) {
                        List markers = Lexicon.markers;
                        if (text.length() >= 2) {
                            int i = 1;
                            // The bound is reread on every pass because each replacement rewrites
                            // text and moves i to just after the inserted marker.
                            while (i < text.length()) {
                                // Positions whose whole prefix is blank are skipped, so a term at
                                // the start of the text, even after leading spaces, is never
                                // replaced.
                                if (TextUtil.isBlank(text.substring(0, i))) {
                                    i++;
                                    continue;
                                }
                                MatchInfo match = Lexicon.termRegex().matchAt(text, i);
                                String replacement = "港澳";
                                // The term regex must match exactly at i and the match must pass
                                // Lexicon.isTerm; a match that starts later is not treated as a
                                // term here.
                                if (match != null && match.range().start == i && Lexicon.isTerm(match.value())) {
                                    int end = match.value().length() + i;
                                    // Spaces are removed from both the matched value and each
                                    // ending before the endsWith test, so spacing inside the term
                                    // does not affect it.
                                    String compact = TextReplace.replace(match.value(), " ", "");
                                    List endings = Lexicon.endings;
                                    boolean hasEnding;
                                    found: {
                                        scan: {
                                            if (endings == null || !endings.isEmpty()) {
                                                Iterator iterator = endings.iterator();
                                                do {
                                                    if (!iterator.hasNext()) {
                                                        break scan;
                                                    }
                                                } while (!compact.endsWith(TextReplace.replace((String) iterator.next(), " ", "")));
                                                hasEnding = true;
                                                break found;
                                            }
                                        }
                                        hasEnding = false;
                                    }
                                    String firstMarker = (String) ListUtil.getOrNull(0, markers);
                                    String secondMarker = (String) ListUtil.getOrNull(1, markers);
                                    if (hasEnding) {
                                        replacement = "港澳";
                                    }
                                    // The term is cut out with before trimmed at its end and after
                                    // at its start, and the pieces are rejoined with single
                                    // spaces; an empty side gets no separator.
                                    String before = TextUtil.trimEnd(text.substring(0, i)).toString();
                                    String after = TextUtil.trimStart(text.substring(end)).toString();
                                    if (before.length() == 0 && after.length() == 0) {
                                        text = replacement;
                                    } else if (before.length() == 0) {
                                        text = StringJoin.concat(replacement, " ", after);
                                    } else if (after.length() == 0) {
                                        text = StringJoin.concat(before, " ", replacement);
                                    } else {
                                        text = before + " " + replacement + " " + after;
                                    }
                                    // The XOR adds 1 only when before is non-empty, for the
                                    // joining space: with before "ab" and a two-character
                                    // replacement, i becomes 2 + 1 + 2 = 5, the space after the
                                    // replacement.
                                    int offset = before.length() + ((before.length() == 0 ? 1 : 0) ^ 1);
                                    i = replacement.length() + offset;
                                    continue;
                                }
                                Map termMap = Lexicon.termMap;
                                String second = "";
                                String first = "";
                                ScanStart start;
                                detect: {
                                    // Multi-character terms are tried in list order and the first
                                    // one at i that has a termMap value wins; its end and the
                                    // flags for equality with the first and second marker (missing
                                    // markers counting as empty) seed the scan.
                                    if (i > 0 && i < text.length() && !TextUtil.isBlank(text.substring(0, i))) {
                                        for (String term : (List<String>) Lexicon.multiCharTerms) {
                                            if (term.length() >= 2 && text.startsWith(term, i)) {
                                                String value = (String) termMap.get(term);
                                                if (value == null) {
                                                    continue;
                                                }
                                                String firstValue;
                                                String secondValue;
                                                start = new ScanStart(term.length() + i,
                                                        value.equals((firstValue = (String) ListUtil.getOrNull(0, markers))
                                                        == null ? "" : firstValue),
                                                        value.equals((secondValue = (String) ListUtil.getOrNull(1, markers)) == null
                                                        ? "" : secondValue));
                                                break detect;
                                            }
                                        }
                                        // With no multi-character term, the single character at i
                                        // is looked up, except where it begins one of the excluded
                                        // two-character pairs.
                                        char charAt = text.charAt(i);
                                        String key = String.valueOf(charAt);
                                        Character nextAfterHong;
                                        Character nextAfterMacau;
                                        Character nextAfterMacauAlt;
                                        // Place names such as Hong Kong and Macau are not treated as terms.
                                        if (termMap.containsKey(key) && ((charAt != '\u9999'
                                                || (nextAfterHong = TextUtil.charAtOrNull(text, i + 1)) == null
                                                || nextAfterHong.charValue() != '\u6e2f') && ((charAt != '\u6fb3'
                                                || (nextAfterMacau = TextUtil.charAtOrNull(text, i + 1)) == null
                                                || nextAfterMacau.charValue() != '\u95e8') && (charAt != '\u5965'
                                                || (nextAfterMacauAlt = TextUtil.charAtOrNull(text, i + 1)) == null
                                                || nextAfterMacauAlt.charValue() != '\u95e8')))) {
                                            // The character that ends those pairs starts a scan
                                            // only when Lexicon.isStandaloneAt accepts it, and
                                            // then it counts toward the second marker.
                                            if (charAt == '\u95e8') {
                                                if (Lexicon.isStandaloneAt(text, i, '\u95e8')) {
                                                    start = new ScanStart(i + 1, false, true);
                                                } else {
                                                    start = null;
                                                }
                                            } else {
                                                String value = (String) termMap.get(key);
                                                if (value != null) {
                                                    String firstValue = (String) ListUtil.getOrNull(0, markers);
                                                    if (firstValue == null) {
                                                        firstValue = "";
                                                    }
                                                    // For single characters the two flags are
                                                    // complements: a value equal to the first marker
                                                    // sets only the first flag, any other value only the
                                                    // second.
                                                    start = new ScanStart(i + 1, value.equals(firstValue), !value.equals(firstValue));
                                                } else {
                                                    start = null;
                                                }
                                            }
                                        } else {
                                            start = null;
                                        }
                                    } else {
                                        start = null;
                                    }
                                }
                                if (start != null) {
                                    // Lexicon.scan works on the text from i onward, so the
                                    // absolute end in start is made relative, and the returned
                                    // length is added back to i to get end.
                                    ScanResult result = Lexicon.scan(text.substring(i),
                                            new ScanStart(start.end - i, start.matchesFirst, start.matchesSecond));
                                    boolean matchedSecond = result.matchedSecond;
                                    boolean matchedFirst = result.matchedFirst;
                                    if (matchedFirst || matchedSecond) {
                                        int end = result.length + i;
                                        // A scan that reports a match but a length of zero gives
                                        // end equal to i and is ignored, so the loop still
                                        // advances by one.
                                        if (end > i) {
                                            boolean ambiguous = result.ambiguous;
                                            String firstValue = (String) ListUtil.getOrNull(0, markers);
                                            if (firstValue != null) {
                                                first = firstValue;
                                            }
                                            String secondValue = (String) ListUtil.getOrNull(1, markers);
                                            if (secondValue != null) {
                                                second = secondValue;
                                            }
                                            // Both flags keep the default replacement; only the
                                            // second gives the second marker, only the first gives
                                            // the first marker, and a missing marker becomes an
                                            // empty string.
                                            if (matchedFirst && matchedSecond) {
                                                if (ambiguous) {
                                                    replacement = "港澳";
                                                }
                                            } else if (matchedSecond) {
                                                replacement = second;
                                            } else {
                                                replacement = first;
                                            }
                                            String before = TextUtil.trimEnd(text.substring(0, i)).toString();
                                            String after = TextUtil.trimStart(text.substring(end)).toString();
                                            if (before.length() == 0 && after.length() == 0) {
                                                text = replacement;
                                            } else if (before.length() == 0) {
                                                text = StringJoin.concat(replacement, " ", after);
                                            } else if (after.length() == 0) {
                                                text = StringJoin.concat(before, " ", replacement);
                                            } else {
                                                text = before + " " + replacement + " " + after;
                                            }
                                            // Uses the same index step as the direct-match path,
                                            // moving i to just past the inserted replacement.
                                            i = before.length() + ((before.length() == 0 ? 1 : 0) ^ 1) + replacement.length();
                                            continue;
                                        }
                                    }
                                }
                                // No term starts at i, so the scan advances by one character.
                                i++;
                            }
                        }
                    }
                    return text;
                }
                case 28: {
                    String text = (String) input;
                    return StringJoin.translate(text, text);
                }
                default: {
                    // Starts a new line before each non-overlapping occurrence of a break term.
                    String text = (String) input;
                    if (!TextUtil.isBlank(text)) {
                        // covered marks characters already claimed by an accepted term, so
                        // overlapping occurrences of later terms are rejected.
                        boolean[] covered = new boolean[text.length()];
                        TreeSet<Integer> starts = new TreeSet<>();
                        // Terms are handled in BreakSorter(1) order, which decides which of two
                        // overlapping terms gets its line break.
                        for (String term : (List<String>) ListUtil.sorted(Lexicon.breakTerms, new BreakSorter(1))) {
                            // An empty term is skipped because it would match at every index.
                            if (term.length() == 0) {
                                continue;
                            }
                            for (int i = 0; i < text.length(); i++) {
                                // Searches from i and reuses i as the match start; the loop's i++
                                // then resumes one past that start, so overlapping occurrences of
                                // the same term are found and left to the covered check.
                                i = TextUtil.indexOf(text, term, i, false, 4);
                                if (i < 0) {
                                    break;
                                }
                                int end = term.length() + i;
                                IntSpan span = Ranges.until(i, end);
                                overlap: {
                                    // Any covered position inside the term's span rejects this
                                    // occurrence by continuing the outer loop; an uncovered span
                                    // falls through and is recorded.
                                    if (!(span instanceof Collection) || !((Collection) span).isEmpty()) {
                                        Iterator iterator = span.iterator();
                                        SpanIterator positions;
                                        do {
                                            positions = (SpanIterator) iterator;
                                            if (!positions.hasNext) {
                                                break overlap;
                                            }
                                        } while (!covered[positions.nextInt()]);
                                        continue;
                                    }
                                }
                                // The start is recorded and its whole span marked covered, so any
                                // later term touching these characters is skipped.
                                starts.add(i);
                                for (int j = i; j < end; j++) {
                                    covered[j] = true;
                                }
                            }
                        }
                        // The starts come out of the TreeSet in ascending order, so each earlier
                        // insertion moves every later start right by exactly one, which inserted
                        // adds back.
                        Iterator<Integer> iterator = starts.iterator();
                        int inserted = 0;
                        while (iterator.hasNext()) {
                            Object start = iterator.next();
                            int position = ((Number) start).intValue() + inserted;
                            // No break is added at the very start or where a newline already
                            // precedes; with starts {1, 3} in "aXbX", the first gives "a\nXbX" and
                            // the second lands at 4, giving "a\nXb\nX".
                            if (position > 0 && text.charAt(position - 1) != '\n') {
                                text = StringJoin.concat(text.substring(0, position), "\n", text.substring(position));
                                inserted++;
                            }
                        }
                    }
                    return text;
                }
            }
        } catch (Throwable error) {
            // The throw keyword is never reached at run time, since sneakyThrow throws first; it
            // only satisfies the compiler's control-flow check.
            throw sneakyThrow(error);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to the type parameter is erased, so the original Throwable is thrown unchanged
        // and checked exceptions pass without a throws clause.
        throw (T) thrown;
    }

    // kotlin.text.StringsKt members that the build merged into this class (see StringUtils)
    public static boolean containsChar(CharSequence s, char c) {
        // Forwards to StringUtils.containsChar with the same arguments.
        return StringUtils.containsChar(s, c);
    }

    public static int indexOfChar(CharSequence s, char c, int startIndex, int mask) {
        // Forwards all four arguments unchanged to StringUtils.indexOfChar.
        return StringUtils.indexOfChar(s, c, startIndex, mask);
    }

    public static boolean isEmptyText(CharSequence s) {
        // Forwards to StringUtils.isEmptyText.
        return StringUtils.isEmptyText(s);
    }

    public static char lastChar(CharSequence s) {
        // Forwards to StringUtils.lastChar, so behaviour on empty input is whatever that method
        // does.
        return StringUtils.lastChar(s);
    }

    public static boolean matchesToken(CharSequence s, CharSequence other, boolean ignoreCase) {
        // Despite its name, returns StringUtils.contains of s and other with the given flag, not a
        // token comparison.
        return StringUtils.contains(s, other, ignoreCase);
    }

    public static CharSequence normalizeSpaces(CharSequence s) {
        // Only calls StringUtils.trim, the same as trimEnds; no spaces inside the text are changed
        // here.
        return StringUtils.trim(s);
    }

    // text.removePrefix(prefix)
    public static String stripChars(CharSequence prefix, String s) {
        // Takes the prefix first and the string second, and returns StringUtils.removePrefix of
        // them.
        return StringUtils.removePrefix(prefix, s);
    }

    public static CharSequence trimEnds(CharSequence s) {
        // Same call as normalizeSpaces; both return StringUtils.trim of the input.
        return StringUtils.trim(s);
    }
}
