/*
 * Checks bet-entry text and classifies it. extractTitle runs an ordered chain of checks on one
 * fragment and returns the first Chinese message that applies, or null when the text passes all of
 * them. buildResult splits a SegmentationScoreReport into trimmed lines and scored fragments and
 * sends each fragment through extractTitle, pickName and classifyEnding. It then packs the keys
 * and InterceptRow records it collects into a TitleResult of type NAME, ALIAS or UNKNOWN. The
 * static initializer builds the patterns, strip lists and noise-character sets once from lists
 * held in TextNormalizer2, ZodiacNumerals and BetTextParser, and normalizeName uses them to reduce
 * text to the leftover that is reported as unrecognized.
 */
package app.core;

import com.github.megatronking.stringfog.xor.StringFogImpl;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import kotlin.jvm.internal.Intrinsics;

public abstract class TitleParser2 {

    /**
     * Built in the static initializer from the quantifier words plus all number tokens. pickName
     * requires a trimmed fragment to match it fully before it falls through to its later checks.
     */
    public static final TextPattern titlePrefixPattern;
    /**
     * Matches a number before 头, after 头, or before 头数. Only one of the three capture groups is
     * filled per match, so extractTitle reads groups 1, 2 and 3 in turn.
     */
    public static final TextPattern bracketPattern;
    /**
     * Same shape as bracketPattern but for 尾. extractTitle rejects any captured value outside
     * 0..9.
     */
    public static final TextPattern yearPattern;
    /**
     * Text that starts with 第, a number and 期, 行 or 段, with optional spaces between them.
     * extractTitle treats a match as numbers without an amount.
     */
    public static final TextPattern ordinalPattern;
    /**
     * Whole text made only of ASCII digits and whitespace, for example "12 34".
     */
    public static final TextPattern numberPattern;
    /**
     * Whole text shaped as up to four digits, a separator (-, /, . or 年), one or two digits, a
     * separator (-, /, . or 月), up to two digits and an optional 日.
     */
    public static final TextPattern datePattern;
    /**
     * Clock-style text: one or two digits, an ASCII or full-width colon, then exactly two digits.
     */
    public static final TextPattern rangePattern;
    /**
     * Characters of every single-character key of ZodiacNumerals.animalNumbers. normalizeName
     * always removes them.
     */
    public static final Set trailingNoiseChars;
    /**
     * Unique, non-blank words from several alias, quantifier, number, unit and fixed bet-word
     * lists. normalizeName deletes each of them wherever it occurs.
     */
    public static final List leadingStrips;
    /**
     * Quantifier words of two or more characters. Finding one in the raw input also makes
     * normalizeName drop the single-character quantifiers.
     */
    public static final List trailingStrips;
    /**
     * Characters of the single-character quantifier words. normalizeName removes them only under
     * the condition described there.
     */
    public static final Set leadingNoiseChars;

    /**
     * Reduces a fragment to the characters that no known word, number or punctuation accounts for.
     * extractTitle reports a non-empty result as unrecognized text. Blank or all-known input gives
     * "".
     */
    public static String normalizeName(String s) {
        try {
            List quoteMarks = TextNormalizer2.quoteMarks;
            // Trims and normalizes first. If nothing is left, it returns "" before any table is
            // consulted.
            String s1 = TextNormalizer2.normalizeText(StringUtils.trimCharSeq(s).toString());
            if (s1.length() == 0) {
                return "";
            }
            // Removals run in list order, so a short word listed earlier can split a longer word
            // listed later that contains it. Reordering leadingStrips changes what is left over.
            for (String s2 : (List<String>) leadingStrips) {
                if (s2.length() > 0) {
                    s1 = StringReplacer.replaceText(s1, s2, "");
                }
            }
            // These same words are deleted again here, even where leadingStrips already held them.
            List trailingStrips = TitleParser2.trailingStrips;
            for (String s2 : (List<String>) trailingStrips) {
                if (s2.length() > 0) {
                    s1 = StringReplacer.replaceText(s1, s2, "");
                }
            }
            // The block below filters leadingNoiseChars only when the original argument s, not the
            // already stripped s1, contains some trailingStrips word or some entry of
            // TextNormalizer2.allNumberTokens. When neither is found, or allNumberTokens is empty,
            // control jumps past the filter with break l1.
            boolean empty = trailingStrips.isEmpty();
            int i = 0;
            l1: {
                l2: {
                    l3: {
                        if (!empty) {
                            // Breaks to l2 (the filter) as soon as one trailing word is found in
                            // s. Exhausting the iterator breaks to l3 and goes on to the
                            // number-token check.
                            Iterator iterator = trailingStrips.iterator();
                            do {
                                if (!iterator.hasNext()) {
                                    break l3;
                                }
                            } while (!StringUtils.contains(s, (String) iterator.next(), false));
                            break l2;
                        }
                    }
                    List list = TextNormalizer2.allNumberTokens;
                    if (list != null && list.isEmpty()) {
                        break l1;
                    }
                    // Finding a number token ends the do-while normally, which falls out of l2
                    // into the filter below. Running out of tokens skips it.
                    Iterator iterator = list.iterator();
                    do {
                        if (!iterator.hasNext()) {
                            break l1;
                        }
                    } while (!StringUtils.contains(s, (String) iterator.next(), false));
                }
                StringBuilder builder = new StringBuilder();
                for (int i1 = 0; i1 < s1.length(); i1++) {
                    char charAt = s1.charAt(i1);
                    if (!leadingNoiseChars.contains(charAt)) {
                        ((Appendable) builder).append(charAt);
                    }
                }
                s1 = builder.toString();
            }
            // Zodiac characters are removed in every case. The index i is still 0 here and serves
            // as this loop's counter.
            StringBuilder builder = new StringBuilder();
            for (; i < s1.length(); i++) {
                char charAt = s1.charAt(i);
                if (!trailingNoiseChars.contains(charAt)) {
                    ((Appendable) builder).append(charAt);
                }
            }
            String s2 = builder.toString();
            byte[] bs = {};
            StringFogImpl fog = Strings.fog;
            // Deletes runs of ASCII or full-width digits, and phrases such as 二连肖 or 联尾: an
            // optional 一 to 七 or 两, then 连 or 联, then 肖 or 尾. For example, "鼠12二连肖" loses "12" and
            // "二连肖" here.
            String s3 = "[0-9０-９]+|[一二两三四五六七]?[连联][肖尾]";
            s3.getClass();
            Pattern pattern = Pattern.compile(s3);
            pattern.getClass();
            String s5 = pattern.matcher(s2).replaceAll("");
            s5.getClass();
            // Deletes whitespace, ASCII punctuation and the listed Chinese punctuation, so the
            // text that remains has no spaces at all.
            String s6 = "[\\s\\p{Punct}，。、：；！？]+";
            s6.getClass();
            Pattern pattern1 = Pattern.compile(s6);
            pattern1.getClass();
            String s7 = pattern1.matcher(s5).replaceAll("");
            s7.getClass();
            // Since whitespace is already gone, the \S+ search finds at most one run, which is
            // passed to Lists.joinSeq with the given arguments.
            return Lists.joinSeq(TextPattern.findAll(new TextPattern("\\S+"), s7), "", new TextNormalizer(10), 30);
        } catch (Throwable e) {
            throw rethrowUnchecked(e);
        }
    }

