/*
 * Normalizes free-form Chinese bet text that names one or both of two regions, whose markers are 港
 * and 澳, and checks that text for quantifier and total-line conflicts. The first static block
 * builds read-only word tables: region spellings mapped to their marker, quantifier words by
 * category, total words, currency words, numeral characters and punctuation classes, plus lazily
 * built values. normalizeAll is the main path: it drops regional-indicator code points, splits
 * totals from bet bodies, writes a bet that names both regions once under each marker, replaces
 * spellings with markers, moves a trailing marker to the front of its line and spaces markers
 * apart. Shared predicates such as isBoundaryAt, isIsolatedCharAt, isNumberAt and hasBothSides
 * serve every pass, and the check methods return null when they find nothing to object to. The
 * second static block and the fields before it expose some tables under other names and build
 * termPattern from the both-region words.
 */
package app.core;

import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import kotlin.jvm.internal.Intrinsics;

public abstract class TextNormalizer2 {
    /**
     * Index 0 (港) is the left mark and index 1 (澳) the right mark everywhere below: the left/right
     * flags of spans, the PrefixJoiner output and isQuoteMark all read these two positions, so
     * swapping the entries swaps which region each flag means. Every reader falls back to an empty
     * string if an index were missing.
     */
    public static final List quoteMarks;
    /**
     * Maps each marker to every spelling that normalizes to it; normalizedForms is built as its
     * inverse, and the one-character spellings of each group become leadingUnitChars and
     * trailingUnitChars.
     */
    public static final Map variantGroups;
    /**
     * Words naming both regions at once, such as 港澳 or 澳门香港; isValidNumeral accepts them, and
     * breakTerms, termPattern and isTerm are built from them.
     */
    public static final List digitWords;
    /**
     * Spellings of the 澳 group, deduplicated and sorted; its one-character entries (澳, 奥, 门) are
     * turned into trailingUnitChars.
     */
    public static final List variantWords;
    /**
     * Spellings of the 港 group, deduplicated and sorted; its one-character entries (港, 香) are
     * turned into leadingUnitChars.
     */
    public static final List suffixWords;
    /**
     * Every spelling of both groups; stripSeparators blanks each of them and isValidNumeral
     * accepts each as a complete token.
     */
    public static final List spaceRules;
    /**
     * One-character spellings of the 港 group. Such a character sets the left flag of a region span
     * in matchNumberSpan and scanFrom, and counts as the leading side in hasBothSides.
     */
    public static final Set leadingUnitChars;
    /**
     * One-character spellings of the 澳 group; such a character sets the right flag of a span and
     * counts as the trailing side in hasBothSides.
     */
    public static final Set trailingUnitChars;
    /**
     * Union of the two character sets; hasBothSides and isUnitCharAt test membership in it, and
     * numeralChars is a list copy of it.
     */
    public static final LinkedHashSet sharedUnitChars;
    /**
     * Each LazyValue wraps a ContentProvider chosen by its number; its content is built on the
     * first get(), and every method casts it to the TextPattern, List or Map it expects, so each
     * provider must return exactly that type.
     */
    public static final LazyValue numberPatternLazy;
    /**
     * The same list object as spaceRules, not a copy.
     */
    public static final List breakChars;
    public static final LazyValue boundaryLazy;
    /**
     * The same list object as quoteMarks; isValidNumeral checks a token against it.
     */
    public static final List unitSuffixes;
    /**
     * Spelling to marker, for example 新澳门 to 澳 and 香港彩 to 港; matchNumberSpan, normalizeAll,
     * normalizeEntry and isValidNumeral look words up here.
     */
    public static final Map normalizedForms;
    /**
     * The keys of normalizedForms in LengthComparator(21) order; matchNumberSpan takes the first
     * key that matches, and normalizeAll and normalizeEntry replace in this order.
     */
    public static final List replacementKeys;
    /**
     * Words such as 都买 or 各买; scanFrom stops at one of them and takes it into a span that already
     * names both regions.
     */
    public static final List rangePrefixes;
    public static final LazyValue validUnitLazy;
    public static final List separatorChars;
    public static final Map variantCharMap;
    /**
     * Total words such as 共, 合计 or 总下注; startsWithUnit, isValidUnit, splitNumberUnit and the
     * prefix split in normalizeAll all start from this list.
     */
    public static final List prefixMarkers;
    public static final List leftMarkers;
    public static final List markerList;
    public static final TextPattern stopPattern;
    /**
     * Per-number quantifier words; every entry starts with 各 or 每, and the list holds those two
     * characters on their own as well.
     */
    public static final List sepWords;
    public static final List equalsMarkers;
    public static final List trimWords;
    public static final Map ratioForms;
    /**
     * The per-number quantifier words plus a few extra spellings; categoryWords files all of them
     * under "number".
     */
    public static final List numberTokens;
    public static final List zodiacWords;
    public static final List cjkSpaceWords;
    public static final LazyValue tokenPatternLazy;
    public static final List wuxingWords;
    public static final List colorWords;
    public static final List tailWords;
    public static final List headWords;
    public static final List heSumWords;
    public static final LazyValue charMapLazy;
    public static final List comboWords;
    public static final TextPattern comboPattern;
    public static final List lookupWords;
    public static final List allNumberTokens;
    public static final List positionWords;
    /**
     * Category name to its quantifier words; categoriesOf reads it in its iteration order.
     */
    public static final Map categoryWords;
    /**
     * Quantifier word to its category name, the inverse of categoryWords; categoryNameOf and
     * categoriesOf look words up here.
     */
    public static final Map wordCategories;
    /**
     * The words of wordCategories in LengthComparator(24) order; categoryNameOf and checkSpan take
     * the first of them that matches.
     */
    public static final List quantifierWords;
    public static final LazyValue unitLazy;
    public static final LazyValue ratioLazy;
    public static final LazyValue zodiacLazy;
    public static final LazyValue tokenLazy;
    public static final List zodiacSuffixWords;
    public static final List wuxingSuffixWords;
    public static final List colorSuffixWords;
    public static final List tailSuffixWords;
    public static final List headSuffixWords;
    public static final List heSuffixWords;
    /**
     * Chinese digit characters, including 〇, 两 and the financial forms, to their values 0 to 9.
     */
    public static final Map digitForms;
    /**
     * Chinese magnitude characters to 10, 100, 1000 and 10000.
     */
    public static final Map numericForms;
    public static final List fillerWords;
    public static final List pureNumberChars;
    public static final List unitWordList;
    public static final Map unitForms;
    public static final List unitKeys;
    public static final List punctuationMarks;
    public static final List spaceMarks;
    public static final List lineMarks;
    public static final EmptyLists ignoreList;
    /**
     * Punctuation marks that are neither space marks nor line marks.
     */
    public static final ArrayList otherSymbols;
    public static final Map tokenTypeMap;
    /**
     * Each punctuation mark (and 丶) to "space", "line" or "symbol"; the three source lists share
     * no entry, so every key is put exactly once.
     */
    public static final MapBuilder symbolTrie;
    public static final LazyValue stopLazy;
    public static final TextPattern lianXiaoPattern;
    public static final LazyValue numberLazy;
    public static final LazyValue phraseLazy;
    public static final LazyValue splitLazy;
    public static final LazyValue suffixLazy;
    public static final LazyValue groupLazy;
    public static final TextPattern groupPattern;
    public static final LazyValue ordinalLazy;
    public static final LazyValue spanLazy;
    public static final LazyValue markLazy;
    public static final LazyValue joinLazy;
    public static final LazyValue quantityLazy;
    public static final LazyValue endLazy;

