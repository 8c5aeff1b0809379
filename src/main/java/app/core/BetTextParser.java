package app.core;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

// The bet-text object: play names, keywords and synonyms, the 连肖/连尾 combo forms, and the checks and
// normalisers the parsers call. Play names and keywords are string literals of the app (those no job reads
// stay ""); numeral and separator characters are char data.
public class BetTextParser {
    /**
     * COUNT_CHARS and COUNT_VALUES are matched by index and must stay the same length. 二 and 两
     * both give 2.
     */
    private static final char[] COUNT_CHARS = {'二', '两', '三', '四', '五', '六', '七'};
    private static final int[] COUNT_VALUES = {2, 2, 3, 4, 5, 6, 7};
    /**
     * '.' and '。' count as separators, so "10.5" splits into two tokens. The full-width marks
     * matter to callers such as extractTokens that do not NFKC-fold first.
     */
    private static final String SEPARATORS = ",，、;；/\\|+.。:：";

    // play keywords: 特码 特肖 平特 平特肖 平特尾 平码 连肖 连尾 三中三 三中二 二中二 中二 特串 复式
    public static final List specialKeywords = Arrays.asList("特码", "特肖", "平特", "平特肖", "平特尾", "平码", "连肖", "连尾", "三中三",
            "三中二", "二中二", "中二", "特串", "复式");
    /**
     * Every empty name becomes the same "" key in knownPlays and expandedSynonyms. addNonEmpty
     * keeps it out of keywordList.
     */
    public static final List playNames = Arrays.asList("", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "",
            "", "");
    // plays whose odds come from OddsConfig.playNameKeys: 二连肖 … 七连肖, 二连尾 … 五连尾
    public static final List multiPlayNames = Arrays.asList("", "", "", "", "", "", "", "", "", "");
    public static final Map knownPlays;
    public static final List playPrefixes = Arrays.asList("特码", "特号", "号码", "特");
    /**
     * This is the same list object as playPrefixes. specialPrefixOf takes the first match, so 特码
     * must stay before 特.
     */
    public static final List prefixes = playPrefixes;
    public static final List rawPrefixes = Arrays.asList("特肖", "一肖");
    public static final List comboKeywords = Arrays.asList("", "", "", "", "");
    public static final List hitComboNames = Arrays.asList("", "", "");
    public static final Map comboSizes;
    public static final Set comboSizeKeys;
    public static final Map expandedSynonyms;
    // words the input check (TitleParser2.normalizeName) knows beside its own: the play words the parser reads
    // (二中二 … 连码 before the rest, the 特 prefix after 特码/平特/特肖)
    public static final List extraAliases = Arrays.asList("波", "色", "特");
    public static final List unmatchedAliases = Arrays.asList("二中二", "三中二", "三中三", "中二", "连码", "尾", "头");
    public static final List keywordList;
    public static final List wordList = specialKeywords;
    public static final List FORMATS = specialKeywords;
    public static final List betNumbers = ZodiacNumerals.allNumbers;
    // 二/两/2 … 七/7 -> 2 … 7, and 2 … 7 -> the 连肖 play name
    public static final Map digitValues;
    public static final Map digitNames;
    // a 连肖/连尾 (联) combo at the start: group 1 is its size
    public static final TextPattern comboRegex = new TextPattern("([2-7二两三四五六七])(?:连|联)([肖尾])");

    public static final LazyValue lazyNumerals = new LazyValue(new LookupTableProvider(6));
    public static final LazyValue fuWords = new LazyValue(new LookupTableProvider(7));
    public static final LazyValue digitTokens = new LazyValue(new LookupTableProvider(8));
    public static final LazyValue lazySplitPattern = new LazyValue(new LookupTableProvider(10));