    static {
        // Collects the non-empty unit keys, removes duplicates, maps them with ListMapper(15) and
        // joins them with "|".
        Iterable unitKeys = TextNormalizer2.unitKeys;
        ArrayList list = new ArrayList();
        for (Object o1 : unitKeys) {
            Object o2;
            Object o3 = o2 = o1;
            if (((String) o2).length() > 0) {
                list.add(o3);
            }
        }
        List list1 = CollectionUtils2.mapList(CollectionUtils2.unique(CollectionUtils2.toMutable(list)), new ListMapper(15));
        byte[] bs = {-71};
        StringFogImpl fog = Strings.fog;
        String s = CollectionUtils2.joinWith(list1, "|", new TextNormalizer(8), 30);
        // The quantifier words and all number tokens, deduplicated and mapped, are joined with a
        // decrypted separator into titlePrefixPattern.
        List list2 = CollectionUtils2.mapList(CollectionUtils2.unique(CollectionUtils2.toMutable(CollectionUtils2.plus(TextNormalizer2.quantifierWords, TextNormalizer2.allNumberTokens))), new ListMapper(16));
        titlePrefixPattern = new TextPattern(AppUtils.appendTwo("", CollectionUtils2.joinWith(list2, fog.decrypt(new byte[]{}, new byte[]{}), new TextNormalizer(9), 30), ""));
        Pattern.compile("" + s + "").getClass();
        Pattern.compile("" + s + "").getClass();
        String s1 = fog.decrypt(new byte[]{}, new byte[]{});
        s1.getClass();
        Pattern.compile(s1).getClass();
        bracketPattern = new TextPattern("(\\d+)头|头(\\d+)|(\\d+)头数");
        yearPattern = new TextPattern("(\\d+)尾|尾(\\d+)|(\\d+)尾数");
        ordinalPattern = new TextPattern("^第\\s*\\d+\\s*[期行段].*");
        numberPattern = new TextPattern("^[\\d\\s]+$");
        datePattern = new TextPattern("^\\d{1,4}[-/.年]\\d{1,2}[-/.月]\\d{0,2}日?$");
        rangePattern = new TextPattern("^\\d{1,2}[:：]\\d{2}$");
        // Keeps only the one-character animal keys so that each one can become a single Character
        // in trailingNoiseChars.
        Iterable iterable = ZodiacNumerals.animalNumbers.keySet();
        ArrayList list3 = new ArrayList();
        for (Object o1 : iterable) {
            Object o2;
            Object o3 = o2 = o1;
            if (((String) o2).length() == 1) {
                list3.add(o3);
            }
        }
        ArrayList list4 = new ArrayList(CollectionUtils.initialCapacity(list3, 10));
        int size = list3.size();
        int i = 0;
        while (i < size) {
            Object o1 = list3.get(i);
            i++;
            list4.add(Character.valueOf(StringUtils.singleChar((String) o1)));
        }
        trailingNoiseChars = CollectionUtils2.toSet(list4);
        // Concatenation order sets the removal order used by normalizeName: aliases, the
        // sequenceStep3 list, quantifiers, number tokens, unit keys, the four fixed bet words,
        // extra aliases, then the CJK space words.
        ArrayList list5 = CollectionUtils2.plus(CollectionUtils2.plus(CollectionUtils2.plus(CollectionUtils2.plus(BetTextParser.unmatchedAliases, (List) ZodiacNumerals.sequenceStep3.get()), TextNormalizer2.quantifierWords), TextNormalizer2.allNumberTokens), TextNormalizer2.unitKeys);
        String[] ss = new String[4];
        byte[] bs1 = {};
        ss[0] = "平特";
        ss[1] = "平码";
        ss[2] = "特码";
        ss[3] = "特肖";
        ArrayList list6 = CollectionUtils2.plus(CollectionUtils2.plus(CollectionUtils2.plus(list5, ListUtils.asList(ss)), BetTextParser.extraAliases), TextNormalizer2.cjkSpaceWords);
        ArrayList list7 = new ArrayList();
        int size1 = list6.size();
        int i1 = 0;
        while (i1 < size1) {
            Object o1 = list6.get(i1);
            i1++;
            // Blank entries are dropped here, and normalizeName also skips empty ones, so
            // stripping never replaces an empty pattern.
            if (!StringUtils.isBlank((String) o1)) {
                list7.add(o1);
            }
        }
        leadingStrips = CollectionUtils2.mapList(CollectionUtils2.unique(CollectionUtils2.toMutable(list7)), new ListMapper(17));
        // Quantifier words of length two or more go to trailingStrips. The length-one words go to
        // leadingNoiseChars below, so the two sets never share an entry.
        Iterable iterable1 = TextNormalizer2.quantifierWords;
        ArrayList list8 = new ArrayList();
        for (Object o1 : iterable1) {
            Object o2;
            Object o3 = o2 = o1;
            if (((String) o2).length() >= 2) {
                list8.add(o3);
            }
        }
        trailingStrips = CollectionUtils2.mapList(CollectionUtils2.unique(CollectionUtils2.toMutable(list8)), new ListMapper(18));
        Iterable iterable2 = TextNormalizer2.quantifierWords;
        ArrayList list9 = new ArrayList();
        for (Object o1 : iterable2) {
            Object o2;
            Object o3 = o2 = o1;
            if (((String) o2).length() == 1) {
                list9.add(o3);
            }
        }
        ArrayList list10 = new ArrayList(CollectionUtils.initialCapacity(list9, 10));
        int size2 = list9.size();
        int i2 = 0;
        while (i2 < size2) {
            Object o1 = list9.get(i2);
            i2++;
            // charAt(0) cannot fail because list9 holds only strings of length 1.
            list10.add(Character.valueOf(((String) o1).charAt(0)));
        }
        leadingNoiseChars = CollectionUtils2.toSet(list10);
    }