    static {
        // The order of this list fixes which marker is left (index 0) and which is right (index 1)
        // for every method below.
        quoteMarks = ListUtils.listOf(new String[]{"港", "澳"});
        Pair[] groupPairs = new Pair[2];
        // Each spelling is listed under one marker only; normalizedForms inverts these lists, so
        // one spelling under both markers would leave its marker ambiguous.
        List firstGroup = ListUtils.listOf(new String[]{"澳门", "新澳门", "新澳", "澳门彩",
                "新澳门彩", "新澳彩", "澳彩", "奥门", "新奥门", "新奥", "奥彩", "澳",
                "奥", "门"});
        groupPairs[0] = new Pair("澳", firstGroup);
        List secondGroup = ListUtils.listOf(new String[]{"香港", "香港彩", "港彩", "香港六合彩", "港", "香"});
        groupPairs[1] = new Pair("港", secondGroup);
        variantGroups = MapUtils.mapOf(groupPairs);
        // Both-region combinations in either order and in several spellings; repeats are dropped,
        // the list sorted and then reordered by LengthComparator(19).
        digitWords = CollectionUtils2.mapWith(CollectionUtils2.sortedCopy(CollectionUtils2.distinctOf(ListUtils.listOf(new String[]{"港澳",
                "澳港", "香港澳门", "澳门香港", "港澳门",
                "澳门港", "港奥", "奥港", "香港奥门", "奥门香港"}))), new LengthComparator(19));
        // A missing group falls back to the empty list, so the derived word lists and character
        // sets become empty instead of the initializer failing.
        List variantList = (List) variantGroups.get("澳");
        EmptyLists empty = EmptyLists.INSTANCE;
        variantWords = CollectionUtils2.sortedCopy(CollectionUtils2.distinctOf(variantList == null ? empty : variantList));
        List suffixList = (List) variantGroups.get("港");
        suffixWords = CollectionUtils2.sortedCopy(CollectionUtils2.distinctOf(suffixList == null ? empty : suffixList));
        spaceRules = CollectionUtils2.mapWith(CollectionUtils2.toSet(CollectionUtils2.concat(variantWords, suffixWords)), new LengthComparator(20));
        // Only the one-character spellings become characters; from the 港 group these are 港 and 香,
        // giving leadingUnitChars {港, 香}, and the loop below does the same for the 澳 group.
        ArrayList singleSuffixes = new ArrayList<>();
        Iterator suffixIterator = suffixWords.iterator();
        while (suffixIterator.hasNext()) {
            Object element = suffixIterator.next();
            if (((String) element).length() == 1) {
                singleSuffixes.add(element);
            }
        }
        ArrayList suffixChars = new ArrayList<>(CollectionUtils.sizeHint(singleSuffixes, 10));
        int suffixCount = singleSuffixes.size();
        int suffixIndex = 0;
        while (suffixIndex < suffixCount) {
            Object element = singleSuffixes.get(suffixIndex);
            suffixIndex++;
            suffixChars.add(Character.valueOf(((String) element).charAt(0)));
        }
        leadingUnitChars = CollectionUtils2.toSet(suffixChars);
        ArrayList singleVariants = new ArrayList<>();
        Iterator variantIterator = variantWords.iterator();
        while (variantIterator.hasNext()) {
            Object element = variantIterator.next();
            if (((String) element).length() == 1) {
                singleVariants.add(element);
            }
        }
        ArrayList variantChars = new ArrayList<>(CollectionUtils.sizeHint(singleVariants, 10));
        int variantCount = singleVariants.size();
        int variantIndex = 0;
        while (variantIndex < variantCount) {
            Object element = singleVariants.get(variantIndex);
            variantIndex++;
            variantChars.add(Character.valueOf(((String) element).charAt(0)));
        }
        trailingUnitChars = CollectionUtils2.toSet(variantChars);
        sharedUnitChars = SetUtils.combine(leadingUnitChars, trailingUnitChars);
        numberPatternLazy = new LazyValue(new ContentProvider(23));
        // breakChars and unitSuffixes are bound to the same list objects as spaceRules and
        // quoteMarks.
        breakChars = spaceRules;
        boundaryLazy = new LazyValue(new ContentProvider(13));
        unitSuffixes = quoteMarks;
        // Inverts variantGroups: every spelling is paired with the key of its group, so "新澳门"
        // becomes the pair ("新澳门", "澳") and "港彩" the pair ("港彩", "港").
        ArrayList variantEntries = new ArrayList<>();
        for (Map.Entry entry : (Set<Map.Entry>) variantGroups.entrySet()) {
            String key = (String) entry.getKey();
            Iterable words = (List) entry.getValue();
            ArrayList pairs = new ArrayList<>(CollectionUtils.sizeHint(words, 10));
            for (String word : (Iterable<String>) words) {
                pairs.add(new Pair(word, key));
            }
            CollectionAppend.addAll(pairs, variantEntries);
        }
        normalizedForms = MapUtils.toMap(variantEntries);
        replacementKeys = CollectionUtils2.mapWith(CollectionUtils2.toSet(normalizedForms.keySet()), new LengthComparator(21));
        // Repeats are dropped and the list is sorted before the comparator reorders it, as for the
        // other word lists here.
        rangePrefixes = CollectionUtils2.mapWith(CollectionUtils2.sortedCopy(CollectionUtils2.distinctOf(ListUtils.listOf(new String[]{"都买", "各买",
                "全买", "均买", "都", "均"}))), new LengthComparator(22));
        validUnitLazy = new LazyValue(new ContentProvider(15));
        // Single-character separators; isTotalText allows them around a total's amount.
        separatorChars = ListUtils.listOf(new String[]{"+", "＋", ",", "，", "、", ";", "；", ":", "：", "/",
                "\\", "|"});
        // A single character-to-character mapping; mapVariants applies it to every position of a
        // text.
        variantCharMap = Collections.singletonMap('\u8a08', '\u8ba1');
        prefixMarkers = CollectionUtils2.mapWith(CollectionUtils2.sortedCopy(CollectionUtils2.distinctOf(ListUtils.listOf(new String[]{"共",
                "共计", "合计", "总计", "总共", "一共",
                "合共", "共下", "总下", "总额", "总数", "小计",
                "总金额", "合计金额", "合计下注", "总下注"}))), new LengthComparator(23));
        leftMarkers = prefixMarkers;
        markerList = leftMarkers;
        // Matches 新 at the start of the text or after whitespace, a digit or the listed
        // punctuation, unless it is followed by 年, 春, 鲜, 澳 or 奥; group 1 holds the preceding
        // character, or is empty at the start.
        stopPattern = new TextPattern("(^|[\\s\\d,，、。.:：;；])新(?![年春鲜澳奥])");
        sepWords = ListUtils.listOf(new String[]{"各", "每", "各数", "每数", "各号",
                "每号", "各码", "每码", "各个", "每个",
                "各个数", "每个数", "各个号",
                "每个号", "各个码", "每个码", "每一个", "每一数", "每一号",
                "每一码", "各号码", "每个号码"});
        // Equals markers; stripSepWords rewrites a short number written before one, and
        // isTotalText accepts the one-character ones.
        equalsMarkers = ListUtils.listOf(new String[]{"=", "＝", "等于", "各为", "每为"});
        trimWords = CollectionUtils2.sortedCopy(CollectionUtils2.distinctOf(sepWords));
        // Maps ASCII digits 1 to 7, the Chinese numerals 一 to 七 and 两 to one Chinese numeral each;
        // two spellings of a value, such as 2, 二 and 两, share one target, and nothing above seven
        // is listed.
        ratioForms = MapUtils.mapOf(new Pair[]{
                new Pair("1", "一"),
                new Pair("一", "一"),
                new Pair("2", "二"),
                new Pair("二", "二"),
                new Pair("两", "二"),
                new Pair("3", "三"),
                new Pair("三", "三"),
                new Pair("4", "四"),
                new Pair("四", "四"),
                new Pair("5", "五"),
                new Pair("五", "五"),
                new Pair("6", "六"),
                new Pair("六", "六"),
                new Pair("7", "七"),
                new Pair("七", "七")});
        // numberTokens is sepWords plus extra spellings, with repeats dropped and the result
        // sorted.
        numberTokens = CollectionUtils2.sortedCopy(CollectionUtils2.distinctOf(CollectionUtils2.concat(sepWords,
                ListUtils.listOf(new String[]{"各个号码", "每一个号", "各一", "每一", "各自", "每单",
                "\u5404\u5404"}))));
        zodiacWords = ListUtils.listOf(new String[]{"各肖", "每肖", "各生肖", "每生肖",
                "各个肖", "每个肖", "各个生肖", "每个生肖",
                "每一肖", "每一生肖", "每一个肖", "每一个生肖"});
        // Verb words such as 买, 下注 or 押; normalizeText turns each of them into a space.
        cjkSpaceWords = ListUtils.listOf(new String[]{"买", "下注", "下", "压", "押",
                "投", "打", "来", "要", "追", "跟", "共买", "买入", "下单",
                "来个"});
        tokenPatternLazy = new LazyValue(new ContentProvider(16));
        wuxingWords = ListUtils.listOf(new String[]{"各行", "每行", "各五行", "每五行",
                "各个行", "每个行", "各个五行", "每个五行", "每一行",
                "每一五行", "每一个行", "每一个五行", "各属性"});
        colorWords = ListUtils.listOf(new String[]{"各波", "每波", "各色",
                "每色", "各个波", "每个波", "各波色", "每波色",
                "各个色", "每个色"});
        tailWords = ListUtils.listOf(new String[]{"各尾", "每尾", "各个尾", "每个尾",
                "每一尾", "每一个尾", "各尾数", "每尾数",
                "各个尾数", "每个尾数", "每一尾数"});
        headWords = ListUtils.listOf(new String[]{"各头", "每头", "各个头", "每个头", "每一头",
                "每一个头", "各头数", "每头数", "各个头数",
                "每个头数", "每一头数"});
        heSumWords = ListUtils.listOf(new String[]{"各合", "每合", "各合数",
                "每合数", "各个合", "每个合",
                "各个合数", "每个合数"});
        charMapLazy = new LazyValue(new ContentProvider(17));
        comboWords = ListUtils.listOf(new String[]{"各组", "每组", "各注", "每注",
                "每一组", "一组", "每一注", "每个组"});
        // Three capture groups: a leading token, then a run of whitespace, punctuation, digits and
        // the characters of ZodiacNumerals.separatorClass spliced into the class, then a trailing
        // alternation; hasComboMarker only asks whether it matches anywhere.
        comboPattern = new TextPattern(TextJoin.appendTwo("((?:\u4e09\u4e2d\u4e09|\u4e09\u4e2d\u4e8c|\u4e8c\u4e2d\u4e8c|\u4e2d\u4e8c)|(?:[1-7\u4e00\u4e8c\u4e09\u56db\u4e94\u516d\u4e03\u4e24](?:\u8fde|\u8054)\u8096))([\\s\u3002.\uff0e!\uff01?,\uff0c\u3001\uff1b;\uff1a:\u20260-9",
                ZodiacNumerals.separatorClass,
                "\u3000]*)((?:\u5404\u6ce8|\u5404\u7ec4|\u6bcf\u6ce8|\u6bcf\u7ec4|\u6bcf\u4e00\u7ec4|\u4e00\u7ec4)|\u5404(?!\u7801))"));
        lookupWords = ListUtils.listOf(new String[]{"复式", "胆拖", "拖", "组合",
                "连码"});
        allNumberTokens = CollectionUtils2.sortedCopy(CollectionUtils2.distinctOf(CollectionUtils2.concat(CollectionUtils2.concat(numberTokens, comboWords),
                ListUtils.listOf(new String[]{"一注", "每单注"}))));
        positionWords = ListUtils.listOf(new String[]{"各位", "每位", "各个位", "每个位", "每一位",
                "各位置", "每位置", "每个位置"});
        // Nine categories; categoriesOf and categoryNameOf report these names, and checkSpan
        // compares them.
        Pair[] categoryPairs = new Pair[9];
        categoryPairs[0] = new Pair("number", numberTokens);
        categoryPairs[1] = new Pair("zodiac", zodiacWords);
        categoryPairs[2] = new Pair("wuxing", wuxingWords);
        categoryPairs[3] = new Pair("color", colorWords);
        categoryPairs[4] = new Pair("tail", tailWords);
        categoryPairs[5] = new Pair("head", headWords);
        categoryPairs[6] = new Pair("he_sum", heSumWords);
        categoryPairs[7] = new Pair("combo_group", comboWords);
        categoryPairs[8] = new Pair("position", positionWords);
        categoryWords = MapUtils.mapOf(categoryPairs);
        // Inverts categoryWords the same way normalizedForms inverts variantGroups: each word is
        // paired with its category name.
        ArrayList categoryEntries = new ArrayList<>();
        for (Map.Entry entry : (Set<Map.Entry>) categoryWords.entrySet()) {
            String key = (String) entry.getKey();
            Iterable words = (List) entry.getValue();
            ArrayList pairs = new ArrayList<>(CollectionUtils.sizeHint(words, 10));
            for (String word : (Iterable<String>) words) {
                pairs.add(new Pair(word, key));
            }
            CollectionAppend.addAll(pairs, categoryEntries);
        }
        wordCategories = MapUtils.toMap(categoryEntries);
        quantifierWords = CollectionUtils2.mapWith(wordCategories.keySet(), new LengthComparator(24));
        unitLazy = new LazyValue(new ContentProvider(18));
        ratioLazy = new LazyValue(new ContentProvider(19));
        zodiacLazy = new LazyValue(new ContentProvider(20));
        tokenLazy = new LazyValue(new ContentProvider(21));
        // Each of the loops below keeps the words of one category that have two or more characters
        // and end with that category's character.
        ArrayList zodiacSuffixes = new ArrayList<>();
        Iterator zodiacIterator = zodiacWords.iterator();
        while (zodiacIterator.hasNext()) {
            Object element = zodiacIterator.next();
            String word = (String) element;
            if (word.length() >= 2 && word.endsWith("肖")) {
                zodiacSuffixes.add(element);
            }
        }
        zodiacSuffixWords = CollectionUtils2.mapWith(zodiacSuffixes, new LengthComparator(25));
        ArrayList wuxingSuffixes = new ArrayList<>();
        Iterator wuxingIterator = wuxingWords.iterator();
        while (wuxingIterator.hasNext()) {
            Object element = wuxingIterator.next();
            String word = (String) element;
            if (word.length() >= 2 && word.endsWith("行")) {
                wuxingSuffixes.add(element);
            }
        }
        wuxingSuffixWords = CollectionUtils2.mapWith(wuxingSuffixes, new LengthComparator(26));
        ArrayList colorSuffixes = new ArrayList<>();
        Iterator colorIterator = colorWords.iterator();
        while (colorIterator.hasNext()) {
            Object element = colorIterator.next();
            String word = (String) element;
            if (word.length() >= 2 && (word.endsWith("波") || word.endsWith("色"))) {
                colorSuffixes.add(element);
            }
        }
        colorSuffixWords = CollectionUtils2.mapWith(colorSuffixes, new LengthComparator(12));
        ArrayList tailSuffixes = new ArrayList<>();
        Iterator tailIterator = tailWords.iterator();
        while (tailIterator.hasNext()) {
            Object element = tailIterator.next();
            String word = (String) element;
            if (word.length() >= 2 && word.endsWith("尾")) {
                tailSuffixes.add(element);
            }
        }
        tailSuffixWords = CollectionUtils2.mapWith(tailSuffixes, new LengthComparator(13));
        ArrayList headSuffixes = new ArrayList<>();
        Iterator headIterator = headWords.iterator();
        while (headIterator.hasNext()) {
            Object element = headIterator.next();
            String word = (String) element;
            if (word.length() >= 2 && word.endsWith("头")) {
                headSuffixes.add(element);
            }
        }
        headSuffixWords = CollectionUtils2.mapWith(headSuffixes, new LengthComparator(14));
        ArrayList heSuffixes = new ArrayList<>();
        Iterator heIterator = heSumWords.iterator();
        while (heIterator.hasNext()) {
            Object element = heIterator.next();
            String word = (String) element;
            if (word.length() >= 2 && (word.endsWith("合") || word.endsWith("数"))) {
                heSuffixes.add(element);
            }
        }
        heSuffixWords = CollectionUtils2.mapWith(heSuffixes, new LengthComparator(15));
        ArrayList comboSuffixes = new ArrayList<>();
        Iterator comboIterator = comboWords.iterator();
        while (comboIterator.hasNext()) {
            Object element = comboIterator.next();
            String word = (String) element;
            if (word.length() >= 2 && word.endsWith("组")) {
                comboSuffixes.add(element);
            }
        }
        Iterable suffixGroups = ListUtils.listOf(new List[]{zodiacSuffixWords, wuxingSuffixWords, colorSuffixWords, tailSuffixWords,
                headSuffixWords, heSuffixWords, CollectionUtils2.mapWith(comboSuffixes, new LengthComparator(16))});
        ArrayList allSuffixes = new ArrayList<>();
        for (Iterable group : (Iterable<Iterable>) suffixGroups) {
            CollectionAppend.addAll(group, allSuffixes);
        }
        CollectionUtils2.toSet(allSuffixes);
        // Includes the financial forms, 〇 and 两; isKnownSymbol and isNumberAt use the keys as
        // Chinese numeral characters.
        digitForms = MapUtils.mapOf(new Pair[]{
                new Pair("零", 0),
                new Pair("〇", 0),
                new Pair("一", 1),
                new Pair("壹", 1),
                new Pair("二", 2),
                new Pair("两", 2),
                new Pair("贰", 2),
                new Pair("三", 3),
                new Pair("叁", 3),
                new Pair("四", 4),
                new Pair("肆", 4),
                new Pair("五", 5),
                new Pair("伍", 5),
                new Pair("六", 6),
                new Pair("陆", 6),
                new Pair("七", 7),
                new Pair("柒", 7),
                new Pair("八", 8),
                new Pair("捌", 8),
                new Pair("九", 9),
                new Pair("玖", 9)});
        numericForms = MapUtils.mapOf(new Pair[]{
                new Pair("十", 10),
                new Pair("拾", 10),
                new Pair("百", 100),
                new Pair("佰", 100),
                new Pair("千", 1000),
                new Pair("仟", 1000),
                new Pair("万", 10000)});
        // 廿 is treated as a Chinese numeral character by isKnownSymbol and pureNumberChars.
        fillerWords = ListUtils.listOfSingle("廿");
        // All Chinese numeral characters; isNumberAt gathers a run of them before handing it to
        // NumberWords.
        pureNumberChars = CollectionUtils2.mapWith(CollectionUtils2.toSet(SetUtils.combine(SetUtils.combine(digitForms.keySet(), numericForms.keySet()), fillerWords)),
                new LengthComparator(17));
        // Currency words; isTotalText accepts the one-character ones.
        unitWordList = ListUtils.listOf(new String[]{"元", "块", "米", "圆", "蚊", "文", "闷",
                "块钱", "元钱", "蚊钱", "分", "园", "点"});
        // Alternative currency spellings to 元.
        unitForms = MapUtils.mapOf(new Pair[]{
                new Pair("块", "元"),
                new Pair("米", "元"),
                new Pair("圆", "元"),
                new Pair("蚊", "元"),
                new Pair("文", "元"),
                new Pair("闷", "元"),
                new Pair("块钱", "元"),
                new Pair("元钱", "元")});
        // Every currency spelling; colorWordList, hasNumberContent and containsFractionWord use
        // this list.
        unitKeys = CollectionUtils2.mapWith(CollectionUtils2.toSet(CollectionUtils2.concat(unitWordList, unitForms.keySet())), new LengthComparator(18));
        // The full punctuation list, in ASCII and full-width forms, plus U+3000 and U+00A0.
        punctuationMarks = ListUtils.listOf(new String[]{"，", ",", "。", ".", "．", "、", ";", "；", ":", "：",
                "!", "！", "?", "？", "*", "＊", "×", "·", "•", "…", "—", "–",
                "～", "~", "`", "｀", "'", "＇", "‘", "’", "\"", "＂", "“", "”",
                "「", "」", "『", "』", "【", "】", "〔", "〕", "〖", "〗",
                "《", "》", "〈", "〉", "(", ")", "（", "）", "[", "]", "［", "］", "{",
                "}", "｛", "｝", "<", ">", "+", "＋", "=", "＝", "&", "＆", "%", "％", "#",
                "＃", "@", "＠", "^", "＾", "|", "｜", "/", "／", "\\", "＼", "＜",
                "＞", "_", "＿", "-", "－", "﹣", "‐", "―", "〜", "￥", "¥",
                "\u3000", "\u00a0"});
        // Punctuation that separates like a space; 丶 is here but not in punctuationMarks.
        spaceMarks = ListUtils.listOf(new String[]{"，", ",", "。", ".", "．", "、", "·", "•", "…",
                "/", "／", "-", "－", "+", "＋", "|", "｜", ":", "：", "\u3000", "\u00a0", "—",
                "丶"});
        // Line separators; "\r\n" is one two-character entry.
        lineMarks = ListUtils.listOf(new String[]{";", "；", "\n", "\r\n"});
        ignoreList = empty;
        // Keeps the punctuation marks that are in neither spaceMarks nor lineMarks, so ';' and '；'
        // are line marks rather than symbols.
        ArrayList symbolList = new ArrayList<>();
        Iterator punctuationIterator = punctuationMarks.iterator();
        while (punctuationIterator.hasNext()) {
            Object element = punctuationIterator.next();
            String mark = (String) element;
            if (!spaceMarks.contains(mark) && !lineMarks.contains(mark)) {
                symbolList.add(element);
            }
        }
        otherSymbols = symbolList;
        // Kind name to its mark list; "ignore" holds the empty list and "all" the full punctuation
        // list.
        Pair[] typePairs = new Pair[5];
        Iterable spaceIterable = spaceMarks;
        typePairs[0] = new Pair("space", spaceIterable);
        typePairs[1] = new Pair("line", lineMarks);
        typePairs[2] = new Pair("ignore", ignoreList);
        typePairs[3] = new Pair("other", otherSymbols);
        typePairs[4] = new Pair("all", punctuationMarks);
        tokenTypeMap = MapUtils.mapOf(typePairs);
        MapBuilder symbolBuilder = new MapBuilder();
        for (String mark : (Iterable<String>) spaceIterable) {
            symbolBuilder.put(mark, "space");
        }
        Iterator lineIterator = lineMarks.iterator();
        while (lineIterator.hasNext()) {
            symbolBuilder.put((String) lineIterator.next(), "line");
        }
        ArrayList symbols = otherSymbols;
        int symbolCount = symbols.size();
        int symbolIndex = 0;
        while (symbolIndex < symbolCount) {
            Object element = symbols.get(symbolIndex);
            symbolIndex++;
            symbolBuilder.put((String) element, "symbol");
        }
        symbolTrie = symbolBuilder.build();
        MapBuilder kindBuilder = new MapBuilder();
        Iterator unitIterator = unitKeys.iterator();
        while (unitIterator.hasNext()) {
            kindBuilder.put((String) unitIterator.next(), "unit");
        }
        Iterator quantifierIterator = quantifierWords.iterator();
        while (quantifierIterator.hasNext()) {
            kindBuilder.put((String) quantifierIterator.next(), "quantifier");
        }
        Iterator markIterator = punctuationMarks.iterator();
        while (markIterator.hasNext()) {
            kindBuilder.put((String) markIterator.next(), "symbol");
        }
        kindBuilder.build();
        stopLazy = new LazyValue(new ContentProvider(22));
        // One character from the class, one of two alternatives and an optional final character;
        // comboPattern's second alternative and groupPattern's last alternative have the same
        // shape with the final character required.
        lianXiaoPattern = new TextPattern("[1-7\u4e00\u4e8c\u4e09\u56db\u4e94\u516d\u4e03\u4e24](?:\u8fde|\u8054)\u8096?");
        numberLazy = new LazyValue(new ContentProvider(24));
        phraseLazy = new LazyValue(new ContentProvider(25));
        splitLazy = new LazyValue(new ContentProvider(26));
        suffixLazy = new LazyValue(new ContentProvider(27));
        groupLazy = new LazyValue(new ContentProvider(28));
        // The alternation of comboPattern's first group plus one more alternative, and the token
        // shape of lianXiaoPattern with the final character required.
        groupPattern = new TextPattern("(?:\u4e09\u4e2d\u4e09|\u4e09\u4e2d\u4e8c|\u4e8c\u4e2d\u4e8c|\u4e2d\u4e8c|\u7279\u4e32)|(?:[1-7\u4e00\u4e8c\u4e09\u56db\u4e94\u516d\u4e03\u4e24](?:\u8fde|\u8054)\u8096)");
        ordinalLazy = new LazyValue(new ContentProvider(29));
        spanLazy = new LazyValue(new ContentProvider(9));
        // These four use ObjectUtils.lazy instead of new LazyValue; the callers read all of them
        // through get() the same way.
        markLazy = ObjectUtils.lazy(new ContentProvider(10));
        joinLazy = ObjectUtils.lazy(new ContentProvider(11));
        quantityLazy = ObjectUtils.lazy(new ContentProvider(12));
        endLazy = ObjectUtils.lazy(new ContentProvider(14));
    }

    /**
     * The numberPattern value is built on the first call; containsNumber, splitSentences,
     * stripNumberTokens and normalizeAll match with it.
     */
    public static TextPattern numberPattern() {
        return (TextPattern) numberPatternLazy.get();
    }

    /**
     * Accepts a total line: the trimmed text must begin with a total word, and what follows, minus
     * that word, the spaces after it and any leading ':', '：', '=' or '＝', must be only an amount
     * in digits or Chinese numerals, optionally followed by spaces and one currency word. Example
     * "合计：100元": 合计 is dropped, "：" skipped and "100元" matches, giving true; "合计 港10" gives false
     * because 港 is not in the amount class.
     */
    public static boolean isValidUnit(String text) {
        String normalized = StringUtils.trim(text).toString();
        if (normalized.length() != 0 && startsWithUnit(normalized)) {
            LengthComparator comparator = new LengthComparator(3);
            // Only the first total word in this order that prefixes the text is removed; if 共 came
            // before 共计 here, "计" would be left in front of the amount and the final match would
            // fail.
            for (String marker : (List<String>) CollectionUtils2.mapWith(prefixMarkers, comparator)) {
                if (marker.length() > 0 && normalized.startsWith(marker)) {
                    normalized = StringUtils.trimStart(normalized.substring(marker.length())).toString();
                    break;
                }
            }
            // Skips leading separator characters one at a time; a text made only of them leaves
            // rest empty, and the method returns false.
            char[] trimChars = {':', '：', '=', '＝'};
            int length = normalized.length();
            int start = 0;
            CharSequence rest;
            while (true) {
                if (start >= length) {
                    rest = "";
                    break;
                }
                if (!CharArrays.contains(trimChars, normalized.charAt(start))) {
                    rest = normalized.subSequence(start, normalized.length());
                    break;
                }
                start++;
            }
            String body = StringUtils.trim(rest.toString()).toString();
            if (body.length() == 0) {
                return false;
            }
            // Flags 66 are Pattern.CASE_INSENSITIVE plus Pattern.UNICODE_CASE, so "RMB" matches as
            // well as "rmb"; matches() requires the whole body to fit, so text after the currency
            // word rejects it.
            Pattern pattern = Pattern.compile("[0-9零〇一二两三四五六七八九十百千万壹贰叁肆伍陆柒捌玖拾佰仟.]+\\s*(?:元|块|米|圆|蚊|文|闷|块钱|元钱|蚊钱|分|园|点|rmb)?",
                    66);
            return pattern.matcher(body).matches();
        }
        return false;
    }

