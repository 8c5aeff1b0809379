/*
 * Implements one apply method whose behaviour is fixed by the integer passed to the constructor,
 * so a single class serves as many small callbacks. The string cases reshape text with
 * Dictionaries lookups. Case 0 rewrites a leading number span and a trailing region chunk, case 2
 * strips leading ordinal tokens, case 3 collapses whitespace, and case 5 rewrites digits followed
 * by listed words by building regexes that use instances 8 and 9 as helpers. Other cases act as
 * regex match callbacks, a cache-clearing database transaction, settlement projection hooks, pair
 * formatting and a not-whitespace character predicate.
 */
package app.core;

import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Function object whose behaviour is selected by {@link #INSTANCE}: text normalisation steps,
 * regex replacement callbacks, cache clearing and small formatting helpers.
 */
public final class Replacer implements SizeSource {
    /**
     * Selects the branch taken by apply and is fixed at construction. Values 0 to 28 have their
     * own cases; any other value falls to the default, which behaves like cases 23 to 28.
     */
    public final int INSTANCE;

    public Replacer(int kind) {
        this.INSTANCE = kind;
    }

    /**
     * Casts obj to the type the selected kind expects, so input of the wrong type throws
     * ClassCastException. Most branches call getClass() on the cast value first, which throws
     * NullPointerException on null before any work is done.
     */
    @Override
    public final Object apply(Object obj) {
        int kind = this.INSTANCE;
        String space = " ";
        String colorGroup = "";
        // defaultGroup starts as the empty string. Case 5 replaces it with an optional colour
        // group only when colour words exist, and case 9 keeps it as an empty suffix when the
        // match has no fourth group.
        Object defaultGroup = colorGroup;
        // Stays null unless the backward scan in case 0 finds a trailing chunk that qualifies.
        RegionChunkHit regionTail = null;
        switch (kind) {
            case 0: {
                String text = (String) obj;
                text.getClass();
                if (text.length() != 0) {
                    // First step: when Dictionaries reports a number span, everything up to the
                    // span's end is replaced by its rendered form. The remainder, with its leading
                    // whitespace dropped, is rejoined after one space, or omitted if it is empty.
                    RegionChunkHit numberSpan = Dictionaries.matchNumberSpan(text);
                    if (numberSpan != null) {
                        String renderedSpan = Dictionaries.renderSpan(numberSpan);
                        String rest = StringUtils.trimStart(text.substring(numberSpan.end)).toString();
                        if (rest.length() == 0) {
                            text = renderedSpan;
                        } else {
                            text = AppUtils.concatThree(renderedSpan, " ", rest);
                        }
                    }
                    // length marks the end of the text without trailing whitespace. The scan stops
                    // there, and any whitespace after it is carried along unchanged as the after
                    // part when the text is rebuilt.
                    int length = text.length();
                    while (length > 0 && ListUtils.isWhitespace(text.charAt(length - 1))) {
                        length--;
                    }
                    if (length > 0) {
                        List<String> list = Dictionaries.rangePrefixes;
                        Iterator<String> it = list.iterator();
                        int scanEnd;
                        boolean hasRangePrefix;
                        // Tests the range prefixes in list order against the end of the trimmed
                        // text, and the first that matches wins. The scan then starts before that
                        // suffix, so the suffix itself is never classified as unit or numeral
                        // text.
                        while (true) {
                            if (it.hasNext()) {
                                String prefix = it.next();
                                if (length >= prefix.length() && StringReplacer.regionMatches(text, length - prefix.length(), prefix, 0, prefix.length(), false)) {
                                    scanEnd = length - prefix.length();
                                    hasRangePrefix = true;
                                    break;
                                }
                            } else {
                                scanEnd = length;
                                hasRangePrefix = false;
                                break;
                            }
                        }
                        int position = scanEnd;
                        int tailStart = -1;
                        boolean hasLeadingUnit = false;
                        boolean hasAltUnit = false;
                        // Walk backwards from the end to find where the trailing region chunk begins.
                        scan:
                        while (position > 0) {
                            int index = position - 1;
                            char c = text.charAt(index);
                            if (!ListUtils.isWhitespace(c)) {
                                // A boundary character ends the scan, so the chunk never reaches
                                // past it.
                                if (Dictionaries.isBoundaryAt(text, index)) {
                                    break;
                                }
                                // Unit characters push tailStart left and record which unit family
                                // was seen. tailStart therefore ends up at the leftmost unit
                                // character reached.
                                if (Dictionaries.leadingUnitChars.contains(Character.valueOf(c))) {
                                    position = index;
                                    tailStart = position;
                                    hasLeadingUnit = true;
                                    continue;
                                }
                                if (Dictionaries.altUnitChars.contains(Character.valueOf(c))) {
                                    position = index;
                                    tailStart = position;
                                    hasAltUnit = true;
                                    continue;
                                }
                                // The character with code 26032 counts as an alternate unit,
                                // except when one of three specific characters directly follows
                                // it; in that case the scan stops.
                                if (c == (char) 26032) {
                                    Character following = StringUtils.charAtOrNull(text, position);
                                    if ((following != null && following.charValue() == 24180) || ((following != null && following.charValue() == 40092) || (following != null && following.charValue() == 26149))) {
                                        break;
                                    }
                                    position = index;
                                    tailStart = position;
                                    hasAltUnit = true;
                                    continue;
                                }
                                // Handles any other non-whitespace character once a unit has been
                                // seen. The probe walks left: hitting the start of the text or a
                                // boundary ends the whole scan, while finding a numeral or a
                                // qualifying 26032 lets the outer scan step past this character.
                                // Before any unit is seen, such characters are skipped without a
                                // probe.
                                if (tailStart >= 0) {
                                    int probe = index;
                                    while (true) {
                                        if (probe < 0 || Dictionaries.isBoundaryAt(text, probe)) {
                                            break scan;
                                        }
                                        char probeChar = text.charAt(probe);
                                        if (probeChar == 26032) {
                                            Character following = StringUtils.charAtOrNull(text, probe + 1);
                                            if ((following != null && following.charValue() == 24180) || (following != null && following.charValue() == 40092) || (following != null && following.charValue() == 26149)) {
                                                break scan;
                                            }
                                            break;
                                        }
                                        if (Dictionaries.numeralChars.contains(Character.valueOf(probeChar))) {
                                            break;
                                        }
                                        probe--;
                                    }
                                }
                            }
                            position = index;
                        }
                        // A chunk needs at least one unit. When a range prefix was found, it needs
                        // both unit families.
                        if (tailStart >= 0 && (hasLeadingUnit || hasAltUnit)) {
                            if (!hasRangePrefix || (hasLeadingUnit && hasAltUnit)) {
                                if (tailStart < length) {
                                    // The chunk must begin the text or follow whitespace or a
                                    // boundary character, so units that sit inside a longer run of
                                    // text are left alone.
                                    boolean separated = tailStart <= 0;
                                    if (!separated) {
                                        char before = text.charAt(tailStart - 1);
                                        separated = ListUtils.isWhitespace(before) || Dictionaries.isBoundaryChar(before);
                                    }
                                    if (separated) {
                                        // The hit spans from the leftmost unit to the trimmed end,
                                        // including any range prefix, and records which unit kinds
                                        // and whether a prefix were present.
                                        regionTail = new RegionChunkHit(tailStart, length, hasLeadingUnit, hasAltUnit, hasRangePrefix);
                                    }
                                }
                            }
                        }
                    }
                    if (regionTail != null) {
                        int end = regionTail.end;
                        int start = regionTail.start;
                        RegionChunkHit leadingSpan;
                        // Skips the rewrite when the chunk starts at 0 and a leading number span
                        // in the current text already reaches its end, because the first step has
                        // already rendered that part.
                        if (start != 0 || (leadingSpan = Dictionaries.matchNumberSpan(text)) == null || leadingSpan.end < end) {
                            String renderedTail = Dictionaries.renderSpan(regionTail);
                            String head = StringUtils.trimEnd(text.substring(0, start)).toString();
                            String after = text.substring(end);
                            // The head is trimmed at its end and joined to the rendered chunk with
                            // one space, or dropped when it is empty. The trailing part after
                            // length is appended unchanged.
                            text = head.length() == 0 ? renderedTail + after : head + " " + renderedTail + after;
                        }
                    }
                }
                return text;
            }
            case 1: {
                MatchResult2 match = (MatchResult2) obj;
                match.getClass();
                // Match callback that returns group 1 followed by the quote mark that getAt
                // returns for 1 from Dictionaries.quoteMarks. It returns group 1 alone when getAt
                // yields null.
                Object group = ((MatchGroupList) match.groups()).get(1);
                String quoteMark = (String) CollectionUtils2.getAt(1, Dictionaries.quoteMarks);
                if (quoteMark == null) {
                    quoteMark = "";
                }
                return group + quoteMark;
            }
            case 2: {
                String text = (String) obj;
                text.getClass();
                if (text.length() != 0) {
                    int pass = 0;
                    // Runs up to four passes, and each pass removes at most one leading ordinal
                    // token. The loop returns early when a pass cannot strip or leaves the text
                    // unchanged, so at most four tokens are ever removed.
                    while (pass < 4) {
                        List quoteMarks = Dictionaries.quoteMarks;
                        int start = 0;
                        while (start < text.length() && ListUtils.isWhitespace(text.charAt(start))) {
                            start++;
                        }
                        String stripped;
                        attempt:
                        {
                            // A token is considered only when the first non-whitespace position
                            // does not start a span token but does start an ordinal token.
                            if (start < text.length() && Dictionaries.findTokenAt(start, text, (List) Dictionaries.spanLazy.get()) == null) {
                                String token = Dictionaries.findTokenAt(start, text, (List) Dictionaries.ordinalLazy.get());
                                if (token != null) {
                                    int tokenEnd = token.length() + start;
                                    String rest;
                                    if (tokenEnd < text.length()) {
                                        rest = text.substring(tokenEnd);
                                    } else {
                                        rest = "";
                                    }
                                    if (token.equals("")) {
                                        Pattern pattern = Pattern.compile("");
                                        String trimmedRest = StringUtils.trimAll(rest).toString();
                                        Matcher matcher = pattern.matcher(trimmedRest);
                                        MatchResult2 found;
                                        if (!matcher.matches()) {
                                            found = null;
                                        } else {
                                            found = new MatchResult2(matcher, trimmedRest);
                                        }
                                        boolean isCombination;
                                        if (found == null) {
                                            isCombination = false;
                                        } else {
                                            List comboKeywords = BetTextParser.comboKeywords;
                                            isCombination = BetTextParser.isCombinationBet(StringUtils.trimAll((String) ((MatchGroupList) found.groups()).get(1)).toString());
                                        }
                                        if (isCombination) {
                                            stripped = null;
                                            break attempt;
                                        }
                                    }
                                    // A token that starts with a unit is kept when the rest, after
                                    // skipping whitespace and the colon, equals-sign and code
                                    // 65306 separators, begins with a digit.
                                    if (Dictionaries.startsWithUnit(token)) {
                                        int offset = 0;
                                        while (offset < rest.length() && (ListUtils.isWhitespace(rest.charAt(offset)) || rest.charAt(offset) == ':' || rest.charAt(offset) == 65306 || rest.charAt(offset) == '=')) {
                                            offset++;
                                        }
                                        if (offset < rest.length() && Character.isDigit(rest.charAt(offset))) {
                                            stripped = null;
                                            break attempt;
                                        }
                                    }
                                    // The token is removed only when the rest contains a number
                                    // unit. The leading whitespace before start is kept, and the
                                    // rest's own leading whitespace is dropped.
                                    if (Dictionaries.containsNumberUnit(rest)) {
                                        int offset = 0;
                                        while (offset < rest.length() && ListUtils.isWhitespace(rest.charAt(offset))) {
                                            offset++;
                                        }
                                        String remainder = rest.substring(offset);
                                        stripped = text.substring(0, start).concat(remainder);
                                    } else {
                                        stripped = null;
                                    }
                                } else {
                                    stripped = null;
                                }
                            } else {
                                stripped = null;
                            }
                        }
                        if (stripped == null || stripped.equals(text)) {
                            return text;
                        }
                        pass++;
                        text = stripped;
                    }
                }
                return text;
            }
            case 3: {
                String text = (String) obj;
                // Replaces every run of whitespace, including U+3000, with one space and then
                // trims both ends. For example, two spaces followed by U+3000 inside the text
                // become a single space.
                Pattern pattern = Pattern.compile("[\\s\\u3000]+");
                pattern.getClass();
                String replaced = pattern.matcher(text).replaceAll(" ");
                replaced.getClass();
                return StringUtils.trimAll(replaced).toString();
            }
            case 4: {
                MatchResult2 match = (MatchResult2) obj;
                match.getClass();
                List quoteMarks = Dictionaries.quoteMarks;
                // Match callback: a match with no numeral character is returned unchanged, and one
                // that contains a numeral is replaced by a single space.
                boolean hasNumeral = Dictionaries.hasNumeralChar(match.text());
                if (!hasNumeral) {
                    space = match.text();
                }
                return space;
            }
            case 5: {
                String text = (String) obj;
                text.getClass();
                List words = Dictionaries.cjkSpaceWords;
                // The rewrite runs only when the text starts with one of the listed words,
                // ignoring case as StringUtils.startsWith is asked with false. Once that holds,
                // every nonempty word is processed across the whole text and the method returns.
                if (text.length() != 0 && !words.isEmpty()) {
                    Iterator it = words.iterator();
                    while (it.hasNext()) {
                        String word = (String) it.next();
                        if (word.length() > 0 && StringUtils.startsWith(text, word, false)) {
                            // Escapes the colour words through instance 8 and joins them with |
                            // (passing 30 as the limit) into an optional group. An empty result
                            // leaves colorGroup empty.
                            String colorAlternatives = CollectionUtils2.joinWithLimit(Dictionaries.colorWordList(), "|", new Replacer(8), 30);
                            if (colorAlternatives.length() != 0) {
                                colorGroup = AppUtils.appendTwo("(", colorAlternatives, ")?");
                                defaultGroup = colorGroup;
                            }
                            ArrayList nonEmptyWords = new ArrayList();
                            for (Object candidate : words) {
                                if (((String) candidate).length() > 0) {
                                    nonEmptyWords.add(candidate);
                                }
                            }
                            // Uses a sorted copy made with LengthComparator(8), which fixes the
                            // order in which the words are applied to the text.
                            List<String> sortedWords = CollectionUtils2.sortedCopy(nonEmptyWords, new LengthComparator(8));
                            for (String sortedWord : sortedWords) {
                                sortedWord.getClass();
                                String quoted = Pattern.quote(sortedWord);
                                quoted.getClass();
                                // In this pattern, group 1 holds one or two digits, group 2 holds
                                // the whitespace after them, and group 3, when present, holds the
                                // colour match. Each occurrence is passed to instance 9.
                                text = new TextPattern("(\\d{1,2})(\\s*)" + quoted + colorGroup).replace(text, new Replacer(9));
                            }
                            return text;
                        }
                    }
                }
                return text;
            }
            // Cases 6 to 8 delegate to AppUtils.quoteRegex, passing the text as both arguments.
            case 6: {
                String text = (String) obj;
                return AppUtils.quoteRegex(text, text);
            }
            case 7: {
                String text = (String) obj;
                return AppUtils.quoteRegex(text, text);
            }
            case 8: {
                String text = (String) obj;
                return AppUtils.quoteRegex(text, text);
            }
            case 9: {
                MatchResult2 match = (MatchResult2) obj;
                match.getClass();
                // Rewrites the match only when group 1 parses to an integer found in
                // CharTables.allNumbers. Otherwise the matched text is returned unchanged.
                Integer number = IntParser.parseIntOrNull((String) ((MatchGroupList) match.groups()).get(1));
                if (number != null && CharTables.allNumbers.contains(number)) {
                    String middle = (String) ((MatchGroupList) match.groups()).get(2);
                    List groups = match.groups();
                    // Group 3 is read only when the group list has more than three entries, so a
                    // pattern without a colour group gets an empty suffix.
                    if (3 < groups.size()) {
                        defaultGroup = ((MatchGroupList) groups).get(3);
                    }
                    // The result is group 1, one space, group 2, and then the colour group or an
                    // empty string.
                    return ((MatchGroupList) match.groups()).get(1) + " " + middle + (String) defaultGroup;
                }
                return match.text();
            }
            case 10: {
                String text = (String) obj;
                Strings.decrypt(new byte[0], new byte[]{});
                text.getClass();
                // Returns the text quoted so that a regex matches it literally.
                String quoted = Pattern.quote(text);
                quoted.getClass();
                return quoted;
            }
            case 11: {
                String text = (String) obj;
                Strings.decrypt(new byte[0], new byte[]{});
                text.getClass();
                String quoted = Pattern.quote(text);
                quoted.getClass();
                return quoted;
            }
            case 12: {
                MatchResult2 match = (MatchResult2) obj;
                match.getClass();
                // Returns group 1 as a string. Because an empty string is prepended, a null group
                // becomes the text null.
                return "" + ((MatchGroupList) match.groups()).get(1);
            }
            case 13: {
                SQLiteDatabase database = (SQLiteDatabase) obj;
                database.getClass();
                // All four deletes and the KeyedCache clear run inside one transaction. If
                // anything throws before setTransactionSuccessful, endTransaction in the finally
                // block rolls the deletes back.
                database.beginTransaction();
                try {
                    database.delete("proj_query_by_name", null, null);
                    database.delete("proj_query_summary", null, null);
                    database.delete("proj_query_detail", null, null);
                    database.delete("proj_stats_by_region", null, null);
                    KeyedCache.clear();
                    database.setTransactionSuccessful();
                    return FallbackDeviceId.KIND_SEVEN;
                } finally {
                    database.endTransaction();
                }
            }
            // Only checks the key for null and always reports 0.0.
            case 14:
                ((String) obj).getClass();
                return Double.valueOf(0.0d);
            case 15: {
                ((String) obj).getClass();
                SettlementProjector projector = SettlementProjector.INSTANCE;
                // Ignores the key after the null check and returns the default detail block.
                return SettlementProjector.defaultDetailBlock();
            }
            case 16: {
                Set<String> set = (Set) obj;
                set.getClass();
                SettlementProjector projector = SettlementProjector.INSTANCE;
                // Schedules IdRunnable(7, set) on the projector's executor only when the set is
                // nonempty and projections are not paused. The call returns without waiting for
                // that work.
                if (!set.isEmpty() && !ProjectionFlags.paused) {
                    SettlementProjector.executor.execute(new IdRunnable(7, set));
                }
                return FallbackDeviceId.KIND_SEVEN;
            }
            case 17: {
                Set<String> set = (Set) obj;
                set.getClass();
                SettlementProjector projector = SettlementProjector.INSTANCE;
                if (!set.isEmpty() && !ProjectionFlags.paused) {
                    SettlementProjector.executor.execute(new IdRunnable(7, set));
                }
                return FallbackDeviceId.KIND_SEVEN;
            }
            // Only checks the set for null and does nothing else.
            case 18:
                ((Set) obj).getClass();
                return FallbackDeviceId.KIND_SEVEN;
            case 19:
                ((String) obj).getClass();
                return Double.valueOf(0.0d);
            case 20: {
                Pair pair = (Pair) obj;
                Strings.decrypt(new byte[0], new byte[]{});
                pair.getClass();
                // Concatenates the pair's first and second values with no separator between them.
                return pair.first + "" + pair.second + "";
            }
            case 21: {
                Pair pair = (Pair) obj;
                Strings.decrypt(new byte[0], new byte[]{});
                pair.getClass();
                return pair.first + "" + pair.second + "";
            }
            case 22: {
                Pair pair = (Pair) obj;
                Strings.decrypt(new byte[0], new byte[]{});
                pair.getClass();
                return pair.first + "" + pair.second + "";
            }
            case 23:
                // Cases 23 onward, and the default, return true exactly when the character is not
                // whitespace. A null Character throws on unboxing.
                return Boolean.valueOf(!ListUtils.isWhitespace(((Character) obj).charValue()));
            case 24:
                return Boolean.valueOf(!ListUtils.isWhitespace(((Character) obj).charValue()));
            case 25:
                return Boolean.valueOf(!ListUtils.isWhitespace(((Character) obj).charValue()));
            case 26:
                return Boolean.valueOf(!ListUtils.isWhitespace(((Character) obj).charValue()));
            case 27:
                return Boolean.valueOf(!ListUtils.isWhitespace(((Character) obj).charValue()));
            case 28:
                return Boolean.valueOf(!ListUtils.isWhitespace(((Character) obj).charValue()));
            default:
                return Boolean.valueOf(!ListUtils.isWhitespace(((Character) obj).charValue()));
        }
    }
}