    /**
     * Appends exactly one key (prefix followed by text) to keys and one InterceptRow to records.
     * The two lists therefore grow in step until buildResult deduplicates and caps them
     * separately. The row's label starts as classifyEnding(prefix, text) and may be replaced
     * below.
     */
    public static final void addCandidate(String prefix, String index, String text, ArrayList keys, ArrayList records) {
        String s3 = classifyEnding(prefix, text);
        byte[] bs = {};
        StringFogImpl fog = Strings.fog;
        // When classifyEnding returns this marker, the label is chosen from which decrypted
        // markers the trimmed text contains. The checks run left to right and the first hit wins.
        // The last choice depends on one marker being absent and not both of two others being
        // present.
        if (Intrinsics.areEqual(s3, fog.decrypt(bs, new byte[]{}))) {
            String s5 = StringUtils.trimCharSeq(text).toString();
            s3 = AppUtils.concatPair("", StringUtils.contains(s5, fog.decrypt(new byte[]{}, new byte[]{}), false) ? fog.decrypt(new byte[]{}, new byte[]{}) : StringUtils.contains(s5, fog.decrypt(new byte[]{}, new byte[]{}), false) ? fog.decrypt(new byte[]{}, new byte[]{}) : StringUtils.contains(s5, fog.decrypt(new byte[]{}, new byte[]{}), false) ? fog.decrypt(new byte[]{}, new byte[]{}) : !StringUtils.contains(s5, fog.decrypt(new byte[]{}, new byte[]{}), false) && (!StringUtils.contains(s5, fog.decrypt(new byte[]{}, new byte[]{}), false) || !StringUtils.contains(s5, fog.decrypt(new byte[]{}, new byte[]{}), false)) ? fog.decrypt(new byte[]{}, new byte[]{}) : fog.decrypt(new byte[]{}, new byte[]{}));
        } else if (Intrinsics.areEqual(s3, fog.decrypt(new byte[]{}, new byte[]{}))) {
            s3 = EntryQueries.appendBetHint(fog.decrypt(new byte[]{}, new byte[]{}));
        } else if (!StringUtils.contains(prefix, fog.decrypt(new byte[]{}, new byte[]{}), false) && !StringUtils.contains(prefix, fog.decrypt(new byte[]{}, new byte[]{}), false)) {
            if (!StringUtils.contains(prefix, fog.decrypt(new byte[]{}, new byte[]{}), false) && !StringUtils.contains(prefix, fog.decrypt(new byte[]{}, new byte[]{}), false)) {
                if (StringUtils.contains(prefix, fog.decrypt(new byte[]{}, new byte[]{}), false) || StringUtils.contains(prefix, fog.decrypt(new byte[]{}, new byte[]{}), false)) {
                    s3 = EntryQueries.appendBetHint(fog.decrypt(new byte[]{}, new byte[]{}));
                }
            } else {
                s3 = EntryQueries.appendBetHint(fog.decrypt(new byte[]{}, new byte[]{}));
            }
        } else {
            s3 = EntryQueries.appendBetHint(fog.decrypt(new byte[]{}, new byte[]{}));
        }
        keys.add(prefix + "" + text);
        records.add(new InterceptRow(index, s3, text));
    }