    /**
     * Puts one space before and after each occurrence of the given words, unless that side is the
     * text's edge, already whitespace, or one of :：,，、。. Empty words are dropped and repeats
     * removed before the alternation is built; empty text or no usable word returns the input.
     * Example with [港, 澳] and "港10澳20": positions 1, 3 and 4 are collected, and applied from the
     * highest down they give "港 10 澳 20".
     */
    public static String insertSpaces(String text, List words) {
        ArrayList nonEmpty = new ArrayList<>();
        Iterator iterator = words.iterator();
        while (iterator.hasNext()) {
            Object element = iterator.next();
            if (((String) element).length() > 0) {
                nonEmpty.add(element);
            }
        }
        List keywords = CollectionUtils2.mapWith(CollectionUtils2.sortedCopy(CollectionUtils2.distinctOf(nonEmpty)), new LengthComparator(10));
        if (text.length() != 0 && !keywords.isEmpty()) {
            // The words are joined into one alternation, each passed through TextNormalizer(28)
            // first, and every match position is examined.
            List matches = SequenceUtils.toList(TextPattern.findAll(new TextPattern(CollectionUtils2.joinToString(keywords, "|", new TextNormalizer(28), 30)), text));
            if (!matches.isEmpty()) {
                // A LinkedHashSet, so a position shared by two adjacent matches, such as the end
                // of 港 and the start of 澳 in "港澳", gets a single space.
                AbstractCollection insertPositions = new LinkedHashSet<>();
                for (RegexMatch match : (List<RegexMatch>) matches) {
                    int start = match.getRange().first;
                    int end = match.getRange().last + 1;
                    if (start > 0) {
                        char prevChar = text.charAt(start - 1);
                        if (!ListUtils.isSpace(prevChar)
                                && !StringUtils.containsChar(":：,，、。", prevChar)) {
                            insertPositions.add(start);
                        }
                    }
                    if (end < text.length()) {
                        char nextChar = text.charAt(end);
                        if (!ListUtils.isSpace(nextChar)
                                && !StringUtils.containsChar(":：,，、。", nextChar)) {
                            insertPositions.add(end);
                        }
                    }
                }
                if (!insertPositions.isEmpty()) {
                    StringBuilder builder = new StringBuilder(text);
                    // Each insert shifts every later index by one, so the positions are applied in
                    // the order ValueComparator gives; only a highest-first order keeps each
                    // stored index pointing at the character it was computed for.
                    for (Number position : (List<Number>) CollectionUtils2.mapWith(insertPositions, ValueComparator.INSTANCE)) {
                        builder.insert(position.intValue(), ' ');
                    }
                    return builder.toString();
                }
            }
        }
        return text;
    }

    /**
     * The list held by zodiacLazy; matchRanges looks for its tokens.
     */
    public static List categoryList() {
        return (List) zodiacLazy.get();
    }

    /**
     * Finds a region span at the start of the text, after leading whitespace, and returns it with
     * absolute offsets and its left/right flags, or null. The nucleus is a multi-character
     * spelling from replacementKeys, a 新 accepted by isNewAt, or a one-character spelling after a
     * boundary; scanFrom extends it to the right. A span is returned only when at least one flag
     * ends up set.
     */
    public static RegionChunkHit matchNumberSpan(String text) {
        int start;
        for (start = 0; start < text.length() && ListUtils.isSpace(text.charAt(start)); start++) {}
        if (start < text.length()) {
            RegionNucleusHit nucleus;
            found: {
                if (start >= 0 && start < text.length()) {
                    // Only keys of two or more characters are tried here; one-character spellings
                    // go through the boundary tests below. A key normalizing to 港 sets the left
                    // flag, one normalizing to 澳 the right flag.
                    for (String key : (List<String>) replacementKeys) {
                        if (key.length() >= 2 && text.startsWith(key, start)) {
                            String form = (String) normalizedForms.get(key);
                            if (form == null) {
                                continue;
                            }
                            String leftMark = (String) CollectionUtils2.getOrNull(0, quoteMarks);
                            String rightMark = (String) CollectionUtils2.getOrNull(1, quoteMarks);
                            // The end is absolute here and is made relative again at the scanFrom
                            // call, because scanFrom works on text.substring(start).
                            nucleus = new RegionNucleusHit(key.length() + start,
                                    form.equals(leftMark == null ? "" : leftMark),
                                    form.equals(rightMark == null ? "" : rightMark));
                            break found;
                        }
                    }
                    char ch = text.charAt(start);
                    // A 新 accepted by isNewAt counts as the right side.
                    if (ch == '\u65b0' && isNewAt(text, start)) {
                        nucleus = new RegionNucleusHit(start + 1, false, true);
                    } else if (isBoundaryChar(start == 0 ? null : Character.valueOf(text.charAt(start - 1)))) {
                        Character nextHong;
                        if (ch == '\u9999' && (nextHong = StringUtils.charAtOrNull(text, start + 1)) != null
                                && nextHong.charValue() == '\u6e2f') {
                            nucleus = null;
                        } else {
                            Character nextMen;
                            if (ch == '\u6fb3' && (nextMen = StringUtils.charAtOrNull(text, start + 1)) != null
                                    && nextMen.charValue() == '\u95e8') {
                                nucleus = null;
                            } else {
                                Character nextVariantMen;
                                if (ch == '\u5965' && (nextVariantMen = StringUtils.charAtOrNull(text, start + 1)) != null
                                        && nextVariantMen.charValue() == '\u95e8') {
                                    nucleus = null;
                                } else if (leadingUnitChars.contains(ch)) {
                                    nucleus = new RegionNucleusHit(start + 1, true, false);
                                } else if (trailingUnitChars.contains(ch)) {
                                    nucleus = new RegionNucleusHit(start + 1, false, true);
                                } else {
                                    nucleus = null;
                                }
                            }
                        }
                    } else {
                        nucleus = null;
                    }
                } else {
                    nucleus = null;
                }
            }
            if (nucleus != null) {
                // scanFrom sees the text from start onward, so start is added back to its end for
                // the absolute result.
                RegionChunkHit hit = scanFrom(text.substring(start), new RegionNucleusHit(nucleus.end - start, nucleus.startIncluded, nucleus.endIncluded));
                boolean leftBoundary = hit.leftBoundary;
                if (leftBoundary || hit.rightBoundary) {
                    return new RegionChunkHit(start, start + hit.end, leftBoundary, hit.rightBoundary, hit.buyMatched);
                }
            }
        }
        return null;
    }

    /**
     * Names the category of the first quantifier word found anywhere in the text, trying words in
     * quantifierWords order: zodiac words give "zodiac", number words "number", others their entry
     * in wordCategories. Because 各 also occurs inside 各肖 and 各组, the answer for such text depends
     * on which word comes first in that order. No quantifier word gives null.
     */
    public static String categoryNameOf(String text) {
        for (String word : (List<String>) quantifierWords) {
            if (word.length() > 0 && StringUtils.contains(text, word, false)) {
                if (zodiacWords.contains(word)) {
                    return "zodiac";
                }
                // A blank word, or one without an entry in wordCategories, also ends in "number".
                if (!numberTokens.contains(word) && !StringUtils.isBlank(word)) {
                    String canonical = StringUtils.trim(word).toString();
                    String category = (String) wordCategories.get(canonical);
                    if (category != null) {
                        return category;
                    }
                }
                return "number";
            }
        }
        return null;
    }

    /**
     * Reduces a token to its bare text: regional indicators dropped, every whitespace character
     * including U+3000 removed, then the listed brackets removed. A token that is just a marker
     * with a trailing colon, such as "港：" or "澳:", also goes through StringUtils.stripLabel.
     * Example "【 港 】" gives "港".
     */
    public static String normalizeToken(String text) {
        String normalized = StringUtils.trim(removeRegionalIndicators(text)).toString();
        if (normalized.length() == 0) {
            return normalized;
        }
        Pattern firstPattern = Pattern.compile("[\\s\\u3000]+");
        String replaced = firstPattern.matcher(normalized).replaceAll("");
        Pattern secondPattern = Pattern.compile("[【】\\[\\]（）()《》〈〉<>「」『』]");
        String cleaned = secondPattern.matcher(replaced).replaceAll("");
        String trimmed = StringUtils.trim(cleaned).toString();
        List marks = quoteMarks;
        String leftMark = (String) CollectionUtils2.getOrNull(0, marks);
        if (leftMark == null) {
            leftMark = "";
        }
        String rightMark = (String) CollectionUtils2.getOrNull(1, marks);
        if (rightMark == null) {
            rightMark = "";
        }
        if (!Intrinsics.areEqual(trimmed, leftMark.concat("：")) && !Intrinsics.areEqual(trimmed, leftMark.concat(":"))
                && !Intrinsics.areEqual(trimmed, rightMark.concat("：")) && !Intrinsics.areEqual(trimmed, rightMark.concat(":"))) {
            return trimmed;
        }
        return StringUtils.trim(StringUtils.stripLabel(trimmed)).toString();
    }

    /**
     * Collects every category whose list holds exactly this text, in categoryWords' iteration
     * order; the LinkedHashSet keeps that order and drops repeats. A word in no list gives an
     * empty set. checkSpan intersects two of these sets to see whether two quantifiers share a
     * category.
     */
    public static LinkedHashSet categoriesOf(String text) {
        LinkedHashSet categories = new LinkedHashSet<>();
        for (Map.Entry entry : (Set<Map.Entry>) categoryWords.entrySet()) {
            String key = (String) entry.getKey();
            if (((List) entry.getValue()).contains(text)) {
                categories.add(key);
            }
        }
        if (categories.isEmpty()) {
            String category = (String) wordCategories.get(text);
            if (category != null) {
                categories.add(category);
            }
        }
        return categories;
    }