    static {
        LinkedHashMap plays = new LinkedHashMap();
        for (Object name : playNames) {
            plays.put(name, name);
        }
        knownPlays = plays;
        LinkedHashMap values = new LinkedHashMap();
        for (int i = 0; i < COUNT_CHARS.length; i++) {
            values.put(String.valueOf(COUNT_CHARS[i]), COUNT_VALUES[i]);
        }
        // Digits are added as Strings because the regex group is a String. For example, "3连肖"
        // gives group(1) "3", which maps to 3.
        for (int n = 2; n <= 7; n++) {
            values.put(n + "", n);
        }
        digitValues = values;
        LinkedHashMap names = new LinkedHashMap();
        // the 连肖 play names, as OddsConfig.playNameKeys has them
        String[] sizeWords = {"二", "三", "四", "五", "六", "七"};
        // sizeWords[n - 2] pairs n with its numeral: 2 gives "二连肖" and 7 gives "七连肖". The keys are
        // Integers.
        for (int n = 2; n <= 7; n++) {
            names.put(n, sizeWords[n - 2] + "连肖");
        }
        digitNames = names;
        LinkedHashMap sizes = new LinkedHashMap();
        // This reverses digitNames, so "三连肖" maps to 3. It holds only 连肖 names; 连尾 names are not
        // keys.
        for (int n = 2; n <= 7; n++) {
            sizes.put(digitNames.get(n), n);
        }
        comboSizes = sizes;
        // This is the live key view of sizes, not a copy.
        comboSizeKeys = sizes.keySet();
        LinkedHashMap synonyms = new LinkedHashMap();
        for (Object name : playNames) {
            // Every play gets two empty synonyms, and addNonEmpty later skips them all.
            synonyms.put(name, Arrays.asList("", ""));
        }
        expandedSynonyms = synonyms;
        // The set drops repeated words and keeps first-seen order before sorting.
        LinkedHashSet words = new LinkedHashSet();
        addNonEmpty(words, specialKeywords);
        addNonEmpty(words, playNames);
        for (Object aliases : synonyms.values()) {
            addNonEmpty(words, (List) aliases);
        }
        ArrayList sorted = new ArrayList(words);
        // findBestSpan replaces a span only with a strictly longer one. Among equal lengths, this
        // order decides which keyword wins.
        sorted.sort(new LengthComparator(0));
        keywordList = sorted;
    }

    protected BetTextParser() {
    }

    public static List getDigitTokens() {
        return (List) digitTokens.get();
    }

    public static List getFuWords() {
        return (List) fuWords.get();
    }

    public static boolean isSeparator(char c) {
        return Character.isWhitespace(c) || Character.isSpaceChar(c) || SEPARATORS.indexOf(c) >= 0;
    }

    // Full-width forms folded, separator runs written as one space, each line trimmed.
    public static String normalizeBetText(String text) {
        // NFKC folds full-width digits and punctuation; for example '１２' becomes "12" and '，'
        // becomes ','. A lone '\r' still counts as whitespace.
        String folded = Normalizer.normalize(text, Normalizer.Form.NFKC).replace("\r\n", "\n");
        StringBuilder out = new StringBuilder(folded.length());
        boolean pendingSpace = false;
        for (int i = 0; i < folded.length(); i++) {
            char c = folded.charAt(i);
            // The newline is tested before isSeparator, which would otherwise treat it as
            // whitespace and merge the lines.
            if (c == '\n') {
                trimEnd(out);
                out.append('\n');
                pendingSpace = false;
            } else if (isSeparator(c)) {
                pendingSpace = true;
            } else {
                // A space is written only between two kept characters on the same line, so "1，，2"
                // becomes "1 2". No line starts with a space.
                if (pendingSpace && out.length() > 0 && out.charAt(out.length() - 1) != '\n') {
                    out.append(' ');
                }
                pendingSpace = false;
                out.append(c);
            }
        }
        trimEnd(out);
        // trim also drops leading and trailing blank lines. Blank lines in the middle stay.
        return out.toString().trim();
    }

    // Whitespace runs inside a line become one space; blank lines are dropped.
    public static String normalizeWhitespace(String text) {
        ArrayList lines = new ArrayList();
        for (String line : text.replace("\r\n", "\n").split("\n", -1)) {
            String collapsed = line.replaceAll("[\\s\\u3000]+", " ").trim();
            if (collapsed.length() > 0) {
                lines.add(collapsed);
            }
        }
        return String.join("\n", lines);
    }