    /**
     * Builds the final TitleResult in three stages, and each stage can return early. First, a
     * same-group finding on any line of the raw text. Second, when there are no scored fragments,
     * a count-unit or same-group finding on the raw text or its segments, else a fixed NAME
     * result. Third, candidates collected per fragment: NAME when any exist, ALIAS when some
     * fragment scores under 85, and UNKNOWN otherwise.
     */
    public static TitleResult buildResult(SegmentationScoreReport report) {
        Strings.decrypt(new byte[]{}, new byte[]{});
        report.getClass();
        String rawText = report.rawText;
        // Converting CRLF to LF first ensures that splitting on '\n' leaves no stray '\r' at line
        // ends.
        String s1 = StringReplacer.replaceText(rawText, "\r\n", "\n");
        char[] cs = new char[1];
        int i = 0;
        cs[0] = '\n';
        Iterable iterable = StringUtils.split(s1, cs);
        int i1 = CollectionUtils.initialCapacity(iterable, 10);
        ArrayList list = new ArrayList(i1);
        for (String s2 : (Iterable<String>) iterable) {
            AppUtils.addTrimmed(s2, list);
        }
        ArrayList list1 = new ArrayList();
        int size = list.size();
        int i2 = 0;
        while (i2 < size) {
            Object o1 = list.get(i2);
            i2++;
            if (((String) o1).length() > 0) {
                list1.add(o1);
            }
        }
        // The first line with a same-group finding returns at once, so later lines and all
        // fragment scores are ignored.
        int size1 = list1.size();
        int i3 = 0;
        while (i3 < size1) {
            Object o1 = list1.get(i3);
            i3++;
            String s2 = (String) o1;
            TextPattern separatorPattern = ChineseNumberNormalizer.separatorPattern;
            List quoteMarks = TextNormalizer2.quoteMarks;
            s2.getClass();
            String s3 = StringUtils.trimCharSeq(s2).toString();
            String s5;
            if (s3.length() != 0) {
                // A finding is dropped when the group pattern matches at the start and the rest of
                // the line is non-empty and contains a number with a unit. The line is then
                // treated as an ordinary bet rather than reported.
                String s6 = TextNormalizer2.checkSameGroup(s3);
                if (s6 != null) {
                    MatchResult2 groupMatch = ((TextPattern) TextNormalizer2.groupLazy.get()).matchAt(s3, 0);
                    if (groupMatch != null) {
                        String s7 = StringUtils.trimCharSeq(s3.substring(groupMatch.range().last + 1)).toString();
                        if (s7.length() != 0 && TextNormalizer2.containsNumberUnit(s7)) {
                            s5 = null;
                        } else {
                            s5 = s6;
                        }
                    } else {
                        s5 = s6;
                    }
                } else {
                    s5 = null;
                }
            } else {
                s5 = null;
            }
            if (s5 != null) {
                TitleType type = TitleType.NAME;
                List list2 = ListUtils.listOf(s5 + "" + s2);
                byte[] bs = {38};
                String s6 = Strings.fog.decrypt(bs, new byte[]{});
                String s7 = EntryQueries.appendBetHint(s5);
                List list3 = ListUtils.listOf(new InterceptRow(s6, s7, s2));
                return new TitleResult(type, list2, list3, (List) null, 8);
            }
        }
        List fragmentScores = report.fragmentScores;
        // With no scored fragments, the raw text is checked first and then each segment, trimmed
        // and non-empty. detectCountUnit is tried before checkSameGroup on each entry.
        if (fragmentScores.isEmpty()) {
            ArrayList list2 = CollectionUtils2.plus(ListUtils.listOf(rawText), report.segments);
            int i4 = CollectionUtils.initialCapacity(list2, 10);
            ArrayList list3 = new ArrayList(i4);
            int size2 = list2.size();
            int i5 = 0;
            while (i5 < size2) {
                Object o1 = list2.get(i5);
                i5++;
                AppUtils.addTrimmed((String) o1, list3);
            }
            ArrayList list4 = new ArrayList();
            int size3 = list3.size();
            int i7 = 0;
            while (i7 < size3) {
                Object o1 = list3.get(i7);
                i7++;
                if (((String) o1).length() > 0) {
                    list4.add(o1);
                }
            }
            int size4 = list4.size();
            int i8 = 0;
            while (i8 < size4) {
                Object o1 = list4.get(i8);
                i8++;
                String s2 = (String) o1;
                String s3 = ChineseNumberNormalizer.detectCountUnit(s2);
                if (s3 != null) {
                    TitleType type1 = TitleType.NAME;
                    List list5 = ListUtils.listOf(s3 + "" + s2);
                    byte[] bs = {19};
                    String s5 = Strings.fog.decrypt(bs, new byte[]{});
                    String s6 = EntryQueries.appendBetHint(s3);
                    List list6 = ListUtils.listOf(new InterceptRow(s5, s6, s2));
                    return new TitleResult(type1, list5, list6, (List) null, 8);
                }
                String s5 = TextNormalizer2.checkSameGroup(s2);
                if (s5 != null) {
                    TitleType type1 = TitleType.NAME;
                    List list5 = ListUtils.listOf(s5 + "" + s2);
                    byte[] bs = {-57};
                    String s6 = Strings.fog.decrypt(bs, new byte[]{});
                    String s7 = EntryQueries.appendBetHint(s5);
                    List list6 = ListUtils.listOf(new InterceptRow(s6, s7, s2));
                    return new TitleResult(type1, list5, list6, (List) null, 8);
                }
            }
            // Nothing was found, yet the result is still NAME with one fixed key and a row whose
            // fragment is "". An empty fragment list therefore never yields UNKNOWN.
            byte[] bs = {};
            StringFogImpl fog = Strings.fog;
            String s2 = fog.decrypt(bs, new byte[]{});
            TitleType type1 = TitleType.NAME;
            List list5 = ListUtils.listOf(s2);
            String s3 = fog.decrypt(new byte[]{}, new byte[]{});
            String s5 = EntryQueries.appendBetHint(s2);
            List list6 = ListUtils.listOf(new InterceptRow(s3, s5, ""));
            return new TitleResult(type1, list5, list6, (List) null, 8);
        }
        // list2 holds candidate keys and list3 their rows. list4 holds alias keys and list5 alias
        // rows for fragments scoring under 85.
        ArrayList list2 = new ArrayList();
        ArrayList list3 = new ArrayList();
        ArrayList list4 = new ArrayList();
        ArrayList list5 = new ArrayList();
        Iterator iterator = fragmentScores.iterator();
        // i4 counts from 0 and guards against int overflow. The row index string uses i5, so the
        // first fragment is labelled "1".
        int i4 = 0;
        while (iterator.hasNext()) {
            Object o1 = iterator.next();
            int i5 = i4 + 1;
            if (i4 < 0) {
                ListUtils.throwOverflow();
                throw null;
            }
            Fragment fragment = (Fragment) o1;
            String text = fragment.text;
            String s2 = String.valueOf(i5);
            int score = fragment.score;
            // One fragment can add up to three candidates: one here for a numeric list, one for an
            // extractTitle message, and one for a score under 60.
            if (TitleParser.isNumericList(text)) {
                byte[] bs = {};
                addCandidate(Strings.fog.decrypt(bs, new byte[]{}), s2, text, list2, list3);
            }
            // The whole raw text is passed as context. extractTitle uses it in the overflow and
            // bet-text validations.
            String s3 = extractTitle(text, rawText);
            if (s3 != null) {
                addCandidate(s3, s2, text, list2, list3);
            }
            ArrayList tokens = fragment.tokens;
            String s5;
            List list6;
            int i7;
            // Sets i7 to 1 when any token starts with the marker. The copying between s5, list6,
            // rawText and fragmentScores only carries their unchanged values across the labelled
            // break.
            l1: {
                if (tokens == null || !tokens.isEmpty()) {
                    int size2 = tokens.size();
                    int i8 = 0;
                    int i9;
                    for (; i8 < size2; size2 = i9) {
                        Object o2 = tokens.get(i8);
                        i8++;
                        s5 = rawText;
                        String s6 = (String) o2;
                        list6 = fragmentScores;
                        byte[] bs = {};
                        i9 = size2;
                        if (StringReplacer.startsWithText(s6, Strings.fog.decrypt(bs, new byte[]{}))) {
                            i7 = 1;
                            break l1;
                        }
                        fragmentScores = list6;
                        rawText = s5;
                    }
                }
                s5 = rawText;
                list6 = fragmentScores;
                i7 = 0;
            }
            // Fragments scoring under 60 always add a candidate. If a marked token contains either
            // of two further markers, the name is fixed. Otherwise a third marker gives another
            // fixed name, and failing that pickName decides.
            if (score < 60) {
                String s6;
                l2: {
                    if (i7 != 0 && (tokens == null || !tokens.isEmpty())) {
                        int size2 = tokens.size();
                        int i8 = 0;
                        while (i8 < size2) {
                            Object o2 = tokens.get(i8);
                            i8++;
                            String s7 = (String) o2;
                            byte[] bs = {};
                            int i9 = i7;
                            int i10 = size2;
                            StringFogImpl fog = Strings.fog;
                            if (!StringUtils.contains(s7, fog.decrypt(bs, new byte[]{}), false)) {
                                byte[] bs1 = {};
                                int i11 = i8;
                                if (!StringUtils.contains(s7, fog.decrypt(bs1, new byte[]{}), false)) {
                                    size2 = i10;
                                    i7 = i9;
                                    i8 = i11;
                                    continue;
                                }
                            }
                            s6 = fog.decrypt(new byte[]{}, new byte[]{});
                            // i is reset on every path because the deduplication loops after the
                            // main loop reuse it as their start index and need it to be 0.
                            i = 0;
                            break l2;
                        }
                    }
                    if (i7 != 0 && (tokens == null || !tokens.isEmpty())) {
                        int size2 = tokens.size();
                        int i8 = 0;
                        int i9;
                        for (; i8 < size2; size2 = i9) {
                            Object o2 = tokens.get(i8);
                            i8++;
                            String s7 = (String) o2;
                            byte[] bs = {};
                            i9 = size2;
                            StringFogImpl fog = Strings.fog;
                            String s8 = fog.decrypt(bs, new byte[]{});
                            i = 0;
                            if (StringUtils.contains(s7, s8, false)) {
                                s6 = fog.decrypt(new byte[]{}, new byte[]{});
                                break l2;
                            }
                        }
                    }
                    i = 0;
                    s6 = pickName(fragment, score);
                }
                addCandidate(s6, s2, text, list2, list3);
            } else {
                i = 0;
            }
            // The alias key is the score followed directly by the text. For example, score 70 with
            // text "鼠10" gives "70鼠10". A fragment scoring under 60 lands in both the candidate
            // and alias lists.
            if (score < 85) {
                list4.add("" + score + "" + text);
                String s6 = classifyEnding(pickName(fragment, score), text);
                list5.add(new InterceptRow(s2, s6, text));
            }
            i4 = i5;
            fragmentScores = list6;
            rawText = s5;
        }
        List list6 = fragmentScores;
        // Keys are deduplicated and then cut to 12. Rows are deduplicated separately on the
        // (index, missing, fragment) triple and cut to 12, so the two lists need not line up one
        // to one.
        if (!list2.isEmpty()) {
            TitleType type1 = TitleType.NAME;
            List list7 = CollectionUtils2.takeFirst(CollectionUtils2.unique(CollectionUtils2.toMutable(list2)), 12);
            HashSet set = new HashSet();
            ArrayList list8 = new ArrayList();
            int size2 = list3.size();
            while (i < size2) {
                Object o1 = list3.get(i);
                i++;
                InterceptRow row = (InterceptRow) o1;
                String index = row.index;
                String s2 = row.missing;
                ValuePair pair1 = new ValuePair(index, s2);
                String fragment = row.fragment;
                if (set.add(new ValuePair(pair1, fragment))) {
                    list8.add(o1);
                }
            }
            List list9 = CollectionUtils2.takeFirst(list8, 12);
            return new TitleResult(type1, list7, list9, (List) null, 8);
        }
        // Reached only when no candidate was added. Scanning for a score under 85 is the same as
        // asking whether list5 is non-empty, because list5 gets one row for each such fragment.
        if (!list6.isEmpty()) {
            Iterator iterator1 = list6.iterator();
            while (iterator1.hasNext()) {
                if (((Fragment) iterator1.next()).score < 85) {
                    TitleType aliasType = TitleType.ALIAS;
                    HashSet set = new HashSet();
                    ArrayList list7 = new ArrayList();
                    int size2 = list5.size();
                    while (i < size2) {
                        Object o1 = list5.get(i);
                        i++;
                        InterceptRow row = (InterceptRow) o1;
                        String index = row.index;
                        String s2 = row.missing;
                        ValuePair pair1 = new ValuePair(index, s2);
                        String fragment = row.fragment;
                        if (set.add(new ValuePair(pair1, fragment))) {
                            list7.add(o1);
                        }
                    }
                    List list8 = CollectionUtils2.takeFirst(list7, 12);
                    // Alias keys go in unchanged and uncapped, while alias rows are deduplicated
                    // and capped at 12, the same as NAME rows.
                    return new TitleResult(aliasType, list4, (List) null, list8, 4);
                }
            }
        }
        // For example, two fragments scoring 90 and 95, neither a numeric list and both passing
        // extractTitle, add nothing and end here.
        TitleType type2 = TitleType.UNKNOWN;
        EmptyLists empty = EmptyLists.empty;
        return new TitleResult(type2, empty, (List) null, (List) null, 12);
    }