    public static boolean isNewAt(String text, int index) {
        if (index >= 0 && index < text.length() && text.charAt(index) == '\u65b0') {
            Character nextOrNull = StringUtils.charAtOrNull(text, index + 1);
            if (nextOrNull != null) {
                char next = nextOrNull;
                if (next == '\u5e74' || next == '\u6625' || next == '\u9c9c') {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Returns the first token in list order that begins at index, not necessarily the longest, so
     * callers pass lists already ordered by a comparator. Empty tokens are skipped so they cannot
     * match everywhere; an index outside the text gives null.
     */
    public static String findTokenAt(int index, String text, List tokens) {
        if (index >= 0 && index < text.length()) {
            for (String token : (List<String>) tokens) {
                if (token.length() > 0 && text.startsWith(token, index)) {
                    return token;
                }
            }
        }
        return null;
    }

    /**
     * True only at the first digit of a run (the previous character is not a digit) whose value is
     * from 1 to 9999. In "a120b", index 1 gives true (120) and index 2 false; "10000" gives false.
     * Character.isDigit also accepts non-ASCII decimal digits, and a run IntParser cannot parse
     * gives false.
     */
    public static boolean isDigitRunAt(String text, int index) {
        if (index >= 0 && index < text.length() && Character.isDigit(text.charAt(index))
                && (index <= 0 || !Character.isDigit(text.charAt(index - 1)))) {
            int end;
            for (end = index; end < text.length() && Character.isDigit(text.charAt(end)); end++) {}
            if (end >= text.length() || !Character.isDigit(text.charAt(end))) {
                Integer number = IntParser.parseOrNull(text.substring(index, end));
                if (number != null) {
                    int value = number;
                    if (1 <= value && value < 10000) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * True when the text holds a keywordList word or a numeral followed by a currency word.
     */
    public static boolean isNumberToken(String token) {
        return isZodiacWord(token) || containsFractionWord(token);
    }

    /**
     * Cleans bet text in four passes. Runs of ZodiacNumerals symbol and separator characters
     * followed by an optional amount and currency word are rewritten by KindPayload(3), and
     * doubled 各各 and 每每 collapse; if a cjkSpaceWords verb occurs, each line goes through
     * Replacer(5); every verb then becomes a space while tokenPatternLazy tokens are protected by
     * placeholders; finally each line goes through Replacer(3) and the result is trimmed. Empty
     * text is returned at once.
     */
    public static String normalizeText(String text) {
        if (text.length() == 0) {
            return text;
        }
        if (text.length() != 0) {
            // The set holds the first character of every symbolMap key and is handed to
            // KindPayload; the regex class is built from all keys passed through Replacer(6).
            Iterable symbolKeys = ZodiacNumerals.symbolMap.keySet();
            ArrayList firstChars = new ArrayList<>(CollectionUtils.sizeHint(symbolKeys, 10));
            for (String key : (Iterable<String>) symbolKeys) {
                firstChars.add(Character.valueOf(key.charAt(0)));
            }
            Set symbolChars = CollectionUtils2.toSet(firstChars);
            String symbolClass = CollectionUtils2.joinToString(ZodiacNumerals.symbolMap.keySet(), "", new Replacer(6), 30);
            String colors = CollectionUtils2.joinToString(colorWordList(), "|", new Replacer(7), 30);
            // With no currency words colorGroup is empty; otherwise the currency word is an
            // optional non-capturing group after the digits.
            String colorGroup = colors.length() > 0 ? TextJoin.appendTwo("(?:", colors, ")?") : "";
            // The class needs at least two symbol or separator characters in a row, so a single
            // symbol followed by digits is left alone.
            text = StringEditor.replace(StringEditor.replace(new TextPattern("([" + symbolClass + "、，,.。/\\s]{2,})(\\s*[0-9]*\\s*" + colorGroup
                    + ")").replace(text, new KindPayload(3, symbolChars)), "各各", "各"), "每每",
                    "每");
        }
        int length = text.length();
        List spaceWords = cjkSpaceWords;
        spaced: {
            // The null-or-non-empty test followed by the do-while is an any() check: the labeled
            // block is left when no verb occurs, and the line rewrite runs at the first verb that
            // does.
            if (length != 0 && (spaceWords == null || !spaceWords.isEmpty())) {
                Iterator iterator = spaceWords.iterator();
                String word;
                do {
                    if (!iterator.hasNext()) {
                        break spaced;
                    }
                    word = (String) iterator.next();
                } while (word.length() <= 0 || !StringUtils.contains(text, word, false));
                text = CollectionUtils2.joinToString(StringUtils.splitByChars(StringEditor.replace(text, "\r\n", "\n"), new char[]{'\n'}), "\n", new Replacer(5), 30);
            }
        }
        if (text.length() == 0) {
            return text;
        }
        // Each protected token is swapped for a marker built from its index and the ⟪ ⟫ brackets,
        // so the verb removal below cannot cut into it. The index advances for every list entry,
        // present or not, so two markers never share an index.
        ArrayList placeholders = new ArrayList<>();
        Iterator tokenIterator = ((List) tokenPatternLazy.get()).iterator();
        int index = 0;
        while (tokenIterator.hasNext()) {
            Object element = tokenIterator.next();
            int nextIndex = index + 1;
            if (index < 0) {
                ListUtils.throwIndexOverflow();
                throw null;
            }
            String token = (String) element;
            if (token.length() > 0 && StringUtils.contains(text, token, false)) {
                String marker = TextJoin.formatIntPair(index, "⟪", "⟫");
                placeholders.add(new Pair(marker, token));
                text = StringEditor.replace(text, token, marker);
            }
            index = nextIndex;
        }
        ArrayList nonEmptyWords = new ArrayList<>();
        Iterator wordIterator = spaceWords.iterator();
        while (wordIterator.hasNext()) {
            Object element = wordIterator.next();
            if (((String) element).length() > 0) {
                nonEmptyWords.add(element);
            }
        }
        // Verbs are removed in LengthComparator(27) order; replacing 下 before 下注 or 下单 would leave
        // 注 or 单 behind.
        for (String word : (List<String>) CollectionUtils2.mapWith(nonEmptyWords, new LengthComparator(27))) {
            text = StringEditor.replace(text, word, " ");
        }
        // Placeholders are restored in the order they were made, putting each protected token back
        // unchanged.
        Iterator placeholderIterator = placeholders.iterator();
        while (placeholderIterator.hasNext()) {
            Pair placeholder = (Pair) placeholderIterator.next();
            text = StringEditor.replace(text, (String) placeholder.first, (String) placeholder.second);
        }
        return StringUtils.trim(CollectionUtils2.joinToString(StringUtils.splitByChars(text, new char[]{'\n'}), "\n", new Replacer(3), 30)).toString();
    }

    /**
     * Returns a fixed message when the text ends in a region span that is not its only one: the
     * last span from splitSentences must be followed by whitespace only, must lie inside the last
     * line with content, and there must be more than one span. Otherwise, including text with no
     * spans, it returns null.
     */
    public static String validateTail(String text) {
        String normalized = StringEditor.replace(text, "\r\n", "\n");
        List ranges = splitSentences(normalized);
        boolean empty = ranges.isEmpty();
        TrailingState notUnique = TrailingState.TRAILING_NOT_UNIQUE;
        TrailingState state = TrailingState.NONE;
        check: {
            if (!empty) {
                Progression lastRange = (IntSpan) CollectionUtils2.lastOrNull(ranges);
                int last = lastRange.last;
                int afterEnd = last + 1;
                int length = normalized.length();
                int lineIndex = 0;
                // Any non-whitespace after the last span means the text does not end with it, and
                // the check is abandoned.
                if (afterEnd < length) {
                    String tail = normalized.substring(afterEnd);
                    for (int i = 0; i < tail.length(); i++) {
                        if (!ListUtils.isSpace(tail.charAt(i))) {
                            break check;
                        }
                    }
                }
                List lines = StringUtils.splitByChars(normalized, new char[]{});
                // Walks the lines backwards to the last one TextJoin.contentLength counts as
                // non-empty; -1 when there is none.
                ListIterator iterator = lines.listIterator(lines.size());
                int lastContentLine;
                while (true) {
                    if (!iterator.hasPrevious()) {
                        lastContentLine = -1;
                        break;
                    }
                    if (TextJoin.contentLength((String) iterator.previous()) > 0) {
                        lastContentLine = iterator.nextIndex();
                        break;
                    }
                }
                if (lastContentLine >= 0) {
                    int lineCount = lines.size();
                    int offset = 0;
                    for (; lineIndex < lineCount; lineIndex++) {
                        int lineEnd = ((String) lines.get(lineIndex)).length() + offset;
                        if (lineIndex == lastContentLine) {
                            if (lastRange.first >= offset && last < lineEnd && ranges.size() > 1) {
                                state = notUnique;
                            }
                            break;
                        }
                        offset = lineEnd + 1;
                    }
                }
            }
        }
        if (state == notUnique) {
            return "\u540e\u7f6e\u5f69\u79cd\u987b\u4e3a\u5168\u6587\u552f\u4e00\u533a\u6807\uff08\u8bf7\u5220\u6389\u524d\u9762\u6216\u4e2d\u95f4\u7684\u533a\u6807\uff0c\u6216\u62c6\u5355\u540e\u91cd\u8bd5\uff09";
        }
        return null;
    }

    /**
     * Lists the ranges [i, end) of categoryList() tokens found left to right in text[0, limit).
     * After a hit the scan resumes at its end, so hits never overlap; a token reaching past limit
     * is stepped over but not reported. A limit of 0 or less, or an empty token list, gives an
     * empty list.
     */
    public static List matchRanges(String text, int limit) {
        List tokens = categoryList();
        if (!tokens.isEmpty() && limit > 0) {
            ArrayList ranges = new ArrayList<>();
            int i = 0;
            while (i < limit) {
                String token = findTokenAt(i, text, tokens);
                if (token != null) {
                    int end = token.length() + i;
                    if (end <= limit) {
                        ranges.add(RangeUtils.until(i, end));
                    }
                    i = end;
                    continue;
                }
                i++;
            }
            return ranges;
        }
        return EmptyLists.INSTANCE;
    }

    /**
     * Returns a fixed message when the trimmed text contains a zodiac quantifier of two or more
     * characters and context contains a digit run worth 1 to 49; otherwise null. The quantifier is
     * searched in text, the digits in context. Example: text "每肖" with context "每肖 12" returns the
     * message, while a context of "100" does not.
     */
    public static String checkPureNumberConflict(String text, String context) {
        String normalized = StringUtils.trim(text).toString();
        if (normalized.length() != 0) {
            ArrayList longWords = new ArrayList<>();
            Iterator iterator = zodiacWords.iterator();
            while (iterator.hasNext()) {
                Object element = iterator.next();
                if (((String) element).length() >= 2) {
                    longWords.add(element);
                }
            }
            List catWords = CollectionUtils2.mapWith(longWords, new ComparatorFactory(1));
            if (!catWords.isEmpty()) {
                Iterator wordIterator = catWords.iterator();
                do {
                    if (!wordIterator.hasNext()) {
                        return null;
                    }
                } while (!StringUtils.contains(normalized, (String) wordIterator.next(), false));
                MatchSequence matches = TextPattern.findAll(new TextPattern("\\d+"), context);
                MatchIterator matchIterator = new MatchIterator(matches);
                while (matchIterator.hasNext()) {
                    Integer number = IntParser.parseOrNull(((RegexMatch) matchIterator.next()).getValue());
                    if (number != null) {
                        int value = number;
                        if (1 <= value && value < 50) {
                            return "\u751f\u8096\u91cf\u8bcd\u4e0d\u80fd\u4e0e\u53f7\u7801\u6df7\u5199\uff08\u8bf7\u6539\u7528\u5404/\u5404\u6570\uff0c\u6216\u53bb\u6389\u53f7\u7801\u53ea\u5199\u751f\u8096\uff09";
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * True when the trimmed text begins with a total word, such as 合计 in "合计 100"; isValidUnit,
     * isUnitOnly and the front-total split in normalizeAll use it as their first filter.
     */
    public static boolean startsWithUnit(String text) {
        String normalized = StringUtils.trim(text.toString()).toString();
        if (normalized.length() != 0) {
            List markers = prefixMarkers;
            if (markers == null || !markers.isEmpty()) {
                for (String marker : (List<String>) markers) {
                    if (marker.length() > 0 && normalized.startsWith(marker)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * True when the trimmed text contains any word of sepWords. Every entry begins with 各 or 每 and
     * those two are in the list on their own, so the result is true exactly when 各 or 每 occurs.
     */
    public static boolean containsEqualsMarker(String text) {
        String normalized = StringUtils.trim(text).toString();
        if (normalized.length() != 0) {
            ArrayList nonEmpty = new ArrayList<>();
            Iterator iterator = sepWords.iterator();
            while (iterator.hasNext()) {
                Object element = iterator.next();
                if (((String) element).length() > 0) {
                    nonEmpty.add(element);
                }
            }
            List markerWords = CollectionUtils2.mapWith(nonEmpty, new LengthComparator(4));
            if (!markerWords.isEmpty()) {
                Iterator markerIterator = markerWords.iterator();
                while (markerIterator.hasNext()) {
                    if (StringUtils.contains(normalized, (String) markerIterator.next(), false)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Splits text into a bet part and a total part: empty text gives ("", null), a text that is
     * only a total line gives ("", text), and otherwise the first valid split from
     * splitNumberUnit, or (text, null) when there is none. Example "港10 共20元" gives ("港10",
     * "共20元").
     */
    public static Pair splitCategory(String text) {
        String normalized = StringUtils.trim(text).toString();
        if (normalized.length() == 0) {
            return new Pair("", null);
        }
        if (isUnitOnly(normalized)) {
            return new Pair("", normalized);
        }
        Pair split = splitNumberUnit(normalized);
        String number = (String) split.first;
        String unit = (String) split.second;
        if (unit == null) {
            return new Pair(normalized, null);
        }
        return new Pair(number, unit);
    }

    /**
     * Trims text to its bet content. Leading characters are skipped until one opens a non-empty
     * bracket or starts a numeral, symbol, digit run, lianXiao token or quantityLazy token; the
     * cut is placed after the last digit, Chinese numeral or endLazy suffix. What follows the cut
     * is dropped unless it is all numbers and region words or the cut falls inside a suffix or
     * lianXiao token; a region span found in it is re-attached. Empty text is returned unchanged.
     */
    public static String stripDecoration(String text) {
        if (text.length() != 0) {
            int start = 0;
            scan: while (true) {
                if (start >= text.length()) {
                    start = -1;
                    break;
                }
                if (start >= 0 && start < text.length()) {
                    bracket: {
                        // An opening bracket marks the start of content only when its matching
                        // closing character (stored as its char code) follows and the text between
                        // holds a non-space character; an empty or unclosed bracket falls through
                        // to the character tests below.
                        if (start >= 0 && start < text.length()) {
                            char ch = text.charAt(start);
                            int closing;
                            if (ch != '(') {
                                if (ch != '[') {
                                    if (ch != '\u3010') {
                                        if (ch != '\uff08') {
                                            break bracket;
                                        }
                                        closing = 65289;
                                    } else {
                                        closing = 12305;
                                    }
                                } else {
                                    closing = 93;
                                }
                            } else {
                                closing = 41;
                            }
                            int innerStart = start + 1;
                            int close = StringUtils.indexOfChar(text, (char) closing, innerStart, 4);
                            if (close > start) {
                                String inner = text.substring(innerStart, close);
                                for (int j = 0; j < inner.length(); j++) {
                                    if (!ListUtils.isSpace(inner.charAt(j))) {
                                        break scan;
                                    }
                                }
                            }
                        }
                    }
                    char current = text.charAt(start);
                    if (ZodiacNumerals.numeralChars.contains(current) || ZodiacNumerals.symbolChars.contains(current)
                            || ZodiacNumerals.markChars.contains(current)
                            || isDigitRunAt(text, start) || isNumberAt(text, start)) {
                        break;
                    }
                    RegexMatch match = lianXiaoPattern.find(text, start);
                    if (match != null) {
                        Progression range = match.getRange();
                        if (range != null && range.first == start) {
                            break;
                        }
                    }
                    if (findTokenAt(start, text, (List) quantityLazy.get()) != null) {
                        break;
                    }
                }
                start++;
            }
            String core;
            // When no start of content was found start is -1 and the whole text is kept, just as
            // when content starts at 0.
            if (start > 0) {
                core = text.substring(start);
            } else {
                core = text;
            }
            if (core.length() == 0) {
                return text;
            }
            int pos = core.length() - 1;
            Progression extent;
            Integer cut;
            // Scans backwards for the cut: the position just after the last character that ends an
            // endLazy suffix, is a digit or is a Chinese numeral character. With no such character
            // cut stays null, and the text after the leading trim is returned as it is.
            while (true) {
                extent = null;
                if (pos < 0) {
                    cut = null;
                    break;
                }
                if (pos >= 0 && pos < core.length()) {
                    suffixCheck: {
                        if (pos >= 0 && pos < core.length()) {
                            Iterator iterator = ((List) endLazy.get()).iterator();
                            String suffix;
                            int suffixStart;
                            do {
                                if (!iterator.hasNext()) {
                                    break suffixCheck;
                                }
                                suffix = (String) iterator.next();
                                suffixStart = pos - suffix.length() + 1;
                            } while (suffixStart < 0 || !core.regionMatches(suffixStart, suffix, 0, suffix.length()));
                            cut = pos + 1;
                            break;
                        }
                    }
                    char ch = core.charAt(pos);
                    if (Character.isDigit(ch) || isKnownSymbol(ch)) {
                        cut = pos + 1;
                        break;
                    }
                }
                pos--;
            }
            if (cut != null) {
                int cutIndex = cut;
                if (cutIndex < core.length()) {
                    // The tail after the cut is split into lines and parts; if every non-empty
                    // part is a number or region word by isValidNumeral, the tail is kept.
                    String tail = core.substring(cutIndex);
                    String newline = "\n";
                    Iterable tailLines = StringUtils.splitByChars(StringEditor.replace(tail, "\r\n", "\n"), new char[]{});
                    ArrayList parts = new ArrayList<>(CollectionUtils.sizeHint(tailLines, 10));
                    for (String line : (Iterable<String>) tailLines) {
                        TextJoin.splitInto(line, parts);
                    }
                    ArrayList nonEmptyParts = new ArrayList<>();
                    int partCount = parts.size();
                    int partIndex = 0;
                    while (partIndex < partCount) {
                        Object element = parts.get(partIndex);
                        partIndex++;
                        if (((String) element).length() > 0) {
                            nonEmptyParts.add(element);
                        }
                    }
                    if (!nonEmptyParts.isEmpty()) {
                        if (nonEmptyParts.isEmpty()) {
                            return core;
                        }
                        int validCount = nonEmptyParts.size();
                        int validIndex = 0;
                        Object part;
                        do {
                            if (validIndex >= validCount) {
                                return core;
                            }
                            part = nonEmptyParts.get(validIndex);
                            validIndex++;
                        } while (isValidNumeral((String) part));
                        Pattern pattern = Pattern.compile("");
                        String merged = pattern.matcher(tail).replaceAll("");
                        if (merged.length() > 0 && isValidNumeral(merged)) {
                            return core;
                        }
                    }
                    // A trailing suffixLazy word, or an end-anchored token shaped like
                    // lianXiaoPattern, that begins before the cut means the cut fell inside it, so
                    // nothing is dropped.
                    if (cutIndex > 0 && cutIndex < core.length()) {
                        for (String suffix : (List<String>) suffixLazy.get()) {
                            if (suffix.length() == 0 || !core.endsWith(suffix) || core.length() - suffix.length() >= cutIndex) {
                                continue;
                            }
                            return core;
                        }
                        Pattern pattern = Pattern.compile("[1-7\u4e00\u4e8c\u4e09\u56db\u4e94\u516d\u4e03\u4e24](?:\u8fde|\u8054)\u8096?$");
                        Matcher matcher = pattern.matcher(core);
                        RegexMatch match = Matchers.find(matcher, 0, core);
                        if (match != null && match.getRange().first < cutIndex) {
                            return core;
                        }
                    }
                    // Searches backwards from the end down to the cut for the last position where
                    // isStopAt finds a region word; of the tail only that word's span will
                    // survive.
                    if (cutIndex < core.length()) {
                        int back = core.length() - 1;
                        Integer stopIndex;
                        search: {
                            if (cutIndex <= back) {
                                while (true) {
                                    if (isStopAt(core, back)) {
                                        stopIndex = back;
                                        break search;
                                    }
                                    if (back == cutIndex) {
                                        break;
                                    }
                                    back--;
                                }
                            }
                            stopIndex = null;
                        }
                        if (stopIndex != null) {
                            int cursor = stopIndex;
                            int spanEnd = cursor + 1;
                            // A phraseLazy phrase of two or more characters that ends exactly at
                            // the stop position widens the span to the whole phrase.
                            for (String phrase : (List<String>) phraseLazy.get()) {
                                if (phrase.length() < 2) {
                                    continue;
                                }
                                int phraseStart = cursor - phrase.length() + 1;
                                if (phraseStart >= 0 && phrase.length() + phraseStart <= core.length()
                                        && StringEditor.regionMatches(core, phraseStart, phrase, 0, phrase.length(), false)
                                        && matchesWordAt(phraseStart, core, phrase)
                                        && phraseStart <= cursor && cursor < phrase.length() + phraseStart) {
                                    spanEnd = phrase.length() + phraseStart;
                                    cursor = phraseStart;
                                    break;
                                }
                            }
                            // Extends the span leftwards towards the cut: spaces are passed
                            // without moving spanStart, a boundary stops it, and a preceding stop
                            // character joins it. A non-stop character joins only when the current
                            // position is itself a stop and a further stop lies before the next
                            // boundary.
                            int spanStart = cursor;
                            while (cursor > cutIndex) {
                                int previous = cursor - 1;
                                if (ListUtils.isSpace(core.charAt(previous))) {
                                    cursor = previous;
                                    continue;
                                }
                                if (isBoundaryAt(core, previous)) {
                                    break;
                                }
                                expand: {
                                    if (!isStopAt(core, previous)) {
                                        if (isStopAt(core, cursor)) {
                                            cursor -= 2;
                                            for (; cursor >= cutIndex; cursor--) {
                                                if (!ListUtils.isSpace(core.charAt(cursor))) {
                                                    if (isBoundaryAt(core, cursor)) {
                                                        break;
                                                    }
                                                    if (isStopAt(core, cursor)) {
                                                        break expand;
                                                    }
                                                }
                                            }
                                        }
                                        break;
                                    }
                                }
                                spanStart = previous;
                                cursor = spanStart;
                            }
                            extent = RangeUtils.until(spanStart, spanEnd);
                        }
                    }
                    if (extent != null) {
                        int extentFirst = extent.first;
                        // Keeps everything before the cut plus the span; a newline goes between
                        // them only when the span started after the cut at the beginning of a
                        // line, so a region word written on its own line stays on its own line.
                        return TextJoin.joinThree(core.substring(0, cutIndex),
                                extentFirst <= cutIndex || extentFirst <= 0 || core.charAt(extentFirst - 1) != '\n' ? "" : newline,
                                core.substring(extentFirst, extent.last + 1));
                    }
                    return core.substring(0, cutIndex);
                }
            }
            return core;
        }
        return text;
    }

    /**
     * Turns a span's flags into text: both flags give 港澳, only the right flag gives the right mark
     * 澳, and any other case, including a span with no flag set, gives the left mark 港.
     */
    public static String normalizeBoundaryChars(RegionChunkHit hit) {
        List marks = quoteMarks;
        String leftMark = (String) CollectionUtils2.getOrNull(0, marks);
        if (leftMark == null) {
            leftMark = "";
        }
        String rightMark = (String) CollectionUtils2.getOrNull(1, marks);
        if (rightMark == null) {
            rightMark = "";
        }
        boolean leftBoundary = hit.leftBoundary;
        boolean rightBoundary = hit.rightBoundary;
        if (leftBoundary && rightBoundary) {
            if (hit.buyMatched) {
                return "港澳";
            }
            return "港澳";
        }
        if (rightBoundary) {
            return rightMark;
        }
        return leftMark;
    }

    /**
     * Looks at the quantifier words before the first numberLazy match. For each quantifier range,
     * checkSpan scans from its end to that match: ordinal 1 moves to the next range, ordinal 2
     * keeps the text, and ordinal 0 replaces what lies between the quantifier and the match with
     * one space when that stretch has a non-space character. Example: a quantifier at [0,2), the
     * match at 6 and "xx  " between, with checkSpan reaching the match, give text[0,2) + " " +
     * text from 6.
     */
    public static String normalizeAgeNumbers(String text) {
        if (text.length() != 0) {
            RegexMatch first = ((TextPattern) numberLazy.get()).find(text, 0);
            Integer valueStart;
            if (first == null) {
                valueStart = null;
            } else {
                valueStart = first.getRange().first;
            }
            if (valueStart != null) {
                int limit = valueStart;
                Iterator iterator = matchRanges(text, limit).iterator();
                int outcome;
                do {
                    if (!iterator.hasNext()) {
                        return text;
                    }
                    Progression range = (IntSpan) iterator.next();
                    int rangeStart = range.first;
                    int rangeEnd = range.last + 1;
                    outcome = checkSpan(rangeEnd, limit, text, text.substring(rangeStart, rangeEnd)).ordinal();
                    if (outcome == 0) {
                        if (rangeEnd >= limit) {
                            return text;
                        }
                        String between = text.substring(rangeEnd, limit);
                        if (between.length() == 0) {
                            return text;
                        }
                        for (int i = 0; i < between.length(); i++) {
                            if (!ListUtils.isSpace(between.charAt(i))) {
                                return TextJoin.joinThree(text.substring(0, rangeEnd), " ", text.substring(limit));
                            }
                        }
                        return text;
                    }
                } while (outcome == 1);
                if (outcome == 2) {
                    return text;
                }
                // Reached only for an ordinal other than 0, 1 and 2.
                WhenErrors.noBranchMatched();
                return null;
            }
        }
        return text;
    }

    /**
     * Decides whether the character at index ends a run of region text. An index outside the text
     * counts as a boundary and whitespace does not; a numeral, symbol or mark character, a digit,
     * a Chinese numeral character, an isNumberAt number, a lianXiao token or a validUnitLazy word
     * starting here all do.
     */
    public static boolean isBoundaryAt(String text, int index) {
        if (index >= 0 && index < text.length()) {
            char ch = text.charAt(index);
            if (!ListUtils.isSpace(ch)) {
                if (ZodiacNumerals.numeralChars.contains(ch) || ZodiacNumerals.symbolChars.contains(ch) || ZodiacNumerals.markChars.contains(ch)
                        || Character.isDigit(ch) || isKnownSymbol(ch) || isNumberAt(text, index)) {
                    return true;
                }
                RegexMatch match = lianXiaoPattern.find(text, index);
                if (match != null) {
                    Progression range = match.getRange();
                    if (range != null && range.first == index) {
                        return true;
                    }
                }
                Iterator iterator = ((List) validUnitLazy.get()).iterator();
                String unit;
                do {
                    if (!iterator.hasNext()) {
                        return false;
                    }
                    unit = (String) iterator.next();
                } while (!text.startsWith(unit, index));
                return true;
            }
            return false;
        }
        return true;
    }

    /**
     * Main pipeline; each pass runs only on non-empty text and works line by line after \r\n
     * becomes \n. The output has spellings replaced by markers, a bet naming both regions written
     * once per marker, totals moved after the bets, and markers spaced off by insertSpaces.
     */
    public static String normalizeAll(String text) {
        String result = removeRegionalIndicators(text);
        int length = result.length();
        List marks = quoteMarks;
        // Rejoins a region word split across two lines: a line starting with 香 followed by a line
        // that is just 港 becomes what stripAffix leaves of the first line, if anything, plus a
        // line 港, and both source lines are consumed. Both tests on the next line compare with 港,
        // which is the left mark.
        if (length != 0 && StringUtils.contains(result, "香", false)) {
            List lines = StringUtils.splitByChars(StringEditor.replace(result, "\r\n", "\n"), new char[]{'\n'});
            if (lines.size() >= 2) {
                ArrayList merged = new ArrayList<>();
                int i = 0;
                while (i < lines.size()) {
                    String current = (String) lines.get(i);
                    int nextIndex = i + 1;
                    String next = (String) CollectionUtils2.getOrNull(nextIndex, lines);
                    if (next != null) {
                        String cleanCurrent = StringUtils.trimEnd(current).toString();
                        String cleanNext = StringUtils.trim(removeRegionalIndicators(next)).toString();
                        boolean nextIsMark;
                        if (!Intrinsics.areEqual(cleanNext, "港")) {
                            String leftMark = (String) CollectionUtils2.getOrNull(0, marks);
                            nextIsMark = Intrinsics.areEqual(cleanNext, leftMark == null ? "" : leftMark);
                        } else {
                            nextIsMark = true;
                        }
                        if (StringEditor.startsWith(cleanCurrent, "香") && nextIsMark) {
                            String body = StringUtils.trimEnd(StringUtils.stripAffix("香", cleanCurrent)).toString();
                            if (body.length() > 0) {
                                merged.add(body);
                            }
                            String leftMark = (String) CollectionUtils2.getOrNull(0, marks);
                            if (leftMark == null) {
                                leftMark = "";
                            }
                            merged.add(leftMark);
                            i += 2;
                            continue;
                        }
                    }
                    merged.add(current);
                    i = nextIndex;
                }
                result = CollectionUtils2.joinToString(merged, "\n", null, 62);
            }
        }
        if (result.length() != 0) {
            // Each line passes through Replacer(0) and then through TextNormalizer(27) before the
            // split into bets and totals.
            result = CollectionUtils2.joinToString(StringUtils.splitByChars(StringEditor.replace(result, "\r\n", "\n"), new char[]{'\n'}), "\n", new Replacer(0), 30);
        }
        if (result.length() != 0) {
            result = CollectionUtils2.joinToString(StringUtils.splitByChars(StringEditor.replace(result, "\r\n", "\n"), new char[]{'\n'}), "\n", new TextNormalizer(27), 30);
        }
        // The split below runs only when some numberPattern match names both regions.
        if (result.length() != 0 && containsNumber(result)) {
            String leftMark = (String) CollectionUtils2.getOrNull(0, marks);
            if (leftMark == null) {
                leftMark = "";
            }
            String rightMark = (String) CollectionUtils2.getOrNull(1, marks);
            if (rightMark == null) {
                rightMark = "";
            }
            String normalizedLines = normalizeLines(result);
            ArrayList bodies = new ArrayList<>();
            ArrayList units = new ArrayList<>();
            // Cuts each line into a body and total parts: total words at the front are peeled off
            // repeatedly, a line that is only a total goes whole to units, and otherwise
            // splitNumberUnit peels totals off the end until none is left. Bodies and totals are
            // gathered apart, so every total ends up after the bets.
            for (String rawLine : StringUtils.lines(StringEditor.replace(normalizedLines, "\r\n", "\n"))) {
                String line = StringUtils.trim(rawLine).toString();
                if (line.length() == 0) {
                    continue;
                }
                String remaining = StringUtils.trim(line).toString();
                Pair split;
                if (remaining.length() != 0) {
                    ArrayList unitParts = new ArrayList<>();
                    while (true) {
                        String candidate = StringUtils.trim(remaining).toString();
                        Pair prefixSplit;
                        // A front total is a total word, then spaces, ':', '：' or '=', then digits
                        // and '.', spaces and an optional currency word, kept only if isValidUnit
                        // accepts it. Example "共 20元 港澳10" gives head "共 20元" and leaves "港澳10".
                        if (candidate.length() != 0 && startsWithUnit(candidate)) {
                            LengthComparator comparator = new LengthComparator(6);
                            Iterator iterator = CollectionUtils2.mapWith(prefixMarkers, comparator).iterator();
                            String prefix;
                            do {
                                if (!iterator.hasNext()) {
                                    prefix = null;
                                    break;
                                }
                                prefix = (String) iterator.next();
                            } while (prefix.length() <= 0 || !candidate.startsWith(prefix));
                            if (prefix != null) {
                                int end;
                                for (end = prefix.length(); end < candidate.length() && (ListUtils.isSpace(candidate.charAt(end))
                                        || candidate.charAt(end) == ':' || candidate.charAt(end) == '\uff1a'
                                        || candidate.charAt(end) == '='); end++) {}
                                if (end < candidate.length() && Character.isDigit(candidate.charAt(end))) {
                                    for (; end < candidate.length()
                                            && (Character.isDigit(candidate.charAt(end)) || candidate.charAt(end) == '.'); end++) {}
                                    for (; end < candidate.length() && ListUtils.isSpace(candidate.charAt(end)); end++) {}
                                    String after = candidate.substring(end);
                                    Pattern pattern = Pattern.compile("^(?:元|块|米|圆|蚊|文|闷|块钱|元钱|蚊钱|分|园|点|rmb)",
                                            66);
                                    Matcher matcher = pattern.matcher(after);
                                    RegexMatch match = Matchers.find(matcher, 0, after);
                                    int splitAt = end + (match != null ? match.getValue().length() : 0);
                                    String head = StringUtils.trim(candidate.substring(0, splitAt)).toString();
                                    if (isValidUnit(head)) {
                                        String rest = StringUtils.trim(candidate.substring(splitAt)).toString();
                                        prefixSplit = new Pair(head, rest);
                                    } else {
                                        prefixSplit = null;
                                    }
                                } else {
                                    prefixSplit = null;
                                }
                            } else {
                                prefixSplit = null;
                            }
                        } else {
                            prefixSplit = null;
                        }
                        if (prefixSplit == null) {
                            if (remaining.length() == 0) {
                                split = new Pair("", unitParts);
                                break;
                            }
                            // With no front total left, a remainder that is a total on its own is
                            // stored after stripNumberTokens and stripSeparators, falling back to
                            // the trimmed remainder when the stripped form no longer starts with a
                            // total word.
                            if (isUnitOnly(remaining)) {
                                String unit = StringUtils.trim(stripSeparators(stripNumberTokens(StringUtils.trim(remaining).toString()))).toString();
                                if (unit.length() <= 0 || !startsWithUnit(unit)) {
                                    unit = StringUtils.trim(remaining).toString();
                                }
                                unitParts.add(unit);
                                split = new Pair("", unitParts);
                                break;
                            }
                            // Trailing totals are peeled one at a time from the right; the loop
                            // ends at the first call that finds none.
                            while (true) {
                                Pair numberUnit = splitNumberUnit(remaining);
                                String number = (String) numberUnit.first;
                                String unit = (String) numberUnit.second;
                                if (unit == null) {
                                    break;
                                }
                                unitParts.add(unit);
                                remaining = StringUtils.trim(number).toString();
                            }
                            split = new Pair(remaining, unitParts);
                            break;
                        }
                        unitParts.add(prefixSplit.first);
                        remaining = StringUtils.trim((String) prefixSplit.second).toString();
                    }
                } else {
                    EmptyLists none = EmptyLists.INSTANCE;
                    split = new Pair("", none);
                }
                String body = (String) split.first;
                CollectionAppend.addAll((List) split.second, units);
                if (body.length() > 0) {
                    bodies.add(body);
                }
            }
            String joined = CollectionUtils2.joinToString(bodies, "\n", null, 62);
            // No bodies at all: the result is just the totals.
            if (StringUtils.isBlank(joined)) {
                result = CollectionUtils2.joinToString(units, "\n", null, 62);
            } else {
                // Bodies in which no match names both regions are kept as they are.
                if (!containsNumber(joined)) {
                    result = joined;
                } else {
                    // The bodies are split into parts and the indexes of parts holding a
                    // both-region match collected; the compact rewrite below applies only when
                    // exactly one part does and it is the first or the last part.
                    Iterable joinedLines = StringUtils.lines(StringEditor.replace(joined, "\r\n", "\n"));
                    int capacity = CollectionUtils.sizeHint(joinedLines, 10);
                    ArrayList parts = new ArrayList<>(capacity);
                    for (String line : (Iterable<String>) joinedLines) {
                        TextJoin.splitInto(line, parts);
                    }
                    ArrayList nonEmptyParts = new ArrayList<>();
                    int partTotal = parts.size();
                    int partCursor = 0;
                    while (partCursor < partTotal) {
                        Object element = parts.get(partCursor);
                        partCursor++;
                        if (((String) element).length() > 0) {
                            nonEmptyParts.add(element);
                        }
                    }
                    resolved: {
                        fallback: {
                            if (!nonEmptyParts.isEmpty()) {
                                ArrayList numberIndexes = new ArrayList<>();
                                int partCount = nonEmptyParts.size();
                                int index = 0;
                                int position = 0;
                                while (position < partCount) {
                                    Object part = nonEmptyParts.get(position);
                                    position++;
                                    int nextIndex = index + 1;
                                    if (index < 0) {
                                        ListUtils.throwIndexOverflow();
                                        throw null;
                                    }
                                    Integer numberIndex;
                                    if (containsNumber((String) part)) {
                                        numberIndex = index;
                                    } else {
                                        numberIndex = null;
                                    }
                                    if (numberIndex != null) {
                                        numberIndexes.add(numberIndex);
                                    }
                                    index = nextIndex;
                                }
                                if (numberIndexes.size() == 1) {
                                    int onlyIndex = ((Number) CollectionUtils2.single(numberIndexes)).intValue();
                                    boolean atStart = onlyIndex == 0;
                                    boolean atEnd = onlyIndex == nonEmptyParts.size() - 1;
                                    if (atStart || atEnd) {
                                        String numberPart = (String) nonEmptyParts.get(onlyIndex);
                                        // When that part is last but not first, it must still hold
                                        // a both-region match after trimming and, unless
                                        // stripNumberTokens leaves nothing of it, the last such
                                        // match must be followed by blanks only; otherwise the
                                        // line-by-line fallback runs.
                                        if (atEnd && !atStart) {
                                            String trimmedPart = StringUtils.trim(numberPart).toString();
                                            if (trimmedPart.length() == 0 || !containsNumber(trimmedPart)) {
                                                break fallback;
                                            }
                                            if (stripNumberTokens(trimmedPart).length() != 0) {
                                                MatchSequence matches = TextPattern.findAll(numberPattern(), trimmedPart);
                                                MatchIterator matchIterator = new MatchIterator(matches);
                                                Object lastMatch = null;
                                                while (matchIterator.hasNext()) {
                                                    Object element = matchIterator.next();
                                                    if (hasBothSides(((RegexMatch) element).getValue())) {
                                                        lastMatch = element;
                                                    }
                                                }
                                                RegexMatch match = (RegexMatch) lastMatch;
                                                if (match == null) {
                                                    break fallback;
                                                }
                                                if (match.getRange().last + 1 < trimmedPart.length()
                                                        && !StringUtils.isBlank(trimmedPart.substring(match.getRange().last + 1))) {
                                                    break fallback;
                                                }
                                            }
                                        }
                                        // Each part has its both-region tokens and separators
                                        // removed and is sorted into bodies and totals; the bodies
                                        // are then written once under the left mark and once under
                                        // the right mark through PrefixJoiner, followed by the
                                        // totals.
                                        String stripped = stripNumberTokens(numberPart);
                                        ArrayList bodyParts = new ArrayList<>();
                                        ArrayList unitParts = new ArrayList<>();
                                        Iterator partIterator = nonEmptyParts.iterator();
                                        int partIndex = 0;
                                        while (partIterator.hasNext()) {
                                            int nextPartIndex = partIndex + 1;
                                            String part = (String) partIterator.next();
                                            String cleaned;
                                            if (partIndex == onlyIndex) {
                                                cleaned = stripped;
                                            } else {
                                                cleaned = stripSeparators(stripNumberTokens(part));
                                            }
                                            if (cleaned.length() != 0) {
                                                if (isUnitOnly(cleaned)) {
                                                    unitParts.add(cleaned);
                                                } else {
                                                    Pair category = splitCategory(cleaned);
                                                    String number = (String) category.first;
                                                    String unit = (String) category.second;
                                                    if (number.length() > 0) {
                                                        bodyParts.add(number);
                                                    }
                                                    if (unit != null) {
                                                        unitParts.add(unit);
                                                    }
                                                }
                                            }
                                            partIndex = nextPartIndex;
                                        }
                                        if (!bodyParts.isEmpty()) {
                                            String leftLines = CollectionUtils2.joinToString(bodyParts, "\n", new PrefixJoiner(leftMark, 1), 30);
                                            String rightLines = CollectionUtils2.joinToString(bodyParts, "\n", new PrefixJoiner(rightMark, 2), 30);
                                            if (unitParts.isEmpty()) {
                                                result = TextJoin.joinThree(leftLines, "\n", rightLines);
                                                break resolved;
                                            }
                                            result = leftLines + "\n" + rightLines + "\n" + CollectionUtils2.joinToString(unitParts, "\n", null, 62);
                                            break resolved;
                                        }
                                        if (!unitParts.isEmpty()) {
                                            result = CollectionUtils2.joinToString(unitParts, "\n", null, 62);
                                            break resolved;
                                        }
                                    }
                                }
                            }
                        }
                        // Reached when the compact rewrite does not apply; the null result selects
                        // the line-by-line fallback.
                        result = null;
                    }
                    if (result == null) {
                        // Fallback: a line with a both-region match is split at its first such
                        // match, and text before it stays a line of its own when text also
                        // follows. The rest, plus following lines without a region span of their
                        // own, is sorted into bodies and totals, and each body is written as left
                        // mark, space, body, then right mark, space, body. If numberPattern
                        // matches 港澳 in "港澳 10", that line becomes "港 10" and "澳 10".
                        List lines = StringUtils.splitByChars(StringEditor.replace(joined, "\r\n", "\n"), new char[]{'\n'});
                        ArrayList output = new ArrayList<>();
                        int lineIndex = 0;
                        while (lineIndex < lines.size()) {
                            String line = (String) lines.get(lineIndex);
                            String trimmedLine = StringUtils.trim(line).toString();
                            if (trimmedLine.length() == 0 || !containsNumber(trimmedLine)) {
                                output.add(line);
                                lineIndex++;
                                continue;
                            }
                            MatchSequence matches = TextPattern.findAll(numberPattern(), trimmedLine);
                            MatchIterator matchIterator = new MatchIterator(matches);
                            Object element;
                            do {
                                if (!matchIterator.hasNext()) {
                                    element = null;
                                    break;
                                }
                                element = matchIterator.next();
                            } while (!hasBothSides(((RegexMatch) element).getValue()));
                            RegexMatch match = (RegexMatch) element;
                            Pair lineSplit;
                            if (match == null) {
                                String whole = StringUtils.trim(trimmedLine).toString();
                                lineSplit = new Pair(whole, "");
                            } else {
                                String before = StringUtils.trim(trimmedLine.substring(0, match.getRange().first)).toString();
                                String after = stripSeparators(StringUtils.trim(trimmedLine.substring(match.getRange().last + 1)).toString());
                                lineSplit = new Pair(before, after);
                            }
                            String lead = (String) lineSplit.first;
                            String trail = (String) lineSplit.second;
                            ArrayList lineBodies = new ArrayList<>();
                            ArrayList lineUnits = new ArrayList<>();
                            if (trail.length() > 0) {
                                if (lead.length() > 0) {
                                    output.add(lead);
                                }
                                collectParts(lineUnits, lineBodies, trail);
                            } else if (lead.length() > 0) {
                                collectParts(lineUnits, lineBodies, lead);
                            }
                            while (true) {
                                lineIndex++;
                                if (lineIndex >= lines.size()) {
                                    break;
                                }
                                String following = StringUtils.trim((String) lines.get(lineIndex)).toString();
                                if (following.length() == 0) {
                                    continue;
                                }
                                if (!splitSentences(following).isEmpty()) {
                                    // The first following line with a region span of its own ends
                                    // the collection and is handled by the outer loop.
                                    break;
                                }
                                collectParts(lineUnits, lineBodies, stripSeparators(following));
                            }
                            if (lineBodies.isEmpty()) {
                                int unitCount = lineUnits.size();
                                for (int k = 0; k < unitCount; k++) {
                                    output.add((String) lineUnits.get(k));
                                }
                            } else {
                                int bodyCount = lineBodies.size();
                                for (int k = 0; k < bodyCount; k++) {
                                    output.add(leftMark + " " + (String) lineBodies.get(k));
                                }
                                int rightCount = lineBodies.size();
                                for (int k = 0; k < rightCount; k++) {
                                    output.add(rightMark + " " + (String) lineBodies.get(k));
                                }
                                int unitCount = lineUnits.size();
                                for (int k = 0; k < unitCount; k++) {
                                    output.add((String) lineUnits.get(k));
                                }
                            }
                        }
                        result = CollectionUtils2.joinToString(output, "\n", null, 62);
                    }
                }
                // Totals gathered from all lines go after everything else.
                if (!units.isEmpty()) {
                    if (StringUtils.isBlank(result)) {
                        result = CollectionUtils2.joinToString(units, "\n", null, 62);
                    } else {
                        result = TextJoin.joinThree(result, "\n", CollectionUtils2.joinToString(units, "\n", null, 62));
                    }
                }
            }
        }
        // Multi-character spellings become markers in replacementKeys order, before the stop
        // pattern and the one-character rules; the order matters where one spelling contains
        // another, such as 澳门 inside 新澳门.
        List keys = replacementKeys;
        Map forms = normalizedForms;
        for (String key : (List<String>) keys) {
            if (key.length() >= 2) {
                String form = (String) forms.get(key);
                if (form == null) {
                    continue;
                }
                result = StringEditor.replace(result, key, form);
            }
        }
        if (result.length() != 0) {
            // Each 新 the stop pattern finds is rewritten through Replacer(1).
            TextPattern pattern = stopPattern;
            if (pattern.containsMatchIn(result)) {
                result = pattern.replace(result, new Replacer(1));
            }
        }
        // Single region characters become markers only where isIsolatedCharAt says they stand
        // alone, so such a character inside an ordinary word is kept; the two characters of the
        // first test become the left mark and the three of the second the right mark.
        if (result.length() != 0) {
            String leftMark = (String) CollectionUtils2.getOrNull(0, marks);
            if (leftMark == null) {
                leftMark = "";
            }
            String rightMark = (String) CollectionUtils2.getOrNull(1, marks);
            if (rightMark == null) {
                rightMark = "";
            }
            int capacity = result.length() * 2;
            StringBuilder builder = new StringBuilder(capacity);
            for (int i = 0; i < result.length(); i++) {
                char ch = result.charAt(i);
                String replacement;
                if (ch == '\u9999' && isIsolatedCharAt(result, i, ch) || ch == '\u6e2f' && isIsolatedCharAt(result, i, ch)) {
                    replacement = leftMark;
                } else if (ch == '\u5965' && isIsolatedCharAt(result, i, ch) || ch == '\u6fb3' && isIsolatedCharAt(result, i, ch)
                        || ch == '\u95e8' && isIsolatedCharAt(result, i, ch)) {
                    replacement = rightMark;
                } else {
                    replacement = null;
                }
                if (replacement != null) {
                    builder.append(replacement);
                } else {
                    builder.append(ch);
                }
            }
            result = builder.toString();
        }
        // Other one-character keys are replaced without the isolation test; the hash comparisons
        // pick out six literal keys (香, 门, 澳, 港, 新, 奥), and a key equal to one of them is never
        // replaced here.
        for (String key : (List<String>) keys) {
            if (key.length() == 1) {
                int hashCode = key.hashCode();
                if (hashCode != 22885
                        ? hashCode != 26032
                        ? hashCode != 28207
                        ? hashCode != 28595
                        ? hashCode != 38376 ? hashCode != 39321 || !key.equals("香") : !key.equals("门")
                        : !key.equals("澳") : !key.equals("港") : !key.equals("新") : !key.equals("奥")) {
                    String form = (String) forms.get(key);
                    if (form == null) {
                        continue;
                    }
                    result = StringEditor.replace(result, key, form);
                }
            }
        }
        // Each line is then rewritten by LinesReplacer(1) with both marks.
        if (result.length() != 0) {
            String leftValue = (String) CollectionUtils2.getOrNull(0, marks);
            String leftMark = leftValue == null ? "" : leftValue;
            String rightValue = (String) CollectionUtils2.getOrNull(1, marks);
            String rightMark = rightValue == null ? "" : rightValue;
            result = CollectionUtils2.joinToString(StringUtils.splitByChars(StringEditor.replace(result, "\r\n", "\n"), new char[]{'\n'}), "\n", new LinesReplacer(1, leftMark, rightMark), 30);
        }
        // Last pass: a line with no both-region match that ends in a marker, such as "10各，港",
        // becomes the marker, a space and the rest ("港 10各"), provided the rest is non-empty,
        // contains neither marker, and the line holds exactly one marker in all.
        if (result.length() != 0) {
            String leftMark = (String) CollectionUtils2.getOrNull(0, marks);
            if (leftMark == null) {
                leftMark = "";
            }
            String rightMark = (String) CollectionUtils2.getOrNull(1, marks);
            if (rightMark == null) {
                rightMark = "";
            }
            List lines = StringUtils.splitByChars(StringEditor.replace(result, "\r\n", "\n"), new char[]{'\n'});
            ListIterator lineIterator = lines.listIterator(lines.size());
            int lastContentLine;
            while (true) {
                if (!lineIterator.hasPrevious()) {
                    lastContentLine = -1;
                    break;
                }
                if (TextJoin.contentLength((String) lineIterator.previous()) > 0) {
                    lastContentLine = lineIterator.nextIndex();
                    break;
                }
            }
            int contentCount;
            if (lines.isEmpty()) {
                contentCount = 0;
            } else {
                Iterator countIterator = lines.iterator();
                contentCount = 0;
                while (countIterator.hasNext()) {
                    if (TextJoin.contentLength((String) countIterator.next()) > 0 && ++contentCount < 0) {
                        ListUtils.throwCountOverflow();
                        throw null;
                    }
                }
            }
            boolean multiple = contentCount > 1;
            int capacity = CollectionUtils.sizeHint(lines, 10);
            ArrayList rewritten = new ArrayList<>(capacity);
            Iterator iterator = lines.iterator();
            int index = 0;
            while (iterator.hasNext()) {
                Object element = iterator.next();
                int nextIndex = index + 1;
                if (index < 0) {
                    ListUtils.throwIndexOverflow();
                    throw null;
                }
                String line = (String) element;
                lineCheck: {
                    // With several content lines, the last one keeps its trailing marker in place
                    // instead of having it moved to the front.
                    if (multiple && index == lastContentLine) {
                        String trimmedLine = StringUtils.trim(StringUtils.trim(line).toString()).toString();
                        if (trimmedLine.length() != 0 && !trimmedLine.equals(leftMark) && !trimmedLine.equals(rightMark)
                                && (trimmedLine.endsWith(leftMark) || trimmedLine.endsWith(rightMark))) {
                            break lineCheck;
                        }
                    }
                    String trimmed = StringUtils.trim(line).toString();
                    if (trimmed.length() != 0 && !trimmed.equals(leftMark) && !trimmed.equals(rightMark) && !containsNumber(trimmed)) {
                        Pattern leftPattern = Pattern.compile("^(.*?)[\\s:：,，、]*" + leftMark + "[\\s:：,，、]*$");
                        Pattern rightPattern = Pattern.compile("^(.*?)[\\s:：,，、]*" + rightMark + "[\\s:：,，、]*$");
                        Matcher matcher = leftPattern.matcher(trimmed);
                        RegexMatch match;
                        if (!matcher.matches()) {
                            match = null;
                        } else {
                            match = new RegexMatch(matcher, trimmed);
                        }
                        if (match == null) {
                            Matcher rightMatcher = rightPattern.matcher(trimmed);
                            if (!rightMatcher.matches()) {
                                match = null;
                            } else {
                                match = new RegexMatch(rightMatcher, trimmed);
                            }
                            if (match == null) {
                                break lineCheck;
                            }
                        }
                        String content = StringUtils.trim((String) ((MatchGroups) match.getGroupValues()).get(1)).toString();
                        Pattern markPattern = Pattern.compile(leftMark.concat("[\\s:：,，、]*$"));
                        // The left mark is chosen when the line ends with it followed only by
                        // separators; otherwise the right mark is used.
                        String mark = markPattern.matcher(trimmed).find() ? leftMark : rightMark;
                        if (content.length() != 0 && !StringUtils.contains(content, leftMark, false) && !StringUtils.contains(content, rightMark, false)) {
                            String quotedLeft = Pattern.quote(leftMark);
                            int leftCount = SequenceUtils.count(TextPattern.findAll(new TextPattern(quotedLeft), trimmed));
                            String quotedRight = Pattern.quote(rightMark);
                            if (SequenceUtils.count(TextPattern.findAll(new TextPattern(quotedRight), trimmed)) + leftCount == 1) {
                                line = TextJoin.joinThree(mark, " ", content);
                            }
                        }
                    }
                }
                rewritten.add(line);
                index = nextIndex;
            }
            result = CollectionUtils2.joinToString(rewritten, "\n", null, 62);
        }
        // Finally every marker gets a space on each side where it touches other text.
        return insertSpaces(result, marks);
    }

    /**
     * Null (no neighbour at the edge of the text), whitespace, any digit and the listed ASCII and
     * full-width punctuation count as a boundary beside a region character.
     */
    public static boolean isBoundaryChar(Character character) {
        if (character == null || ListUtils.isSpace(character) || Character.isDigit(character.charValue())) {
            return true;
        }
        return StringUtils.containsChar(" \t\u3000,，、。.．:：;；!！?？()（）[]【】/／\\|｜+＋=＝~～-－",
                character);
    }

    public static boolean isStopAt(String text, int index) {
        for (String phrase : (List<String>) phraseLazy.get()) {
            if (phrase.length() >= 2 && text.startsWith(phrase, index) && matchesWordAt(index, text, phrase)) {
                return true;
            }
        }
        char ch = text.charAt(index);
        return ch == '\u65b0' && isNewAt(text, index) || leadingUnitChars.contains(ch) && isUnitCharAt(text, index, ch)
                || trailingUnitChars.contains(ch) && isUnitCharAt(text, index, ch);
    }

    public static boolean hasUnitPrefix(String text) {
        String normalized = text.toString();
        if (normalized.length() != 0) {
            List markers = prefixMarkers;
            if (markers == null || !markers.isEmpty()) {
                for (String marker : (List<String>) markers) {
                    if (marker.length() > 0 && StringUtils.contains(normalized, marker, false)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Scans text[index, limit) after a quantifier token. Whitespace and characters of no listed
     * kind are skipped; a quantifier inside the limit sharing no category with token returns
     * MIXED_DIM, one sharing a category is jumped over; a numeral, digit, Chinese numeral,
     * lianXiao token or stopLazy word returns HARD_STOP; reaching limit returns REACH. Example:
     * after 各肖, a later 各组 returns MIXED_DIM, as zodiac and combo_group do not meet.
     */
    public static TScanOutcome checkSpan(int index, int limit, String text, String token) {
        while (index < limit) {
            skip: {
                if (!ListUtils.isSpace(text.charAt(index))) {
                    String word = findTokenAt(index, text, quantifierWords);
                    if (word != null && word.length() + index <= limit) {
                        if (CollectionUtils2.intersect(categoriesOf(token), categoriesOf(word)).isEmpty()) {
                            return TScanOutcome.MIXED_DIM;
                        }
                        index += word.length();
                        continue;
                    }
                    if (index < 0 || index >= text.length()) {
                        return TScanOutcome.HARD_STOP;
                    }
                    char ch = text.charAt(index);
                    if (!ListUtils.isSpace(ch)) {
                        if (!ZodiacNumerals.numeralChars.contains(ch) && !Character.isDigit(ch) && !isKnownSymbol(ch)) {
                            RegexMatch match = lianXiaoPattern.find(text, index);
                            if (match == null || match.getRange().first != index) {
                                Iterator iterator = ((List) stopLazy.get()).iterator();
                                String stopWord;
                                do {
                                    if (!iterator.hasNext()) {
                                        break skip;
                                    }
                                    stopWord = (String) iterator.next();
                                } while (!text.startsWith(stopWord, index));
                                return TScanOutcome.HARD_STOP;
                            }
                            return TScanOutcome.HARD_STOP;
                        }
                        return TScanOutcome.HARD_STOP;
                    }
                }
            }
            index++;
        }
        return TScanOutcome.REACH;
    }

    /**
     * True when some numberPattern match holds both a 港-side and a 澳-side character; a match with
     * one side only does not count, so this finds bets that name both regions rather than numbers
     * in general.
     */
    public static boolean containsNumber(String text) {
        MatchSequence matches = TextPattern.findAll(numberPattern(), text);
        MatchIterator iterator = new MatchIterator(matches);
        while (iterator.hasNext()) {
            if (hasBothSides(((RegexMatch) iterator.next()).getValue())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Replaces each character that is a key of variantCharMap with its value; the text is rebuilt
     * only if some key occurs, and otherwise the same string is returned.
     */
    public static String mapVariants(String text) {
        if (text.length() != 0) {
            Map map = variantCharMap;
            Set chars = map.keySet();
            if (chars == null || !chars.isEmpty()) {
                Iterator iterator = chars.iterator();
                do {
                    if (!iterator.hasNext()) {
                        return text;
                    }
                } while (!StringUtils.containsChar(text, (Character) iterator.next()));
                StringBuilder builder = new StringBuilder(text.length());
                int length = text.length();
                for (int i = 0; i < length; i++) {
                    char ch = text.charAt(i);
                    Character replacement = (Character) map.get(ch);
                    if (replacement != null) {
                        ch = replacement;
                    }
                    builder.append(ch);
                }
                text = builder.toString();
            }
        }
        return text;
    }

    /**
     * Each line passes through TextNormalizer(29) after \r\n becomes \n.
     */
    public static String normalizeLines(String text) {
        return CollectionUtils2.joinToString(StringUtils.splitByChars(StringEditor.replace(text, "\r\n", "\n"), new char[]{'\n'}), "\n", new TextNormalizer(29), 30);
    }

    public static List keywordList() {
        return (List) ratioLazy.get();
    }

    public static boolean isUnitCharAt(String text, int index, char ch) {
        if (!isIsolatedCharAt(text, index, ch)) {
            int nextIndex = index + 1;
            Character next = StringUtils.charAtOrNull(text, nextIndex);
            if (next != null && next.charValue() != '\u65b0' && !sharedUnitChars.contains(next)) {
                return !isBoundaryAt(text, nextIndex);
            }
        }
        return true;
    }

    /**
     * Extends a span rightwards from hit.end: a 港-side character sets the left flag, a 澳-side
     * character or accepted 新 the right flag, other characters are passed over. It stops at the
     * end, at a boundary, or at a rangePrefixes word; after a span naming both regions that word
     * is taken in and buyMatched is set, otherwise the end stays at the word's start. The returned
     * start is always 0, relative to the given text.
     */
    public static RegionChunkHit scanFrom(String text, RegionNucleusHit hit) {
        int position = hit.end;
        boolean left = hit.startIncluded;
        boolean right = hit.endIncluded;
        while (true) {
            int length = text.length();
            boolean buyMatched = false;
            if (position < length && !isBoundaryAt(text, position)) {
                int prefixEnd = -1;
                prefixCheck: {
                    if (position >= 0 && position < text.length()) {
                        Iterator iterator = rangePrefixes.iterator();
                        String prefix;
                        do {
                            if (!iterator.hasNext()) {
                                break prefixCheck;
                            }
                            prefix = (String) iterator.next();
                        } while (!text.startsWith(prefix, position));
                        prefixEnd = prefix.length() + position;
                    }
                }
                if (prefixEnd < 0) {
                    char ch = text.charAt(position);
                    if (!ListUtils.isSpace(ch)) {
                        if (leadingUnitChars.contains(ch)) {
                            position++;
                            left = true;
                            continue;
                        }
                        if (trailingUnitChars.contains(ch) || ch == '\u65b0' && isNewAt(text, position)) {
                            position++;
                            right = true;
                            continue;
                        }
                    }
                    position++;
                    continue;
                }
                if (left && right) {
                    position = prefixEnd;
                    buyMatched = true;
                }
            }
            // The loop returns on the first pass that does not continue, so this is its only exit.
            return new RegionChunkHit(0, position, left, right, buyMatched);
        }
    }

    /**
     * True when a digit or Chinese numeral is followed, after optional whitespace, by a currency
     * word, as in "10元" or "五 块"; each word passes through TextNormalizer(24) before the
     * alternation is built.
     */
    public static boolean containsFractionWord(String text) {
        if (text.length() != 0) {
            String alternatives = CollectionUtils2.joinToString(colorWordList(), "|", new TextNormalizer(24), 30);
            if (alternatives.length() != 0) {
                Pattern pattern = Pattern.compile("[0-9零〇一二两三四五六七八九十百千万]\\s*(?:" + alternatives + ")");
                return pattern.matcher(text).find();
            }
        }
        return false;
    }

    /**
     * True for a token that is a number or a region word: digits or a numeral by NumeralText, a
     * marker, a spelling from normalizedForms or spaceRules, or a both-region word. Blank text
     * gives false. stripDecoration uses it to decide whether a tail after the last number may be
     * kept.
     */
    public static boolean isValidNumeral(String text) {
        String trimmed = StringUtils.trim(text).toString();
        if (trimmed.length() != 0) {
            if (!NumeralText.isDigits(trimmed) && !NumeralText.isNumeral(trimmed)) {
                String value = StringUtils.trim(trimmed).toString();
                if (value.length() == 0) {
                    return false;
                }
                char[] trimChars = {};
                int end = value.length() - 1;
                int start = 0;
                boolean startFound = false;
                while (start <= end) {
                    boolean matched = CharArrays.contains(trimChars, value.charAt(!startFound ? start : end));
                    if (!startFound) {
                        if (!matched) {
                            startFound = true;
                            continue;
                        }
                        start++;
                        continue;
                    }
                    if (!matched) {
                        break;
                    }
                    end--;
                }
                String core = value.subSequence(start, end + 1).toString();
                if (core.length() == 0) {
                    return false;
                }
                List labels = unitSuffixes;
                labelCheck: {
                    if (labels == null || !labels.isEmpty()) {
                        Iterator iterator = labels.iterator();
                        do {
                            if (!iterator.hasNext()) {
                                break labelCheck;
                            }
                        } while (!Intrinsics.areEqual((String) iterator.next(), core));
                        return true;
                    }
                }
                if (normalizedForms.containsKey(core)) {
                    return true;
                }
                List rules = spaceRules;
                ruleCheck: {
                    if (rules == null || !rules.isEmpty()) {
                        Iterator iterator = rules.iterator();
                        do {
                            if (!iterator.hasNext()) {
                                break ruleCheck;
                            }
                        } while (!Intrinsics.areEqual((String) iterator.next(), core));
                        return true;
                    }
                }
                List digits = digitWords;
                if (digits != null && digits.isEmpty()) {
                    return false;
                }
                Iterator iterator = digits.iterator();
                do {
                    if (!iterator.hasNext()) {
                        return false;
                    }
                } while (!Intrinsics.areEqual((String) iterator.next(), core));
                return true;
            }
            return true;
        }
        return false;
    }

    /**
     * Rewrites numberPattern matches through Replacer(4), collapses whitespace runs to one space
     * and trims, then stripSeparators blanks region words and separators.
     */
    public static String stripNumberTokens(String text) {
        String replaced = numberPattern().replace(text, new Replacer(4));
        Pattern pattern = Pattern.compile("[\\s\\u3000]+");
        String spaced = pattern.matcher(replaced).replaceAll(" ");
        return stripSeparators(StringUtils.trim(spaced).toString());
    }

    /**
     * True when the token, after normalizeToken, is exactly one marker, as for "【港】" or " 澳 ".
     */
    public static boolean isQuoteMark(String text) {
        String token = normalizeToken(text);
        List marks = quoteMarks;
        String leftMark = (String) CollectionUtils2.getOrNull(0, marks);
        if (!Intrinsics.areEqual(token, leftMark == null ? "" : leftMark)) {
            String rightMark = (String) CollectionUtils2.getOrNull(1, marks);
            if (!Intrinsics.areEqual(token, rightMark == null ? "" : rightMark)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Checks each groupLazy match in the trimmed text. A non-empty capture group 1 returns a fixed
     * message asking for 每组 or 各组; a match the position tests reject returns an empty string; null
     * means no match objected.
     */
    public static String checkGroupQuantifier(String text) {
        String trimmed = StringUtils.trim(text).toString();
        if (trimmed.length() != 0) {
            LazyValue patternLazy = groupLazy;
            MatchSequence matches = TextPattern.findAll((TextPattern) patternLazy.get(), trimmed);
            MatchIterator iterator = new MatchIterator(matches);
            while (iterator.hasNext()) {
                RegexMatch match = (RegexMatch) iterator.next();
                if (!Intrinsics.areEqual((String) ((MatchGroups) match.getGroupValues()).get(1), "")) {
                    return "组后金额请写每组或各组（如：每组10）";
                }
                int start = match.getRange().first;
                boolean allowed = false;
                if (start >= 0 && start < trimmed.length() && trimmed.charAt(start) == '\u7ec4') {
                    TextPattern pattern = groupPattern;
                    if (pattern.containsMatchIn(trimmed)) {
                        String prefix = trimmed.substring(0, start);
                        if (pattern.containsMatchIn(prefix)) {
                            String head = StringUtils.trimEnd(prefix).toString();
                            if (head.length() != 0) {
                                if (!((TextPattern) patternLazy.get()).containsMatchIn(head)) {
                                    Pattern firstPattern = Pattern.compile("");
                                    if (!firstPattern.matcher(head).find()) {
                                        Pattern secondPattern = Pattern.compile("");
                                        allowed = secondPattern.matcher(head).find();
                                    } else {
                                        allowed = true;
                                    }
                                } else {
                                    allowed = true;
                                }
                            }
                            allowed ^= true;
                        }
                    }
                }
                if (!allowed) {
                    return "";
                }
            }
        }
        return null;
    }

    /**
     * True when word occurs at index and, if it is a single character, that character stands alone
     * by isIsolatedCharAt; longer words need no such test. Empty words and a range past the end
     * give false.
     */
    public static boolean matchesWordAt(int index, String text, String word) {
        if (word.length() == 0 || index < 0 || word.length() + index > text.length() || !StringEditor.regionMatches(text, index, word, 0, word.length(), false)) {
            return false;
        }
        if (word.length() >= 2) {
            return true;
        }
        return isIsolatedCharAt(text, index, word.charAt(0));
    }

    /**
     * Currency words with empties and repeats dropped, sorted, then ordered by
     * LengthComparator(7); a new list is built on every call.
     */
    public static List colorWordList() {
        ArrayList nonEmpty = new ArrayList<>();
        Iterator iterator = unitKeys.iterator();
        while (iterator.hasNext()) {
            Object element = iterator.next();
            if (((String) element).length() > 0) {
                nonEmpty.add(element);
            }
        }
        return CollectionUtils2.mapWith(CollectionUtils2.sortedCopy(CollectionUtils2.distinctOf(nonEmpty)), new LengthComparator(7));
    }

    /**
     * Finds region spans as ranges: a both-region numberPattern match starting at i, a splitLazy
     * word of two or more characters, or a single 新 or standalone region character; anything else
     * is skipped. Neighbouring ranges are then merged unless a non-space boundary character lies
     * between them. Empty text gives an empty list.
     */
    public static List splitSentences(String text) {
        if (text.length() == 0) {
            return EmptyLists.INSTANCE;
        }
        ArrayList ranges = new ArrayList<>();
        int i = 0;
        while (i < text.length()) {
            RegexMatch match = numberPattern().find(text, i);
            if (match != null && match.getRange().first == i && hasBothSides(match.getValue())) {
                ranges.add(RangeUtils.until(i, match.getValue().length() + i));
                i += match.getValue().length();
                continue;
            }
            Iterator iterator = ((List) splitLazy.get()).iterator();
            int wordLength;
            while (true) {
                if (!iterator.hasNext()) {
                    wordLength = 0;
                    break;
                }
                String word = (String) iterator.next();
                if (word.length() >= 2 && text.startsWith(word, i) && matchesWordAt(i, text, word)) {
                    wordLength = word.length();
                    break;
                }
            }
            int end;
            if (wordLength > 0) {
                end = wordLength + i;
                ranges.add(RangeUtils.until(i, end));
            } else {
                char ch = text.charAt(i);
                if ((ch != '\u65b0' || !isNewAt(text, i)) && (!leadingUnitChars.contains(ch) || !isIsolatedCharAt(text, i, ch))
                        && (!trailingUnitChars.contains(ch) || !isIsolatedCharAt(text, i, ch))) {
                    i++;
                    continue;
                }
                end = i + 1;
                ranges.add(RangeUtils.until(i, end));
            }
            i = end;
        }
        if (ranges.isEmpty()) {
            return ranges;
        }
        ArrayList merged = new ArrayList<>();
        Progression current = (IntSpan) CollectionUtils2.first(ranges);
        Iterator iterator = CollectionUtils2.drop(1, ranges).iterator();
        outer: while (iterator.hasNext()) {
            Progression next = (IntSpan) iterator.next();
            int nextFirst = next.first;
            // The gap check starts at current.last, the last character of the current range, so a
            // range ending in a boundary character such as a digit is never merged with the next.
            int gap = current.last;
            if (nextFirst > gap) {
                for (; gap < next.first; gap++) {
                    if (!ListUtils.isSpace(text.charAt(gap)) && isBoundaryAt(text, gap)) {
                        merged.add(current);
                        current = next;
                        continue outer;
                    }
                }
            }
            // Merging keeps current.first and takes next's end, so a chain of ranges folds into
            // one.
            current = RangeUtils.until(current.first, next.last + 1);
        }
        merged.add(current);
        return merged;
    }

    /**
     * Looks for a split where a total word begins and the text from there is a total line. Each
     * occurrence of a total word past position 0 is a candidate unless it overlaps one already
     * taken; candidates are tried left to right, and the first with a non-empty left side and a
     * right side isValidUnit accepts wins. Otherwise the trimmed text comes back with null.
     * Example "港10 共20元": the only candidate is 4, giving ("港10", "共20元").
     */
    public static Pair splitNumberUnit(String text) {
        String trimmed = StringUtils.trim(text).toString();
        if (trimmed.length() == 0) {
            return new Pair("", null);
        }
        boolean[] covered = new boolean[trimmed.length()];
        TreeSet splitPoints = new TreeSet<>();
        LengthComparator comparator = new LengthComparator(2);
        for (String marker : (List<String>) CollectionUtils2.mapWith(prefixMarkers, comparator)) {
            if (marker.length() == 0) {
                continue;
            }
            // Each search restarts one past the previous hit, so overlapping occurrences of the
            // same word are found too.
            for (int i = 0; i < trimmed.length(); i++) {
                i = StringUtils.indexOfString(trimmed, marker, i, false, 4);
                if (i < 0) {
                    break;
                }
                int end = marker.length() + i;
                Progression range = RangeUtils.until(i, end);
                overlapCheck: {
                    if (!(range instanceof Collection) || !((Collection) range).isEmpty()) {
                        Iterator iterator = range.iterator();
                        ProgressionIterator cursor;
                        do {
                            cursor = (ProgressionIterator) iterator;
                            if (!cursor.hasNext) {
                                break overlapCheck;
                            }
                        } while (!covered[cursor.nextInt()]);
                        continue;
                    }
                }
                // An occurrence at position 0 is neither a split point nor marked covered, since a
                // split there would leave the number part empty.
                if (i > 0) {
                    splitPoints.add(i);
                    for (int j = i; j < end; j++) {
                        covered[j] = true;
                    }
                }
            }
        }
        for (Number point : (List<Number>) CollectionUtils2.sortedCopy(splitPoints)) {
            int at = point.intValue();
            String number = StringUtils.trim(trimmed.substring(0, at)).toString();
            String unit = StringUtils.trim(trimmed.substring(at)).toString();
            if (number.length() == 0 || !isValidUnit(unit)) {
                continue;
            }
            return new Pair(number, unit);
        }
        return new Pair(trimmed, null);
    }

    /**
     * True when text holds any of the words: words of two or more characters anywhere,
     * one-character words only where isIsolatedCharAt accepts them. Words are tried in
     * LengthComparator(28) order, and empty ones are skipped.
     */
    public static boolean containsAnyWord(String text, List words) {
        if (text.length() != 0) {
            for (String word : (List<String>) CollectionUtils2.mapWith(words, new LengthComparator(28))) {
                if (word.length() == 0) {
                    continue;
                }
                if (word.length() < 2) {
                    char ch = word.charAt(0);
                    int i = 0;
                    while (true) {
                        if (i >= text.length()) {
                            i = -1;
                            break;
                        }
                        if (text.charAt(i) == ch && isIsolatedCharAt(text, i, ch)) {
                            break;
                        }
                        i++;
                    }
                    if (i >= 0) {
                        return true;
                    }
                    continue;
                }
                if (!StringUtils.contains(text, word, false)) {
                    continue;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Each line passes through Replacer(2).
     */
    public static String rejoinLines(String text) {
        if (text.length() == 0) {
            return text;
        }
        return CollectionUtils2.joinToString(StringUtils.splitByChars(text, new char[]{}), "\n", new Replacer(2), 30);
    }

    /**
     * Maps a suffix word to the IntSpan of values allowed before it; isNumberAt reads it.
     */
    public static Map suffixRanges() {
        return (Map) charMapLazy.get();
    }

    /**
     * True for a Chinese digit (with 〇, 两 and the financial forms), 十, 百, 千, 万 and their financial
     * forms, or 廿; ASCII digits give false.
     */
    public static boolean isKnownSymbol(char ch) {
        String value = String.valueOf(ch);
        return digitForms.containsKey(value) || numericForms.containsKey(value) || fillerWords.contains(value);
    }

    /**
     * True when text contains any word of keywordList.
     */
    public static boolean isZodiacWord(String text) {
        if (text.length() != 0) {
            List words = keywordList();
            if (words == null || !words.isEmpty()) {
                for (String word : (List<String>) words) {
                    if (word.length() > 0 && StringUtils.contains(text, word, false)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * The same scan as normalizeAgeNumbers on the trimmed text, used as a check: ordinal 0 returns
     * null, ordinal 2 returns a fixed message, ordinal 1 moves to the next range, and running out
     * of ranges returns null.
     */
    public static String checkQuantifierConflict(String text) {
        String trimmed = StringUtils.trim(text).toString();
        if (trimmed.length() != 0) {
            RegexMatch first = ((TextPattern) numberLazy.get()).find(trimmed, 0);
            Integer valueStart;
            if (first == null) {
                valueStart = null;
            } else {
                valueStart = first.getRange().first;
            }
            if (valueStart != null) {
                int limit = valueStart;
                Iterator iterator = matchRanges(trimmed, limit).iterator();
                int outcome;
                do {
                    if (!iterator.hasNext()) {
                        return null;
                    }
                    Progression range = (IntSpan) iterator.next();
                    int rangeStart = range.first;
                    int rangeEnd = range.last + 1;
                    outcome = checkSpan(rangeEnd, limit, trimmed, trimmed.substring(rangeStart, rangeEnd)).ordinal();
                    if (outcome == 0) {
                        return null;
                    }
                } while (outcome == 1);
                if (outcome == 2) {
                    return "\u91cf\u8bcd\u7ef4\u5ea6\u51b2\u7a81\uff08\u8bf7\u53ea\u4fdd\u7559\u4e00\u79cd\u91cf\u8bcd\uff0c\u5982\u5404 \u6216 \u6bcf\u8096\uff09";
                }
                WhenErrors.noBranchMatched();
            }
        }
        return null;
    }

    public static boolean isIsolatedCharAt(String text, int index, char ch) {
        if (index >= 0 && index < text.length() && text.charAt(index) == ch) {
            Character next = null;
            Character previous;
            if (index == 0) {
                previous = null;
            } else {
                previous = text.charAt(index - 1);
            }
            int nextIndex = index + 1;
            if (nextIndex < text.length()) {
                next = text.charAt(nextIndex);
            }
            boolean previousBoundary = isBoundaryChar(previous);
            boolean nextBoundary = isBoundaryChar(next);
            boolean nextNumeral = next != null && ZodiacNumerals.numeralChars.contains(next);
            boolean nextBoundaryAt = next != null && isBoundaryAt(text, nextIndex);
            if (ch != '\u5965') {
                if (ch == '\u6e2f') {
                    return (previous == null || previous.charValue() != '\u9999') && previousBoundary;
                }
                if (ch != '\u6fb3') {
                    if (ch != '\u95e8' ? ch != '\u9999' ? previousBoundary && nextBoundary : next == null || next.charValue() != '\u6e2f'
                            : (previous == null || previous.charValue() != '\u6fb3') && previousBoundary && nextBoundary) {
                        return true;
                    }
                    return false;
                }
            }
            return (next == null || next.charValue() != '\u95e8') && previousBoundary && (nextBoundary || nextNumeral || nextBoundaryAt);
        }
        // A different character at index, or an index outside the text, gives false.
        return false;
    }

    /**
     * True when comboPattern matches or a lookupWords entry occurs; empty text gives false.
     */
    public static boolean hasComboMarker(String text) {
        if (text.length() != 0) {
            if (!comboPattern.containsMatchIn(text)) {
                LengthComparator comparator = new LengthComparator(29);
                Iterator iterator = CollectionUtils2.mapWith(lookupWords, comparator).iterator();
                do {
                    if (!iterator.hasNext()) {
                        return false;
                    }
                } while (!StringUtils.contains(text, (String) iterator.next(), false));
            }
            return true;
        }
        return false;
    }

    /**
     * Decides whether index starts a number that carries a suffix and lies in that suffix's range
     * from suffixRanges. At a digit it must be the first of its run, with the suffix right after
     * the run. At a 尾, 尾数, 头 or 头数 word with a range, one in-range digit right after it is enough.
     * Otherwise a run of Chinese numerals is parsed by NumberWords, whitespace and punctuation
     * after it skipped, and a suffix must follow. If 尾 mapped to 0..9, "3尾" would give true and
     * "13尾" false.
     */
    public static boolean isNumberAt(String text, int index) {
        if (index >= 0 && index < text.length()) {
            if (Character.isDigit(text.charAt(index))) {
                if (index > 0 && Character.isDigit(text.charAt(index - 1))) {
                    return false;
                }
                int end;
                for (end = index; end < text.length() && Character.isDigit(text.charAt(end)); end++) {}
                Integer number = IntParser.parseOrNull(text.substring(index, end));
                if (number != null) {
                    int value = number;
                    for (Map.Entry entry : (Set<Map.Entry>) suffixRanges().entrySet()) {
                        String key = (String) entry.getKey();
                        Progression range = (IntSpan) entry.getValue();
                        if (text.startsWith(key, end)) {
                            int low = range.first;
                            if (value <= range.last && low <= value) {
                                return true;
                            }
                        }
                    }
                    return false;
                }
                return false;
            }
            // Breaking out of this loop leads to the final return true, and happens only on a
            // prefix followed by an in-range digit; a prefix without a range entry, or with an
            // out-of-range digit, moves on to the next prefix.
            Iterator iterator = ListUtils.listOf(new String[]{"尾", "尾数", "头", "头数"}).iterator();
            while (true) {
                if (!iterator.hasNext()) {
                    String current = String.valueOf(text.charAt(index));
                    List numberChars = pureNumberChars;
                    if (!numberChars.contains(current)) {
                        return false;
                    }
                    int end;
                    for (end = index; end < text.length() && numberChars.contains(String.valueOf(text.charAt(end))); end++) {}
                    if (end <= index) {
                        return false;
                    }
                    Integer number = NumberWords.parse(text.substring(index, end));
                    if (number != null) {
                        int value = number;
                        for (; end < text.length(); end++) {
                            if (!ListUtils.isSpace(text.charAt(end))) {
                                String symbol = String.valueOf(text.charAt(end));
                                if (!punctuationMarks.contains(symbol)) {
                                    break;
                                }
                            }
                        }
                        for (Map.Entry entry : (Set<Map.Entry>) suffixRanges().entrySet()) {
                            String key = (String) entry.getKey();
                            Progression range = (IntSpan) entry.getValue();
                            if (text.startsWith(key, end)) {
                                int low = range.first;
                                if (value <= range.last && low <= value) {
                                    return true;
                                }
                            }
                        }
                        return false;
                    }
                    return false;
                }
                String prefix = (String) iterator.next();
                if (text.startsWith(prefix, index)) {
                    Progression range = (IntSpan) suffixRanges().get(prefix);
                    if (range == null) {
                        continue;
                    }
                    int digitIndex = prefix.length() + index;
                    if (digitIndex < text.length() && Character.isDigit(text.charAt(digitIndex))) {
                        int digit = text.charAt(digitIndex) - 48;
                        int low = range.first;
                        if (digit <= range.last && low <= digit) {
                            break;
                        }
                    }
                }
            }
            return true;
        }
        return false;
    }

    /**
     * True when text holds at least one 港-side character and at least one 澳-side character in any
     * order; the region characters are copied into builder and the scan stops at the first 港-side
     * one. "港澳10" gives true, while "港10" and "澳门10" give false.
     */
    public static boolean hasBothSides(String text) {
        StringBuilder builder = new StringBuilder();
        int length = text.length();
        for (int i = 0; i < length; i++) {
            char ch = text.charAt(i);
            if (sharedUnitChars.contains(ch)) {
                builder.append(ch);
            }
        }
        int i = 0;
        while (i < builder.length()) {
            char ch = builder.charAt(i);
            if (!leadingUnitChars.contains(ch)) {
                i++;
                continue;
            }
            for (int j = 0; j < builder.length(); j++) {
                char other = builder.charAt(j);
                if (trailingUnitChars.contains(other)) {
                    return true;
                }
            }
            break;
        }
        return false;
    }

    /**
     * Appends to the given lists: a text that is a total line on its own goes to units, otherwise
     * splitCategory's bet part goes to bodies and its total part to units; empty text adds
     * nothing. Units come first in the parameter list, bodies second.
     */
    public static void collectParts(ArrayList units, ArrayList bodies, String text) {
        if (text.length() != 0) {
            if (isUnitOnly(text)) {
                units.add(text);
                return;
            }
            Pair category = splitCategory(text);
            String number = (String) category.first;
            String unit = (String) category.second;
            if (number.length() > 0) {
                bodies.add(number);
            }
            if (unit != null) {
                units.add(unit);
            }
        }
    }

    /**
     * Blanks region words and collapses separators: each spaceRules word becomes a space,
     * multi-character ones everywhere and one-character ones only where isIsolatedCharAt accepts
     * them; then each run of whitespace, U+3000 and the listed punctuation becomes one space and
     * the result is trimmed. Example "10 ， 20" gives "10 20".
     */
    public static String stripSeparators(String text) {
        if (text.length() == 0) {
            return text;
        }
        // Order matters for the multi-character words: if 澳门 were replaced before 新澳门, 新 would be
        // left behind.
        for (String word : (List<String>) spaceRules) {
            if (word.length() == 0) {
                continue;
            }
            if (word.length() >= 2) {
                text = StringEditor.replace(text, word, " ");
                continue;
            }
            char ch = word.charAt(0);
            StringBuilder builder = new StringBuilder(text.length());
            for (int i = 0; i < text.length(); i++) {
                if (text.charAt(i) == ch && isIsolatedCharAt(text, i, ch)) {
                    builder.append(' ');
                } else {
                    builder.append(text.charAt(i));
                }
            }
            text = builder.toString();
        }
        Pattern pattern = Pattern.compile("[\\s\\u3000,，、。.．;；:：/／|｜+＋]+");
        String spaced = pattern.matcher(text).replaceAll(" ");
        return StringUtils.trim(spaced).toString();
    }

    /**
     * Deletes every trimWords word in LengthComparator(9) order; then, if an equals marker is
     * present, a one- or two-digit number followed by optional spaces and an equals marker is
     * rewritten through TextNormalizer(26).
     */
    public static String stripSepWords(String text) {
        if (text.length() == 0) {
            return text;
        }
        LengthComparator comparator = new LengthComparator(9);
        for (String word : (List<String>) CollectionUtils2.mapWith(trimWords, comparator)) {
            text = StringEditor.replace(text, word, "");
        }
        if (text.length() != 0) {
            List markers = equalsMarkers;
            if (markers == null || !markers.isEmpty()) {
                Iterator iterator = markers.iterator();
                do {
                    if (!iterator.hasNext()) {
                        return text;
                    }
                } while (!StringUtils.contains(text, (String) iterator.next(), false));
                String alternatives = CollectionUtils2.joinToString(markers, "|", new TextNormalizer(25), 30);
                text = new TextPattern(TextJoin.appendTwo("(\\d{1,2})(\\s*)(?:", alternatives, ")")).replace(text, new TextNormalizer(26));
            }
        }
        return text;
    }

    /**
     * Walks by code point, so the surrogate pair of each such symbol is dropped whole; all other
     * characters, supplementary ones included, are copied unchanged.
     */
    public static String removeRegionalIndicators(String text) {
        if (text.length() == 0) {
            return text;
        }
        StringBuilder builder = new StringBuilder(text.length());
        int charCount;
        for (int i = 0; i < text.length(); i += charCount) {
            int codePoint = text.codePointAt(i);
            // Regional indicator symbols (U+1F1E6..U+1F1FF) are dropped.
            if (127462 <= codePoint && codePoint < 127488) {
                charCount = Character.charCount(codePoint);
            } else {
                builder.appendCodePoint(codePoint);
                charCount = Character.charCount(codePoint);
            }
        }
        return builder.toString();
    }

    /**
     * True when the text holds bet content beyond a bare amount. A text that is only a digit run,
     * whitespace and an optional currency word gives false, as does one that is only Chinese
     * numerals with an optional trailing currency word; blank text gives false too. Otherwise it
     * is true when some position starts a numeral, symbol or mark character, a digit run, an
     * isNumberAt number, a lianXiao token or a markLazy token.
     */
    public static boolean hasNumberContent(String text) {
        int start;
        for (start = 0; start < text.length() && ListUtils.isSpace(text.charAt(start)); start++) {}
        if (start < text.length()) {
            if (start < text.length() && Character.isDigit(text.charAt(start))) {
                int end;
                for (end = start; end < text.length() && Character.isDigit(text.charAt(end)); end++) {}
                for (; end < text.length() && ListUtils.isSpace(text.charAt(end)); end++) {}
                // Only the first currency word in colorWordList order that starts here is skipped.
                for (String unit : (List<String>) colorWordList()) {
                    if (text.startsWith(unit, end)) {
                        end += unit.length();
                        break;
                    }
                }
                for (; end < text.length() && ListUtils.isSpace(text.charAt(end)); end++) {}
                if (end >= text.length()) {
                    return false;
                }
            } else {
                String rest = StringUtils.trim(text.substring(start)).toString();
                if (rest.length() != 0) {
                    Iterator iterator = colorWordList().iterator();
                    Object found;
                    String unit;
                    do {
                        if (!iterator.hasNext()) {
                            found = null;
                            break;
                        }
                        found = iterator.next();
                        unit = (String) found;
                    } while (!rest.endsWith(unit));
                    String suffix = (String) found;
                    if (suffix != null) {
                        rest = StringUtils.trim(StringUtils.removeSuffix(suffix, rest)).toString();
                    }
                    allSymbols: {
                        if (rest.length() != 0) {
                            for (int i = 0; i < rest.length(); i++) {
                                if (!isKnownSymbol(rest.charAt(i))) {
                                    break allSymbols;
                                }
                            }
                            return false;
                        }
                    }
                }
            }
            if (start < 0) {
                start = 0;
            }
            while (true) {
                if (start >= text.length()) {
                    start = -1;
                    break;
                }
                if (start >= 0 && start < text.length()) {
                    char ch = text.charAt(start);
                    if (ZodiacNumerals.numeralChars.contains(ch) || ZodiacNumerals.symbolChars.contains(ch) || ZodiacNumerals.markChars.contains(ch)
                            || isDigitRunAt(text, start) || isNumberAt(text, start)) {
                        break;
                    }
                    RegexMatch match = lianXiaoPattern.find(text, start);
                    if (match != null) {
                        Progression range = match.getRange();
                        if (range != null && range.first == start) {
                            break;
                        }
                    }
                    if (findTokenAt(start, text, (List) markLazy.get()) != null) {
                        break;
                    }
                }
                start++;
            }
            return start >= 0;
        }
        return false;
    }

    /**
     * True when, after both-region tokens, region words and separators are stripped, what is left
     * is a total line by isValidUnit, as with "合计 100元"; text that strips to nothing gives false.
     */
    public static boolean isUnitOnly(String text) {
        String stripped = stripSeparators(stripNumberTokens(StringUtils.trim(text).toString()));
        if (stripped.length() == 0) {
            return false;
        }
        return isValidUnit(stripped);
    }

    // ---- members callers use under other names (Dictionaries and Lexicon are this object) ----

    // char -> "space" / "line" / "symbol": what ChineseNumberNormalizer does with each punctuation mark
    public static final Map charActions = symbolTrie;
    // the one-character region words of both regions (港 香 澳 奥 门): a region chunk may run through them
    public static final List numeralChars;
    /**
     * The same set object as trailingUnitChars.
     */
    public static final Set altUnitChars = trailingUnitChars;
    // the two region markers (Hong Kong, Macau)
    public static final List pairList = quoteMarks;
    /**
     * Quantifier words followed by currency words, in that order, as one list built during class
     * initialization.
     */
    public static final List markers = CollectionUtils2.concat(quantifierWords, unitWordList);
    /**
     * These aliases are bound to the same objects as the fields they name, so they share contents
     * and order with them.
     */
    public static final Map termMap = normalizedForms;
    public static final List multiCharTerms = replacementKeys;
    public static final List endings = rangePrefixes;
    // the both-regions words (港澳, 香港澳门 ...): a new line starts before each
    public static final List breakTerms;
    public static final List classChars = pureNumberChars;
    public static final List suffixTerms = unitKeys;
    public static final List extraTerms = comboWords;
    public static final List leadingWords = leftMarkers;
    // the quantifier words a bet's amount follows (各, 每, 各肖 …)
    public static final List commonSuffixWords = quantifierWords;
    public static final List extraKeywords = lookupWords;
    // 尾/头 words a tail or head bet carries after its digits
    public static final List typeMarkers;
    /**
     * Calls keywordList() during class initialization, so the ratioLazy provider runs as soon as
     * the class is initialized instead of on first use.
     */
    public static final List keywordList = keywordList();
    public static final List wordList = keywordList;
    // words of a total line (共, 合计, 总下注 …)
    public static final List totalWords = leftMarkers;
    /**
     * Assigned in the static block below, from the both-region words and rangePrefixes.
     */
    private static final RegexMatcher termPattern;

    static {
        // A list copy of sharedUnitChars in that set's iteration order. Java runs static
        // initializers in textual order, so the tables of the first block and the fields
        // initialized above already hold their values here.
        numeralChars = new ArrayList<>(sharedUnitChars);
        // Non-empty both-region words, repeats dropped in first-seen order, sorted by
        // LengthComparator(0) into a new list.
        LinkedHashSet terms = new LinkedHashSet<>();
        for (Object word : digitWords) {
            if (((String) word).length() > 0) {
                terms.add(word);
            }
        }
        ArrayList sortedTerms = new ArrayList<>(terms);
        sortedTerms.sort(new LengthComparator(0));
        breakTerms = sortedTerms;
        // Tail and head words, the filtered suffix lists first, with empties and repeats dropped
        // and the result sorted by LengthComparator(0).
        LinkedHashSet typeWords = new LinkedHashSet<>();
        for (Object word : CollectionUtils2.concat(CollectionUtils2.concat(tailSuffixWords, headSuffixWords),
                CollectionUtils2.concat(tailWords, headWords))) {
            if (((String) word).length() > 0) {
                typeWords.add(word);
            }
        }
        ArrayList sortedTypes = new ArrayList<>(typeWords);
        sortedTypes.sort(new LengthComparator(0));
        typeMarkers = sortedTypes;
        // The pattern is the quoted both-region words of two or more characters, optionally
        // followed by whitespace and a rangePrefixes word such as 都买; with no words it is (?!),
        // which never matches.
        StringBuilder alternatives = new StringBuilder();
        for (String key : (List<String>) digitWords) {
            if (key.length() >= 2) {
                alternatives.append(alternatives.length() == 0 ? "" : "|").append(Pattern.quote(key));
            }
        }
        StringBuilder endingAlternatives = new StringBuilder();
        for (String ending : (List<String>) rangePrefixes) {
            if (ending.length() > 0) {
                endingAlternatives.append(endingAlternatives.length() == 0 ? "" : "|").append(Pattern.quote(ending));
            }
        }
        termPattern = new RegexMatcher(alternatives.length() == 0 ? "(?!)" : "(?:" + alternatives + ")"
                + (endingAlternatives.length() == 0 ? "" : "(?:\\s*(?:" + endingAlternatives + "))?"));
    }

    // the category words matchRanges looks for, longest first
    public static List defaultWords() {
        // Builds a new list on every call: non-empty quantifier words, repeats dropped in
        // first-seen order, then sorted by LengthComparator(0).
        LinkedHashSet words = new LinkedHashSet<>();
        for (Object word : quantifierWords) {
            if (((String) word).length() > 0) {
                words.add(word);
            }
        }
        ArrayList sorted = new ArrayList<>(words);
        sorted.sort(new LengthComparator(0));
        return sorted;
    }

    /**
     * charVariantMap and rangeRules both return the suffix-range map from suffixRanges(); neither
     * reads variantCharMap.
     */
    public static Map charVariantMap() {
        return suffixRanges();
    }

    public static Map rangeRules() {
        return suffixRanges();
    }

    public static String checkSameGroup(String text) {
        return checkGroupQuantifier(text);
    }

    public static String checkWuxingConflict(String text) {
        return checkQuantifierConflict(text);
    }

    public static String classifyToken(String text) {
        return categoryNameOf(text);
    }

    public static boolean containsNumberUnit(String text) {
        return hasNumberContent(text);
    }

    public static String normalizeNumbers(String text) {
        return normalizeAgeNumbers(text);
    }

    public static String normalizeSymbols(String text) {
        return stripSepWords(text);
    }

    public static List numeralCharList() {
        return (List) unitLazy.get();
    }

    public static List stripTokens() {
        return (List) tokenLazy.get();
    }

    public static String renderSpan(RegionChunkHit hit) {
        return normalizeBoundaryChars(hit);
    }

    public static boolean contains(String text, List words) {
        return containsAnyWord(text, words);
    }

    // whether a matched region span names both regions (Replacer kind 4 blanks such spans)
    public static boolean hasNumeralChar(String text) {
        return hasBothSides(text);
    }

    // A total line: nothing but a total word, its amount and unit, separators and spaces.
    public static boolean isTotalText(String text) {
        // Every total word present is deleted, all its occurrences at once, in totalWords order;
        // if 共 were deleted before 共计, the leftover 计 would fail the character test. What remains
        // may only be whitespace, one-character separators or equals markers, colons, digits and
        // one-character currency words, so "合计：100元" passes while "合计 港10" does not. No total word
        // at all gives false.
        String rest = StringUtils.trim(text).toString();
        boolean found = false;
        for (String word : (List<String>) totalWords) {
            if (word.length() > 0 && rest.contains(word)) {
                rest = StringEditor.replace(rest, word, "");
                found = true;
            }
        }
        if (!found) {
            return false;
        }
        for (int i = 0; i < rest.length(); i++) {
            char ch = rest.charAt(i);
            if (!ListUtils.isSpace(ch) && !separatorChars.contains(String.valueOf(ch)) && !equalsMarkers.contains(String.valueOf(ch))
                    && ch != ':' && ch != '\uff1a' && !Character.isDigit(ch) && !unitWordList.contains(String.valueOf(ch))) {
                return false;
            }
        }
        return true;
    }

    public static boolean isStandaloneAt(String text, int index, char ch) {
        return isIsolatedCharAt(text, index, ch);
    }

    public static ScanResult scan(String text, ScanStart start) {
        // Wraps the span that scanFrom finds from the given start in a ScanResult.
        return new ScanResult(scanFrom(text, start));
    }

    public static RegexMatcher termRegex() {
        return termPattern;
    }

    // A matched word (spaces inside ignored) that names both regions (港澳, 香港澳门 ...), with or without its ending.
    public static boolean isTerm(String value) {
        // Only ASCII spaces are removed, and the word must open the value, so "10港澳" does not
        // count.
        String compact = StringEditor.replace(value, " ", "");
        for (String key : (List<String>) digitWords) {
            if (key.length() >= 2 && compact.startsWith(key)) {
                return true;
            }
        }
        return false;
    }

    public static List baseTerms() {
        return numberTokens;
    }

    // Each multi-character region word written as its marker.
    public static String normalizeEntry(String text) {
        // Works like the multi-character pass of normalizeAll on its own: no isolation test, no
        // stop pattern and no line handling, and keys without a form are skipped.
        for (String key : (List<String>) replacementKeys) {
            String form = (String) normalizedForms.get(key);
            if (key.length() >= 2 && form != null) {
                text = StringEditor.replace(text, key, form);
            }
        }
        return text;
    }
}