    public static String normalizeLines(String text) {
        ArrayList lines = new ArrayList();
        for (String line : text.replace("\r\n", "\n").split("\n", -1)) {
            // Each line is normalised on its own, so a line of only separators disappears instead
            // of leaving a blank line.
            String normalized = normalizeBetText(line);
            if (normalized.length() > 0) {
                lines.add(normalized);
            }
        }
        return String.join("\n", lines);
    }

    // X联肖 is written X连肖 and 两 as 二 before 连.
    public static String normalizeComboText(String text) {
        // The replacements run in order, so "两联尾" becomes "两连尾" and then "二连尾". The 两 replacement
        // applies wherever "两连" appears.
        return text.replaceAll("([2-7二两三四五六七])联([肖尾])", "$1连$2").replace("两连", "二连");
    }

    // A bet amount written in Chinese numerals becomes digits; a trailing unit word is dropped.
    public static String normalize(String text) {
        String value = Normalizer.normalize(text, Normalizer.Form.NFKC).trim();
        for (Object unit : TextNormalizer2.unitKeys) {
            String word = (String) unit;
            // Empty unit keys are skipped because endsWith("") is always true and the break would
            // end the search. Only the first matching unit is stripped, so unitKeys order decides
            // overlaps.
            if (word.length() > 0 && value.endsWith(word)) {
                value = value.substring(0, value.length() - word.length()).trim();
                break;
            }
        }
        Integer number = ChineseNumberNormalizer.parseNumberLiteral(value);
        // When the text is not a number literal, it is returned trimmed with the unit removed.
        return number != null ? number.toString() : value;
    }

    public static boolean isCombinationBet(String text) {
        // Here the header may appear anywhere (find). comboSize requires it at the start.
        if (comboRegex.pattern.matcher(text).find()) {
            return true;
        }
        return containsAny(text, hitComboNames) || containsAny(text, comboKeywords);
    }

    // The items a combo names after its header: zodiac characters and numbers.
    public static int countSeparators(String text) {
        // This counts items, not separators. For example, "二连尾 1 2" has the body " 1 2", which
        // gives ["1", "2"] and a count of 2.
        return splitKnownChars(comboBody(text)).size();
    }

    public static List splitKnownChars(String text) {
        ArrayList items = new ArrayList();
        // Each digit run stays one item, so "1223" is a single item. Characters that are neither
        // digits nor zodiac characters are dropped.
        Matcher digits = Pattern.compile("\\d+").matcher(text);
        int last = 0;
        while (digits.find()) {
            addZodiacChars(items, text.substring(last, digits.start()));
            items.add(digits.group());
            last = digits.end();
        }
        addZodiacChars(items, text.substring(last));
        return items;
    }

    // The items named more than once.
    public static List findDuplicates(Collection items) {
        LinkedHashSet seen = new LinkedHashSet();
        LinkedHashSet repeated = new LinkedHashSet();
        for (Object item : items) {
            // add returns false from the second sighting on. Later sightings add nothing new, and
            // order of first repeat is kept.
            if (!seen.add(item)) {
                repeated.add(item);
            }
        }
        return new ArrayList(repeated);
    }

    // Numbers written in a 连肖 combo, which takes zodiacs only (a 连尾 combo takes tail digits).
    public static List extractNumbers(String text) {
        Matcher header = comboRegex.pattern.matcher(text);
        // Text with a 连尾 header or no header yields an empty list.
        if (!header.find() || header.group(2).charAt(0) != '肖') {
            return Collections.emptyList();
        }
        // the amount after the items (各10, 10元) is not one of them
        return ZodiacNumerals.parseNumbers(text.substring(header.end()).replaceAll("\\s*(?:[各每][^\\d\\s]*)?\\s*\\d+\\s*[^\\d\\s]*$", ""));
    }

    public static boolean isOverSizedCombo(String text) {
        Integer size = comboSize(text);
        // Without a header at the start of the text, size is null and the result is false.
        return size != null && countSeparators(text) > size;
    }

    // A combo with fewer items than its size, or a repeated item; null when the combo is fine.
    public static String validateCombo(String text) {
        Integer size = comboSize(text);
        if (size == null) {
            return null;
        }
        List items = splitKnownChars(comboBody(text));
        // "二连肖 鼠鼠" has two items but one repeated, so it still fails.
        if (items.size() < size || !findDuplicates(items).isEmpty()) {
            return "生肖或尾数个数不够几连，或有重复";
        }
        return null;
    }