    /**
     * Maps a prefix to a label by testing the trimmed prefix against decrypted markers in a fixed
     * order. The first group that matches returns its own label, so when several markers are
     * present the earlier group decides. Only the innermost branch reads the fragment text s1.
     */
    public static final String classifyEnding(String s, String s1) {
        String s2 = StringUtils.trimCharSeq(s).toString();
        String s3 = StringUtils.trimCharSeq(s1).toString();
        if (!StringUtils.containsText(s2, Strings.decrypt(new byte[]{}, new byte[]{})) && !StringUtils.containsText(s2, Strings.decrypt(new byte[]{}, new byte[]{}))) {
            if (!StringUtils.containsText(s2, Strings.decrypt(new byte[]{}, new byte[]{})) && !StringUtils.containsText(s2, Strings.decrypt(new byte[]{}, new byte[]{}))) {
                if (!StringUtils.containsText(s2, Strings.decrypt(new byte[]{}, new byte[]{})) && !StringUtils.containsText(s2, Strings.decrypt(new byte[]{}, new byte[]{}))) {
                    if (!StringUtils.containsText(s2, Strings.decrypt(new byte[]{}, new byte[]{})) && !StringUtils.containsText(s2, Strings.decrypt(new byte[]{}, new byte[]{}))) {
                        if (!StringUtils.containsText(s2, Strings.decrypt(new byte[]{}, new byte[]{})) && !StringUtils.containsText(s2, Strings.decrypt(new byte[]{}, new byte[]{}))) {
                            if (!StringUtils.containsText(s2, Strings.decrypt(new byte[]{}, new byte[]{})) && !StringUtils.containsText(s2, Strings.decrypt(new byte[]{}, new byte[]{}))) {
                                // This group needs one marker together with at least one of two
                                // others. A prefix holding only the first marker falls through to
                                // later groups.
                                if (StringUtils.containsText(s2, Strings.decrypt(new byte[]{}, new byte[]{})) && (StringUtils.containsText(s2, Strings.decrypt(new byte[]{}, new byte[]{})) || StringUtils.containsText(s2, Strings.decrypt(new byte[]{}, new byte[]{})))) {
                                    return Strings.decrypt(new byte[]{}, new byte[]{});
                                }
                                if (!StringUtils.containsText(s2, Strings.decrypt(new byte[]{}, new byte[]{})) && !StringUtils.containsText(s2, Strings.decrypt(new byte[]{}, new byte[]{}))) {
                                    if (!StringUtils.containsText(s2, Strings.decrypt(new byte[]{}, new byte[]{})) && !StringUtils.containsText(s2, Strings.decrypt(new byte[]{}, new byte[]{}))) {
                                        if (!StringUtils.containsText(s2, Strings.decrypt(new byte[]{}, new byte[]{})) && !StringUtils.containsText(s2, Strings.decrypt(new byte[]{}, new byte[]{}))) {
                                            if (!StringUtils.containsText(s2, Strings.decrypt(new byte[]{}, new byte[]{})) && !StringUtils.containsText(s2, Strings.decrypt(new byte[]{}, new byte[]{}))) {
                                                if (!StringUtils.containsText(s2, Strings.decrypt(new byte[]{}, new byte[]{})) && !StringUtils.containsText(s2, Strings.decrypt(new byte[]{}, new byte[]{}))) {
                                                    if (!StringUtils.containsText(s2, Strings.decrypt(new byte[]{}, new byte[]{})) && !StringUtils.containsText(s2, Strings.decrypt(new byte[]{}, new byte[]{}))) {
                                                        if (!StringUtils.containsText(s2, Strings.decrypt(new byte[]{}, new byte[]{})) && !StringUtils.containsText(s2, Strings.decrypt(new byte[]{}, new byte[]{}))) {
                                                            if (StringUtils.containsText(s2, Strings.decrypt(new byte[]{}, new byte[]{}))) {
                                                                return Strings.decrypt(new byte[]{}, new byte[]{});
                                                            }
                                                            if (StringUtils.containsText(s2, Strings.decrypt(new byte[]{}, new byte[]{}))) {
                                                                return Strings.decrypt(new byte[]{}, new byte[]{});
                                                            }
                                                            if (StringUtils.containsText(s2, Strings.decrypt(new byte[]{}, new byte[]{}))) {
                                                                return Strings.decrypt(new byte[]{}, new byte[]{});
                                                            }
                                                            if (!StringUtils.containsText(s2, Strings.decrypt(new byte[]{}, new byte[]{})) && !StringUtils.containsText(s2, Strings.decrypt(new byte[]{}, new byte[]{}))) {
                                                                if (!StringUtils.containsText(s2, Strings.decrypt(new byte[]{}, new byte[]{})) && !StringUtils.containsText(s2, Strings.decrypt(new byte[]{}, new byte[]{}))) {
                                                                    // Here all three markers must be absent before the
                                                                    // last pair is tested. That pair decides between two
                                                                    // labels.
                                                                    if (!StringUtils.containsText(s2, Strings.decrypt(new byte[]{}, new byte[]{})) && !StringUtils.containsText(s2, Strings.decrypt(new byte[]{}, new byte[]{})) && !StringUtils.containsText(s2, Strings.decrypt(new byte[]{}, new byte[]{}))) {
                                                                        if (!StringUtils.containsText(s2, Strings.decrypt(new byte[]{}, new byte[]{})) && !StringUtils.containsText(s2, Strings.decrypt(new byte[]{}, new byte[]{}))) {
                                                                            return Strings.decrypt(new byte[]{}, new byte[]{});
                                                                        }
                                                                        return Strings.decrypt(new byte[]{}, new byte[]{});
                                                                    }
                                                                    return Strings.decrypt(new byte[]{}, new byte[]{});
                                                                }
                                                                l1: {
                                                                    // If the fragment contains neither of two markers,
                                                                    // contains no non-empty word from getFuWords, and is
                                                                    // not an oversized combo, it gets one label. Every
                                                                    // other case drops to the common label after the
                                                                    // block.
                                                                    if (!StringUtils.containsText(s3, Strings.decrypt(new byte[]{}, new byte[]{})) && !StringUtils.containsText(s3, Strings.decrypt(new byte[]{}, new byte[]{}))) {
                                                                        List list = BetTextParser.getFuWords();
                                                                        l2: {
                                                                            if (list == null || !list.isEmpty()) {
                                                                                Iterator iterator = list.iterator();
                                                                                String s5;
                                                                                do {
                                                                                    if (!iterator.hasNext()) {
                                                                                        break l2;
                                                                                    }
                                                                                    s5 = (String) iterator.next();
                                                                                } while (s5.length() <= 0 || !StringUtils.containsText(s3, s5));
                                                                                break l1;
                                                                            }
                                                                        }
                                                                        if (!BetTextParser.isOverSizedCombo(s3)) {
                                                                            return Strings.decrypt(new byte[]{}, new byte[]{});
                                                                        }
                                                                    }
                                                                }
                                                                return Strings.decrypt(new byte[]{}, new byte[]{});
                                                            }
                                                            return Strings.decrypt(new byte[]{}, new byte[]{});
                                                        }
                                                        return Strings.decrypt(new byte[]{}, new byte[]{});
                                                    }
                                                    return Strings.decrypt(new byte[]{}, new byte[]{});
                                                }
                                                return Strings.decrypt(new byte[]{}, new byte[]{});
                                            }
                                            return Strings.decrypt(new byte[]{}, new byte[]{});
                                        }
                                        return Strings.decrypt(new byte[]{}, new byte[]{});
                                    }
                                    return Strings.decrypt(new byte[]{}, new byte[]{});
                                }
                                return Strings.decrypt(new byte[]{}, new byte[]{});
                            }
                            return Strings.decrypt(new byte[]{}, new byte[]{});
                        }
                        return Strings.decrypt(new byte[]{}, new byte[]{});
                    }
                    return Strings.decrypt(new byte[]{}, new byte[]{});
                }
                return Strings.decrypt(new byte[]{}, new byte[]{});
            }
            return Strings.decrypt(new byte[]{}, new byte[]{});
        }
        return Strings.decrypt(new byte[]{}, new byte[]{});
    }

