/*
 * Maps one input to one output by a fixed mode number, with apply dispatching to one conversion
 * per mode. Input types differ by mode: Integer for the number-to-text modes, String for the
 * cleanup, splitting and quoting modes, RegexMatch for the match-replacement modes and PairValue
 * for mode 14. A wrong type throws ClassCastException. Modes 7, 10 and 12 create nested
 * LineTransformers (modes 28, 26 and 23) as per-digit callbacks for
 * ChineseNumberNormalizer.mapDigitRun. Most match modes return the match's original text when a
 * group does not parse or is out of range.
 */
package app.core;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

// Text transformation step; the mode chosen at construction selects the conversion.
public final class LineTransformer implements Transform {
    /**
     * Unchecked: any value outside 0 to 28 falls into the default quoting branch.
     */
    public final int mode;

    public LineTransformer(int mode) {
        this.mode = mode;
    }

    @Override
    public final Object apply(Object it) {
        // The getClass() calls below only force a NullPointerException on a null value before it
        // is used.
        int mode = this.mode;
        switch (mode) {
            case 0: {
                // Example: 3 becomes "3尾 " with a trailing space; mode 17 gives the same text
                // without the space.
                return ((Integer) it).intValue() + "尾 ";
            }
            // Normalizes one line. A blank input is returned unchanged.
            case 1: {
                String s = (String) it;
                s.getClass();
                if (!StringUtils.isBlank(s)) {
                    // Removes zero-width characters U+200B to U+200F and the byte-order mark
                    // U+FEFF before anything else matches.
                    final String replaceAll = Pattern.compile("[\\u200b-\\u200f\\ufeff]").matcher(s).replaceAll("");
                    replaceAll.getClass();
                    final String replace = StringReplacer.replace(replaceAll, "各各", "各");
                    // The pattern finds a digit followed by whitespace before one of three unit
                    // characters, and formatWith rewrites each such match using TextFormatter(26).
                    final String formatWith = new TextPattern("(\\d)\\s+(?=[元块米])").formatWith(replace, new TextFormatter(26));
                    formatWith.getClass();
                    // Strips punctuation at the start; the trailing set on the next step omits
                    // ASCII '.' and ':', so those stay at the end.
                    final String replaceAll2 = Pattern.compile("^[,，、。.．:：;；]+").matcher(formatWith).replaceAll("");
                    replaceAll2.getClass();
                    final String replaceAll3 = Pattern.compile("[,，、。．;；]+$").matcher(replaceAll2).replaceAll("");
                    replaceAll3.getClass();
                    // Drops whitespace that sits directly before a comma, enumeration comma or
                    // full stop.
                    s = Pattern.compile("\\s+(?=[,，、。])").matcher(replaceAll3).replaceAll("");
                    s.getClass();
                    final String string = StringUtils.trim(s).toString();
                    string.getClass();
                    // Splits the trimmed line into its first non-space token and the rest; a line
                    // with one token skips the rewrite below.
                    final Matcher matcher = Pattern.compile("^(\\S+)\\s+(.+)$").matcher(string);
                    matcher.getClass();
                    final RegexMatch match = EntryQueries.findMatch(matcher, 0, string);
                    if (match != null) {
                        s = (String) ((GroupList) match.getGroups()).get(1);
                        CharSequence rest = (CharSequence) ((GroupList) match.getGroups()).get(2);
                        rest.getClass();
                        // In the rest, comma runs become one space and runs of two or more spaces
                        // collapse, e.g. head "X" with rest "a，b、c" gives "X a b c".
                        String replaceAll4 = Pattern.compile("[,，、]+").matcher(rest).replaceAll(" ");
                        replaceAll4.getClass();
                        replaceAll4 = Pattern.compile("\\s{2,}").matcher(replaceAll4).replaceAll(" ");
                        replaceAll4.getClass();
                        final String string2 = StringUtils.trim(replaceAll4).toString();
                        // If the rest empties out, only the head token is returned.
                        if (string2.length() != 0) {
                            s = AppUtils.concat(s, " ", string2);
                        }
                    }
                }
                return s;
            }
            case 2: {
                return ((Integer) it).intValue() + "头 ";
            }
            case 3: {
                final String s4 = (String) it;
                // Passes the same string as both arguments; modes 5, 6, 21, 22, 25 and the default
                // do the same.
                return AppUtils.quoteRegex(s4, s4);
            }
            case 4: {
                final RegexMatch match = (RegexMatch) it;
                match.getClass();
                // Group 1 is read as a number; only values within NumberRange(1, 12, 1) get a
                // label.
                final Integer number = ChineseNumberNormalizer.parseNumberLiteral((String) ((GroupList) match.getGroups()).get(1));
                String label;
                if (number != null && new NumberRange(1, 12, 1).contains(number)) {
                    // ageLabels is keyed by the decimal string, e.g. 3 looks up "3"; a missing key
                    // falls back to the original match text.
                    label = (String) CharTables.ageLabels.get(number + "");
                    if (label == null) {
                        label = match.getOriginal();
                    }
                } else {
                    label = match.getOriginal();
                }
                return label;
            }
            case 5: {
                String str = (String) it;
                return (Object) AppUtils.quoteRegex(str, str);
            }
            case 6: {
                String str = (String) it;
                return (Object) AppUtils.quoteRegex(str, str);
            }
            case 7: {
                final RegexMatch match = (RegexMatch) it;
                match.getClass();
                // Maps the digit run in group 1 over digits 0 to 9, turning each digit into plain
                // decimal text through mode 28. A null result keeps the original match.
                final String mapDigitRun = ChineseNumberNormalizer.mapDigitRun((String) ((GroupList) match.getGroups()).get(1), new NumberRange(0, 9, 1), new LineTransformer(28));
                return mapDigitRun != null ? mapDigitRun : match.getOriginal();
            }
            case 8: {
                final RegexMatch match = (RegexMatch) it;
                match.getClass();
                // Same as mode 7 but limited to NumberRange(0, 4, 1) and mapping digits with
                // TextNormalizer(1).
                final String mapDigitRun2 = ChineseNumberNormalizer.mapDigitRun((String) ((GroupList) match.getGroups()).get(1), new NumberRange(0, 4, 1), new TextNormalizer(1));
                return mapDigitRun2 != null ? mapDigitRun2 : match.getOriginal();
            }
            case 9: {
                final RegexMatch match = (RegexMatch) it;
                match.getClass();
                final Integer parseNumberLiteral = ChineseNumberNormalizer.parseNumberLiteral((String) ((GroupList) match.getGroups()).get(1));
                // The number must lie in CharTables.sumRange to be named; mode 13 is identical.
                return (parseNumberLiteral != null && CharTables.sumRange.contains(parseNumberLiteral.intValue())) ? CharTables.compositeName(parseNumberLiteral.intValue()) : match.getOriginal();
            }
            case 10: {
                final RegexMatch match = (RegexMatch) it;
                match.getClass();
                // Limited to NumberRange(0, 4, 1) like mode 8, but digits map to decimal text
                // through mode 26.
                final String mapDigitRun3 = ChineseNumberNormalizer.mapDigitRun((String) ((GroupList) match.getGroups()).get(1), new NumberRange(0, 4, 1), new LineTransformer(26));
                return mapDigitRun3 != null ? mapDigitRun3 : match.getOriginal();
            }
            case 11: {
                String s7 = (String) it;
                s7.getClass();
                // Only the first occurrence of the two-character keyword is checked.
                final int index = StringUtils.indexOf(s7, "连肖", 0, false, 6);
                if (index >= 0) {
                    // The keyword is two characters long, so its digits start at index + 2.
                    final int digitsStart = index + 2;
                    if (digitsStart < s7.length() && Character.isDigit(s7.charAt(digitsStart))) {
                        int n;
                        // Scans forward to the end of the contiguous digit run.
                        for (n = digitsStart; n < s7.length() && Character.isDigit(s7.charAt(n)); n++) {}
                        final Integer intOrNull = IntParser.parseIntOrNull(s7.substring(digitsStart, n));
                        // Only counts above 7 get a space, e.g. keyword+"12" becomes keyword+"
                        // 12", while keyword+"5" stays as it is.
                        if (intOrNull != null && intOrNull.intValue() > 7) {
                            s7 = AppUtils.concat(s7.substring(0, digitsStart), " ", s7.substring(digitsStart));
                        }
                    }
                }
                return s7;
            }
            case 12: {
                final RegexMatch match = (RegexMatch) it;
                match.getClass();
                // Same as mode 7, with digits mapped through mode 23.
                final String mapDigitRun4 = ChineseNumberNormalizer.mapDigitRun((String) ((GroupList) match.getGroups()).get(1), new NumberRange(0, 9, 1), new LineTransformer(23));
                return mapDigitRun4 != null ? mapDigitRun4 : match.getOriginal();
            }
            case 13: {
                final RegexMatch match = (RegexMatch) it;
                match.getClass();
                final Integer parseNumberLiteral2 = ChineseNumberNormalizer.parseNumberLiteral((String) ((GroupList) match.getGroups()).get(1));
                return (parseNumberLiteral2 != null && CharTables.sumRange.contains(parseNumberLiteral2.intValue())) ? CharTables.compositeName(parseNumberLiteral2.intValue()) : match.getOriginal();
            }
            case 14: {
                final PairValue pair = (PairValue) it;
                pair.getClass();
                final String s8 = (String) pair.first;
                // Quotes only the pair's first element and ignores the second.
                return AppUtils.quoteRegex(s8, s8);
            }
            case 15: {
                final RegexMatch match = (RegexMatch) it;
                match.getClass();
                final String s9 = (String) ((GroupList) match.getGroups()).get(1);
                final String s10 = (String) ((GroupList) match.getGroups()).get(2);
                String s11;
                // Group 3 is optional; a missing group becomes an empty suffix.
                if ((s11 = (String) CollectionUtils2.elementAt(3, match.getGroups())) == null) {
                    s11 = "";
                }
                // Group 2 must contain a numeral character and parse, or the match is returned
                // unchanged.
                if (!ChineseNumberNormalizer.containsNumeralChar(s10)) {
                    return match.getOriginal();
                }
                final Integer chineseNumeral = ChineseNumberNormalizer.parseChineseNumeral(s10);
                if (chineseNumeral == null) {
                    return match.getOriginal();
                }
                final int intValue = (int) chineseNumeral;
                if (s11.length() > 0) {
                    // Example: group 1 "A", group 2 parsing to 12 and group 3 "x" give "A12x".
                    return s9 + intValue + s11;
                }
                return s9 + intValue;
            }
            case 16: {
                final Integer n2 = (Integer) it;
                // The Integer is auto-unboxed, so null input throws.
                return (Object) CharTables.compositeName(n2);
            }
            case 17: {
                return ((Integer) it).intValue() + "尾";
            }
            case 18: {
                return ((Integer) it).intValue() + "头";
            }
            case 19: {
                final RegexMatch match = (RegexMatch) it;
                match.getClass();
                final String s12 = (String) ((GroupList) match.getGroups()).get(1);
                if (!ChineseNumberNormalizer.containsNumeralChar(s12)) {
                    return match.getOriginal();
                }
                final Integer chineseNumeral2 = ChineseNumberNormalizer.parseChineseNumeral(s12);
                if (chineseNumeral2 != null) {
                    // The parsed number replaces group 1, and group 2 is appended unchanged.
                    return "" + chineseNumeral2.intValue() + ((GroupList) match.getGroups()).get(2);
                }
                return match.getOriginal();
            }
            case 20: {
                String s13 = (String) it;
                s13.getClass();
                final List comboKeywords = BetTextParser.comboKeywords;
                final String string3 = StringUtils.trim(s13).toString();
                if (string3.length() != 0) {
                    final ArrayList list = new ArrayList<>();
                    boolean firstSkipped = false;
                    // Breaks a trimmed line into several lines at matches of
                    // BetTextParser.lazySplitPattern; blank input is returned as given.
                    final MatchSequence matches = TextPattern.findAll((TextPattern) BetTextParser.lazySplitPattern.get(), string3);
                    final MatchIterator iterator = new MatchIterator(matches);
                    while (iterator.hasNext()) {
                        // Only each match's start offset is used.
                        final int start = ((RegexMatch) iterator.next()).range().start;
                        // Only matches at the start or right after a separator count.
                        if (start > 0 && !BetTextParser.isSeparator(string3.charAt(start - 1))) {
                            continue;
                        }
                        // The first such match begins the first line and gets no break.
                        if (!firstSkipped) {
                            firstSkipped = true;
                            continue;
                        }
                        // Offsets are collected, then made distinct and inserted from highest to
                        // lowest, so each newline leaves the smaller offsets valid.
                        if (start > 0) {
                            list.add(Integer.valueOf(start));
                        }
                    }
                    if (!list.isEmpty()) {
                        final StringBuilder sb = new StringBuilder(string3);
                        for (Number position : (List<Number>) CollectionUtils2.sortedWith(CollectionUtils2.toList(CollectionUtils2.distinct(list)), ValueComparator.descending)) {
                            // Example: qualifying matches at 0, 5 and 9 skip 0, then insert at 9
                            // and then at 5.
                            sb.insert(position.intValue(), '\n');
                        }
                        s13 = sb.toString();
                    }
                }
                return s13;
            }
            case 21: {
                final String s15 = (String) it;
                return AppUtils.quoteRegex(s15, s15);
            }
            case 22: {
                final String pattern2 = (String) it;
                return (Object) AppUtils.quoteRegex(pattern2, pattern2);
            }
            case 23: {
                // Modes 23, 26 and 28 all give plain decimal text and serve as digit callbacks.
                return ((Integer) it).intValue() + "";
            }
            case 24: {
                final int key2 = (Integer) it;
                String s16;
                // Like mode 4's lookup but with no range check, and a missing label gives an empty
                // string instead of the match.
                final String s17 = (s16 = (String) CharTables.ageLabels.get(key2 + "")) != null ? s16 : "";
                return (Object) s17;
            }
            case 25: {
                final String s18 = (String) it;
                return AppUtils.quoteRegex(s18, s18);
            }
            case 26: {
                return ((Integer) it).intValue() + "";
            }
            case 27: {
                final RegexMatch match2 = (RegexMatch) it;
                match2.getClass();
                // String concatenation turns a null group into "null".
                return ((GroupList) match2.getGroups()).get(1) + "";
            }
            case 28: {
                return ((Integer) it).intValue() + "";
            }
            // Any unlisted mode, negative or above 28, treats the input as a String and quotes it.
            default: {
                final String s19 = (String) it;
                return AppUtils.quoteRegex(s19, s19);
            }
        }
    }
}