    // Bet numbers must be 1..49 (an amount is not part of the bet text); null when they are.
    public static String checkNumberOverflow(String bet, String fullText) {
        Matcher digits = Pattern.compile("\\d+").matcher(bet);
        while (digits.find()) {
            String number = digits.group();
            // The length check runs first, so a long digit run is rejected before parseInt could
            // overflow. "07" passes as 7; "007" fails. Only the first bad number is reported.
            if (number.length() > 2 || Integer.parseInt(number) == 0 || Integer.parseInt(number) > 49) {
                return "号码只能是01到49：" + number;
            }
        }
        return null;
    }

    public static String validateBetText(String bet, String fullText) {
        String body = bet.trim();
        if (body.isEmpty()) {
            return "没有下注内容";
        }
        // The combo shape is checked before the number range. The range is checked only for combo
        // bets, on the body after the header.
        String combo = validateCombo(body);
        if (combo != null) {
            return combo;
        }
        return isCombinationBet(body) ? checkNumberOverflow(comboBody(body), fullText) : null;
    }

    // A bet names at least one target: a number 1..49, a zodiac, a colour or an element.
    public static boolean isValidBet(String text) {
        if (!ZodiacNumerals.parseNumbers(text).isEmpty()) {
            return true;
        }
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (ZodiacNumerals.animalCharSet.contains(c) || ZodiacNumerals.markChars.contains(c)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isValidTarget(String text) {
        return text.trim().length() > 0 && isValidBet(text);
    }

    // The word tokens of a text (runs that are neither digits nor separators).
    public static List extractTokens(String text) {
        ArrayList tokens = new ArrayList();
        StringBuilder current = new StringBuilder();
        // The loop runs one step past the end with a ' ' sentinel so the last token is flushed.
        for (int i = 0; i <= text.length(); i++) {
            char c = i < text.length() ? text.charAt(i) : ' ';
            // Digits end a token, so "鼠10牛" gives ["鼠", "牛"].
            if (isSeparator(c) || Character.isDigit(c)) {
                if (current.length() > 0) {
                    tokens.add(current.toString());
                    current.setLength(0);
                }
            } else {
                current.append(c);
            }
        }
        return tokens;
    }

    // Every token is a known keyword or made of zodiac, colour, element and numeral characters.
    public static boolean hasValidTokens(String text) {
        for (Object each : extractTokens(text)) {
            String token = (String) each;
            // Only a whole token matches a keyword. A keyword with extra characters falls through
            // to the per-character check.
            if (keywordList.contains(token)) {
                continue;
            }
            for (int i = 0; i < token.length(); i++) {
                char c = token.charAt(i);
                if (!ZodiacNumerals.animalCharSet.contains(c) && !ZodiacNumerals.markChars.contains(c)
                        && !ZodiacNumerals.numeralChars.contains(c) && !ZodiacNumerals.numberGroups.containsKey(String.valueOf(c))) {
                    return false;
                }
            }
        }
        return true;
    }

    public static boolean hasSpecialPrefix(String word) {
        return specialPrefixOf(word) != null;
    }

    public static String stripSpecialPrefix(String word) {
        String prefix = specialPrefixOf(word);
        // "特码12" gives "12" because 特码 is tried before 特.
        return prefix == null ? word : word.substring(prefix.length());
    }

    // 平码/平特 bets: the numbers of every zodiac named and every number 1-49 written, or null when none is named.
    public static List parseFlatZodiacBet(String word) {
        // Numbers shared by several zodiacs are kept once. Sorting needs the zodiac lists and
        // parseNumbers to hold the same element type.
        LinkedHashSet numbers = new LinkedHashSet();
        for (int i = 0; i < word.length(); i++) {
            // Words are read one character at a time, so only single-character keys of symbolMap
            // can match.
            List zodiac = (List) ZodiacNumerals.symbolMap.get(String.valueOf(word.charAt(i)));
            if (zodiac != null) {
                numbers.addAll(zodiac);
            }
        }
        numbers.addAll(ZodiacNumerals.parseNumbers(word));
        if (numbers.isEmpty()) {
            return null;
        }
        ArrayList sorted = new ArrayList(numbers);
        Collections.sort(sorted);
        return sorted;
    }

    // An explicit 复式 word standing right before or after a play keyword (spaces between are allowed).
    public static ExplicitFushiAdjacentSpan findBestSpan(String text) {
        ExplicitFushiAdjacentSpan best = null;
        for (Object fu : getFuWords()) {
            String marker = (String) fu;
            if (marker.isEmpty()) {
                continue;
            }
            // Searching from at + 1 also finds overlapping occurrences.
            for (int at = text.indexOf(marker); at >= 0; at = text.indexOf(marker, at + 1)) {
                int markerEnd = at + marker.length();
                for (Object keyword : keywordList) {
                    String play = (String) keyword;
                    int after = skipSpaces(text, markerEnd);
                    int before = at;
                    // Only whitespace is skipped; a ',' between the marker and the keyword stops
                    // the match.
                    while (before > 0 && Character.isWhitespace(text.charAt(before - 1))) {
                        before--;
                    }
                    ExplicitFushiAdjacentSpan span = null;
                    // For the same keyword, a keyword after the marker is preferred over one
                    // before it.
                    if (text.startsWith(play, after)) {
                        span = new ExplicitFushiAdjacentSpan(marker, at, markerEnd, after, after + play.length());
                    } else if (before >= play.length() && text.startsWith(play, before - play.length())) {
                        span = new ExplicitFushiAdjacentSpan(marker, at, markerEnd, before - play.length(), before);
                    }
                    // Span length counts only the play keyword. On a tie, the earlier span stays:
                    // fu-word order first, then position, then keywordList order.
                    if (span != null && (best == null || span.playEndExclusive - span.playStart
                            > best.playEndExclusive - best.playStart)) {
                        best = span;
                    }
                }
            }
        }
        return best;
    }

    private static Integer comboSize(String text) {
        Matcher header = comboRegex.pattern.matcher(text.trim());
        // The header must open the trimmed text, so "鼠 三连肖" gives null.
        return header.lookingAt() ? (Integer) digitValues.get(header.group(1)) : null;
    }

    private static String comboBody(String text) {
        Matcher header = comboRegex.pattern.matcher(text);
        return header.find() ? text.substring(header.end()) : text;
    }

    private static String specialPrefixOf(String word) {
        for (Object each : prefixes) {
            String prefix = (String) each;
            // An empty prefix would match every word.
            if (prefix.length() > 0 && word.startsWith(prefix)) {
                return prefix;
            }
        }
        return null;
    }

    private static void addZodiacChars(List items, String text) {
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (ZodiacNumerals.animalCharSet.contains(c)) {
                items.add(String.valueOf(c));
            }
        }
    }

    private static boolean containsAny(String text, List words) {
        for (Object each : words) {
            String word = (String) each;
            // contains("") is always true, so empty words are skipped.
            if (word.length() > 0 && text.contains(word)) {
                return true;
            }
        }
        return false;
    }

    private static void addNonEmpty(Set target, List words) {
        for (Object word : words) {
            if (((String) word).length() > 0) {
                target.add(word);
            }
        }
    }

    private static int skipSpaces(String text, int from) {
        while (from < text.length() && Character.isWhitespace(text.charAt(from))) {
            from++;
        }
        return from;
    }

    private static void trimEnd(StringBuilder out) {
        // Only ASCII spaces are trimmed.
        while (out.length() > 0 && out.charAt(out.length() - 1) == ' ') {
            out.setLength(out.length() - 1);
        }
    }

    // The parser's configuration object (TextAnalyzer only loads it).
    public static final ParserConfig defaultConfig = ParserConfig.DEFAULT;

    // One bet entry parsed (BetEntryParser.parseEntry): its normalised text, the amount found (null when none)
    // and whether an amount was found.
    public static ParseResult parse(String text) {
        ParsedEntry entry = BetEntryParser.parseEntry(text);
        return new ParseResult(entry.text, entry.number == null ? null : entry.number.toString(), entry.valid);
    }
}