    /**
     * Returns the first problem found in a fragment as a Chinese message, or null when every check
     * passes. The order matters because a later check assumes earlier ones have passed, for
     * example that an amount was found. The second argument, when non-null, replaces the raw
     * fragment as context for the overflow and bet-text checks.
     */
    public static String extractTitle(String s, String s1) {
        Strings.decrypt(new byte[]{}, new byte[]{});
        s.getClass();
        List quoteMarks = TextNormalizer2.quoteMarks;
        // The character map runs before trimming and normalizing. An empty result gives "内容为空"
        // (content is empty).
        String s3 = TextNormalizer2.normalizeText(StringUtils.trimCharSeq(ChineseNumberNormalizer.applyCharMap(s)).toString());
        if (s3.length() == 0) {
            byte[] bs = {};
            return "内容为空";
        }
        String s5 = BetTextParser.validateCombo(s3);
        if (s5 != null) {
            return s5;
        }
        String s6;
        l1: {
            // For each token, any 合 followed by a number above sumRange.last fails. A token that
            // is exactly a number followed by 合 fails when the number lies outside sumRange.
            // Either case returns "合数超出范围" (合 value out of range).
            if (s3.length() != 0 && StringUtils.contains(s3, "合", false)) {
                TextPattern numberRegex = new TextPattern("合(\\d+)");
                Pattern pattern = Pattern.compile("^(\\d+)合$");
                pattern.getClass();
                for (String s7 : StringUtils.tokenize(s3)) {
                    MultiIterable numberMatches = TextPattern.findAll(numberRegex, s7);
                    MatchIterator matchIterator = new MatchIterator(numberMatches);
                    while (true) {
                        if (matchIterator.hasNext()) {
                            // A match whose number cannot be parsed, or lies within the upper
                            // bound, is skipped. Only a parsed value above last reaches the
                            // message below.
                            Integer integer = IntParser.parseIntOrNull((String) ((GroupList) ((MatchResult2) matchIterator.next()).groups()).get(1));
                            if (integer == null || integer.intValue() <= ZodiacNumerals.sumRange.last) {
                                continue;
                            }
                        } else {
                            Matcher matcher = pattern.matcher(s7);
                            matcher.getClass();
                            MatchResult2 match = EntryQueries.findMatch(matcher, 0, s7);
                            if (match == null) {
                                break;
                            }
                            Integer integer = IntParser.parseIntOrNull((String) ((GroupList) match.groups()).get(1));
                            if (integer == null) {
                                break;
                            }
                            int intValue = integer.intValue();
                            NumberRange range = ZodiacNumerals.sumRange;
                            int first = range.first;
                            if (first <= intValue && intValue <= range.last) {
                                break;
                            }
                        }
                        s6 = "合数超出范围";
                        break l1;
                    }
                }
            }
            s6 = null;
        }
        if (s6 != null) {
            return s6;
        }
        // Number normalization is tried on the raw trimmed text first and then on the normalized
        // text. The same raw-then-normalized order applies to checkSameGroup below.
        String s7 = ChineseNumberNormalizer.normalizeNumberText(StringUtils.trimCharSeq(s).toString());
        if (s7 != null) {
            return s7;
        }
        String s8 = ChineseNumberNormalizer.normalizeNumberText(s3);
        if (s8 != null) {
            return s8;
        }
        String s9 = TextNormalizer2.checkWuxingConflict(s3);
        if (s9 != null) {
            return s9;
        }
        String s10 = TextNormalizer2.checkSameGroup(StringUtils.trimCharSeq(s).toString());
        if (s10 != null) {
            return s10;
        }
        String s11 = TextNormalizer2.checkSameGroup(s3);
        if (s11 != null) {
            return s11;
        }
        // Everything after this needs an amount. Failing parse gives "没有金额" (no amount), and an
        // amount with no other text gives "只有金额，没有号码或生肖" (only an amount, no numbers or zodiacs).
        ParseInfo parsed = UnitParser.parse(s3);
        if (parsed.ok && parsed.value != null) {
            String s12 = StringUtils.trimCharSeq(parsed.text).toString();
            if (s12.length() == 0) {
                byte[] bs = {};
                return "只有金额，没有号码或生肖";
            }
            // If the text names any non-empty hit-combo word but is not a number token, it returns
            // "中几的玩法要写号码" (hit-N plays must give numbers).
            List list = BetTextParser.hitComboNames;
            l3: {
                if (list == null || !list.isEmpty()) {
                    Iterator iterator = list.iterator();
                    String s13;
                    do {
                        if (!iterator.hasNext()) {
                            break l3;
                        }
                        s13 = (String) iterator.next();
                    } while (s13.length() <= 0 || !StringUtils.contains(s3, s13, false));
                    if (!TextNormalizer2.isNumberToken(s3)) {
                        byte[] bs = {};
                        return "中几的玩法要写号码";
                    }
                }
            }
            String s13 = ChineseNumberNormalizer.validateAge(s3);
            if (s13 != null) {
                return s13;
            }
            String s14 = ChineseNumberNormalizer.detectCountUnit(s3);
            if (s14 != null) {
                return s14;
            }
            String s15 = TextNormalizer2.checkPureNumberConflict(s3, s12);
            if (s15 != null) {
                return s15;
            }
            if (s1 != null) {
                s = s1;
            }
            byte[] bs = {};
            StringFogImpl fog = Strings.fog;
            // Checks 连肖 and 连尾 bets in order: the combo size must be present, it must map through
            // digitValues, there must be enough separated items, there must be no numbers and no
            // duplicates, and then the overflow check runs. For example, if digitValues gives 3
            // while countSeparators returns 2, the message is "生肖或尾数个数不够几连" (not enough items for
            // the combo size).
            if (StringUtils.contains(s12, "连肖", false) || StringUtils.contains(s12, "连尾", false)) {
                List digitList = BetTextParser.comboKeywords;
                String s16 = StringUtils.trimCharSeq(s12).toString();
                if (s16 == null) {
                    s16 = "";
                }
                String s17;
                if (s16.length() != 0) {
                    String s18 = BetTextParser.normalizeBetText(s16);
                    String s19 = "";
                    if (StringUtils.contains(s18, "连", false)) {
                        TextPattern comboRegex = BetTextParser.comboRegex;
                        MatchResult2 comboMatch = comboRegex.matchAt(BetTextParser.normalizeBetText(s18), 0);
                        String s20;
                        if (comboMatch != null) {
                            s20 = (String) ((GroupList) comboMatch.groups()).get(1);
                        } else {
                            s20 = null;
                        }
                        if (s20 == null) {
                            // No size was captured by comboRegex, so the message asks the user to
                            // state how many, such as 二连肖.
                            s17 = StringReplacer.replaceText("连肖连尾要写明几连（如二连肖）：{text}", "{text}", s16);
                        } else {
                            Integer integer = (Integer) BetTextParser.digitValues.get(s20);
                            if (integer == null) {
                                s17 = StringReplacer.replaceText("几连只能是二到七连：{text}", "{text}", s16);
                            } else {
                                int intValue = integer.intValue();
                                if (BetTextParser.countSeparators(s18) < intValue) {
                                    s17 = StringReplacer.replaceText("生肖或尾数个数不够几连：{text}", "{text}", s16);
                                } else if (CollectionUtils2.toSet(BetTextParser.extractNumbers(s18)).size() > 0) {
                                    MatchResult2 fullMatch = comboRegex.matchAt(s18, 0);
                                    String s21 = fullMatch != null ? fullMatch.value() : s19;
                                    s17 = StringReplacer.replaceText(StringReplacer.replaceText("{combo}只能写生肖，不能写号码：{text}", "{text}", s16), "{combo}", s21);
                                } else {
                                    if (BetTextParser.findDuplicates(BetTextParser.splitKnownChars(s18)).isEmpty()) {
                                        s17 = null;
                                    } else {
                                        s17 = "连肖连尾里有重复的生肖或尾数";
                                    }
                                    if (s17 == null) {
                                        s17 = BetTextParser.checkNumberOverflow(s16, s);
                                        if (s17 == null) {
                                            s17 = null;
                                        }
                                    }
                                }
                            }
                        }
                    } else {
                        s17 = null;
                    }
                } else {
                    s17 = null;
                }
                if (s17 != null) {
                    return s17;
                }
            }
            // A non-null validateBetText message returns first. Text failing isValidBet gives
            // "没有号码或生肖" (no numbers or zodiacs).
            String s16 = BetTextParser.validateBetText(s12, s);
            if (s16 != null) {
                return s16;
            }
            if (!BetTextParser.isValidBet(s12)) {
                return "没有号码或生肖";
            }
            // "特码鼠" fails the pattern because a non-digit follows 特码 after optional spaces. A bare
            // "特码" fails the second test. Both give "特码后面要写号码" (特码 must be followed by numbers).
            if (s12.startsWith("特码")) {
                String s17 = "^特码\\s*[^\\d\\s]";
                s17.getClass();
                Pattern pattern = Pattern.compile(s17);
                pattern.getClass();
                if (pattern.matcher(s12).find()) {
                    return "特码后面要写号码";
                }
                if (StringUtils.trimCharSeq(StringUtils.removeText("特码", s12)).toString().length() == 0) {
                    return "特码后面要写号码";
                }
            }
            // The lazy group captures everything before the first 各. For example, "各10" captures
            // "", which trims to length 0, so it is rejected. 每 gets the same check below.
            MatchResult2 firstMatch = EntryQueries.findMatch(Pattern.compile("^(.*?)各").matcher(s12), 0, s12);
            if (firstMatch != null && AppUtils.trimmedLength((String) ((GroupList) firstMatch.groups()).get(1)) == 0) {
                return "各前面没有号码或生肖";
            }
            MatchResult2 secondMatch = EntryQueries.findMatch(Pattern.compile("^(.*?)每").matcher(s12), 0, s12);
            if (secondMatch != null && AppUtils.trimmedLength((String) ((GroupList) secondMatch.groups()).get(1)) == 0) {
                return "每前面没有号码或生肖";
            }
            // Ordinal or digit-only text returns "只有号码，看不出金额" (only numbers, no amount visible).
            // Date- or time-shaped text returns "这是日期或时间，不是下注" (a date or time, not a bet).
            if (!ordinalPattern.matches(s12) && !numberPattern.matches(s12)) {
                if (!datePattern.matches(s12) && !rangePattern.matches(s12)) {
                    // Every 尾 value must parse and lie in 0..9. For example, "3尾" passes and "尾12"
                    // returns "尾数只有0到9".
                    MultiIterable yearMatches = TextPattern.findAll(yearPattern, s12);
                    MatchIterator yearIterator = new MatchIterator(yearMatches);
                    while (yearIterator.hasNext()) {
                        MatchResult2 match = (MatchResult2) yearIterator.next();
                        CharSequence sequence = (CharSequence) ((GroupList) match.groups()).get(1);
                        if (sequence.length() == 0) {
                            sequence = (String) ((GroupList) match.groups()).get(2);
                        }
                        if (sequence.length() == 0) {
                            sequence = (String) ((GroupList) match.groups()).get(3);
                        }
                        Integer integer = IntParser.parseIntOrNull((String) sequence);
                        if (integer != null) {
                            int intValue = integer.intValue();
                            if (intValue >= 0 && intValue < 10) {
                                continue;
                            }
                            byte[] bs1 = {};
                            return "尾数只有0到9";
                        }
                        byte[] bs1 = {};
                        return "尾数只有0到9";
                    }
                    // Every 头 value must parse and lie in 0..4. For example, "2头" passes and "5头"
                    // returns "头数只有0到4".
                    MultiIterable bracketMatches = TextPattern.findAll(bracketPattern, s12);
                    MatchIterator bracketIterator = new MatchIterator(bracketMatches);
                    while (bracketIterator.hasNext()) {
                        MatchResult2 match = (MatchResult2) bracketIterator.next();
                        CharSequence sequence = (CharSequence) ((GroupList) match.groups()).get(1);
                        if (sequence.length() == 0) {
                            sequence = (String) ((GroupList) match.groups()).get(2);
                        }
                        if (sequence.length() == 0) {
                            sequence = (String) ((GroupList) match.groups()).get(3);
                        }
                        Integer integer = IntParser.parseIntOrNull((String) sequence);
                        if (integer != null) {
                            int intValue = integer.intValue();
                            if (intValue >= 0 && intValue < 5) {
                                continue;
                            }
                            byte[] bs1 = {};
                            return "头数只有0到4";
                        }
                        byte[] bs1 = {};
                        return "头数只有0到4";
                    }
                    // Last check: any character left after normalizeName strips the known words
                    // and characters is reported after "无法识别：" (cannot recognize). Only text that
                    // leaves nothing returns null.
                    String s17 = normalizeName(s12);
                    if (s17.length() > 0) {
                        return "无法识别："
                                .concat(s17);
                    }
                    return null;
                }
                return "这是日期或时间，不是下注";
            }
            return "只有号码，看不出金额";
        }
        byte[] bs = {};
        return "没有金额";
    }

    /**
     * Chooses a name for a fragment. It first looks for the first token that starts with a marker
     * and takes the trimmed text after the first occurrence of a second marker, or the whole token
     * when that marker is absent. If this is empty, it falls through ordered checks on the
     * allowed, skipCheck and eligible flags, token contents and the score.
     */
    public static final String pickName(Fragment fragment, int i) {
        String text = fragment.text;
        ArrayList tokens = fragment.tokens;
        int size = tokens.size();
        int i1 = 0;
        String s;
        Object o1;
        String s1;
        byte[] bs;
        // The loop stops at the first token that starts with the marker. o1 is left null when none
        // does, and s2 below is then null.
        do {
            s = null;
            if (i1 >= size) {
                o1 = null;
                break;
            }
            o1 = tokens.get(i1);
            i1++;
            s1 = (String) o1;
            bs = new byte[]{};
        } while (!StringReplacer.startsWithText(s1, Strings.fog.decrypt(bs, new byte[]{})));
        String s2 = (String) o1;
        if (s2 != null) {
            byte[] bs1 = {};
            String s3 = Strings.fog.decrypt(bs1, new byte[]{});
            s3.getClass();
            int index = StringUtils.indexOfText(s2, s3, 0, false, 6);
            s = StringUtils.trimCharSeq(index != -1 ? s2.substring(s3.length() + index, s2.length()) : s2).toString();
        }
        if (s == null) {
            s = "";
        }
        if (s.length() > 0) {
            return s;
        }
        // When the fragment is not allowed, a fixed label is returned before the prefix pattern is
        // consulted.
        boolean allowed = fragment.allowed;
        if (!allowed) {
            byte[] bs1 = {};
            return Strings.fog.decrypt(bs1, new byte[]{});
        }
        if (allowed && !fragment.skipCheck) {
            String s3 = StringUtils.trimCharSeq(text).toString();
            // Allowed fragments that are not marked to skip the check must match
            // titlePrefixPattern in full after trimming, or they get a fixed label.
            if (!TitleParser2.titlePrefixPattern.matches(s3)) {
                byte[] bs1 = {};
                return Strings.fog.decrypt(bs1, new byte[]{});
            }
        }
        if (!fragment.eligible) {
            byte[] bs1 = {};
            return Strings.fog.decrypt(bs1, new byte[]{});
        }
        if (!tokens.isEmpty()) {
            int size1 = tokens.size();
            int i2 = 0;
            while (i2 < size1) {
                Object o2 = tokens.get(i2);
                i2++;
                String s3 = (String) o2;
                byte[] bs1 = {};
                StringFogImpl fog = Strings.fog;
                if (StringUtils.contains(s3, fog.decrypt(bs1, new byte[]{}), false)) {
                    return fog.decrypt(new byte[]{}, new byte[]{});
                }
            }
        }
        // The last split is on the score, with one label below 60 and another from 60 up. It
        // matches the threshold buildResult uses to decide when to call this method.
        if (i < 60) {
            byte[] bs1 = {};
            return Strings.fog.decrypt(bs1, new byte[]{});
        }
        byte[] bs1 = {};
        return Strings.fog.decrypt(bs1, new byte[]{});
    }

    /**
     * The unchecked generic cast is erased at runtime, so any Throwable, checked or not, is thrown
     * as is without wrapping. The RuntimeException return type lets callers write throw in front
     * of the call so the compiler sees the path end.
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
